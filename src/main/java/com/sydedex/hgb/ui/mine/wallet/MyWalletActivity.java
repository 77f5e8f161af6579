/*
 * Wallet screen: it shows the current balance and routes the user to withdrawal or to the history
 * list. loadData fetches wallet info on every resume, stores it in walletInfo and redraws the
 * amount and the withdraw button through initWalletInfo. The click handler reads that same
 * walletInfo: a null value starts a fetch, an in-progress withdrawal blocks navigation, and
 * otherwise the presenter checks authorization before WithdrawActivity opens with walletInfo
 * attached.
 */
package com.sydedex.hgb.ui.mine.wallet;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.core.network.bean.BaseBean;
import com.gyf.immersionbar.ImmersionBar;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.event.EventJumpClassify;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.AuthPresenter;
import com.sydedex.hgb.presenter.AuthSuccessInter;
import com.sydedex.hgb.ui.statement.bean.WalletInfoBean;
import com.sydedex.hgb.util.OnErrorCallBack;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.btn_towithdraw)
    TextView btn_towithdraw;

    /**
     * Null until the first successful fetch; after that a failed fetch leaves the previous value
     * in place.
     */
    private WalletInfoBean walletInfo;
    private AuthPresenter authPresenter;

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means that returning from a withdrawal shows the new balance
        // and button state.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, including the EventJumpClassify posted
        // before withdrawal, not only this screen's own.
        EventBus.getDefault().removeAllStickyEvents();
        if (authPresenter != null) authPresenter.clear();
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).init();
        // Created in initData, so it must exist before any click reaches authingSuccess.
        authPresenter = new AuthPresenter("wallet");
    }

    @OnClick({R.id.btn_towithdraw, com.cyrevex.hgb.R.id.iv_finish, R.id.tv_history})
    protected void onClickListener(View view) {
        // If isValidClick returns true, the click is dropped and no case runs.
        if (isValidClick()) return;
        switch (view.getId()) {
            case R.id.tv_history:
                if (isLogin()) startActivity(new Intent(mContext, WalletHistoryActivity.class));
                break;
            case R.id.btn_towithdraw:
                if (isLogin()) {
                    // When no data has arrived yet, the tap only starts a fetch, so the user must
                    // tap again once it completes.
                    if (walletInfo == null) {
                        loadData();
                        return;
                    }
                    // While a withdrawal is in progress the tap does nothing.
                    if (!walletInfo.isExtracting()) {
                        // Posted sticky so that a subscriber registering later still receives it.
                        EventBus.getDefault().postSticky(new EventJumpClassify(0));
                        authPresenter.authingSuccess(mContext, new AuthSuccessInter() {
                            @Override
                            public void authSuccess() {
                                Intent intent = new Intent(mContext, WithdrawActivity.class);
                                // Passing the bean as an extra requires WalletInfoBean to be
                                // Parcelable or Serializable.
                                intent.putExtra("walletInfo", walletInfo);
                                startActivity(intent);
                            }
                        });
                    }
                }
                break;
            case com.cyrevex.hgb.R.id.iv_finish:
                finish();
                break;
        }
    }

    //查询钱包信息
    private void loadData() {
        if (isLogin()) {
            HashMap<String, Object> map = new HashMap<>();
            addDispose(RetrofitService.getInstance().createShowApi().getWalletInfo(map).compose(Transformer.io_main())
                    .subscribe(new Consumer<BaseBean<WalletInfoBean>>() {
                        @Override
                        public void accept(BaseBean<WalletInfoBean> bean) throws Exception {
                            // Only code 200 counts as success; any other code shows the server
                            // message and keeps the old walletInfo.
                            if (bean.getCode() == 200) {
                                walletInfo = bean.getData();
                                initWalletInfo(walletInfo);
                            } else {
                                showLongToast(bean.getMsg());
                            }
                        }
                    }, new OnErrorCallBack() {
                        @Override
                        public void error(int code, String message) {
                            // Network failures are only logged, so the screen keeps whatever it
                            // showed before.
                            Log.e(TAG, message);
                        }
                    }));
        } else {
            // Logged-out users see "0", and walletInfo is left unchanged.
            tv_money.setText("0");
        }
    }

    //初始化钱包信息
    private void initWalletInfo(WalletInfoBean walletInfo) {
        // Amounts at or below zero show as "0"; for example 12.50 shows "12.50" and -3 shows "0".
        tv_money.setText(walletInfo.getCurrentMoney().compareTo(BigDecimal.ZERO) > 0 ? walletInfo.getCurrentMoney().toString() : "0");
        // The button's text and background follow the extracting flag, so the gray style marks a
        // withdrawal in progress.
        if (walletInfo.isExtracting()) {
            btn_towithdraw.setText(R.string.withdrawing);
            btn_towithdraw.setBackgroundResource(R.drawable.bg_gray_fillet_solid_c14);
        } else {
            btn_towithdraw.setText(R.string.to_withdraw);
            btn_towithdraw.setBackgroundResource(R.drawable.bg_settle_status);
        }
    }

    @Override
    public int initView() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public boolean isImmersionBar() {
        return false;
    }
}
