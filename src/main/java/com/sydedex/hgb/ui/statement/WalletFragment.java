/*
 * Wallet tab that shows the current balance and a withdraw button whose text and background
 * reflect whether a withdrawal is in progress. Wallet data is fetched on the first onResume, again
 * each time the fragment becomes visible after that, and whenever a REFRESH_WALLET_INFO message
 * arrives. Each successful fetch stores the result in walletInfo and redraws through
 * initWalletInfo. A withdraw tap checks the button text and walletInfo, posts a sticky event, and
 * runs authorization. It then opens WithdrawActivity with walletInfo as an extra, fetching fresh
 * data first when no bank card is attached.
 */
package com.sydedex.hgb.ui.statement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.base.core.base.BaseFragment;
import com.base.core.messenger.Messenger;
import com.base.core.tools.ClickUtil;
import com.base.core.tools.LogUtils;
import com.base.core.tools.ToastUtils;
import com.sydedex.hgb.R;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.event.EventJumpClassify;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.AuthPresenter;
import com.sydedex.hgb.presenter.AuthSuccessInter;
import com.sydedex.hgb.ui.mine.wallet.WalletHistoryActivity;
import com.sydedex.hgb.ui.mine.wallet.WithdrawActivity;
import com.sydedex.hgb.ui.statement.bean.WalletInfoBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的钱包
 **/

public class WalletFragment extends BaseFragment {

    @BindView(R.id.iv_wallet)
    ImageView iv_wallet;
    @BindView(R.id.tv_mywallet)
    TextView tv_mywallet;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.btn_towithdraw)
    TextView btn_towithdraw;
    @BindView(R.id.tv_history)
    TextView tv_history;

    /**
     * Set to true by the first onResume, which also does the first load. setUserVisibleHint
     * reloads only once this is true.
     */
    private boolean isFirstLoad;
    private AuthPresenter authPresenter;
    /**
     * Latest wallet data from the server. It stays null until a fetch succeeds, and the withdraw
     * tap refuses to go on while it is null.
     */
    WalletInfoBean walletInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        initMessenger();

        btn_towithdraw.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            String content = btn_towithdraw.getText().toString().trim();
            String withdraw = getResources().getString(R.string.to_withdraw);

            // The button text doubles as state: initWalletInfo switches it to the withdrawing
            // string while isExtracting is true, so taps during a withdrawal do nothing.
            if (!withdraw.equals(content)) {   //正在提现 不响应跳转
                return;
            }

            // A null walletInfo means no fetch has succeeded yet, for example before login. The
            // user is shown the insufficient-balance toast.
            if (walletInfo == null) {
                ToastUtils.showShortToast(getContext(), "余额不足");
                return;
            }

            EventBus.getDefault().postSticky(new EventJumpClassify(0));
            authPresenter = new AuthPresenter("wallet");
            authPresenter.authingSuccess(mActivity, new AuthSuccessInter() {
                @Override
                public void authSuccess() {
                    // With no bank card on the cached data, wallet info is fetched again, and
                    // WithdrawActivity opens only after that call succeeds, carrying the fresh
                    // data. If the call fails, only a toast is shown.
                    if (walletInfo.getUserBankCard() == null) {
                        Map<String, Object> params = new HashMap<>();
                        rxManager.add(RetrofitService.getInstance().createShowApi().getWalletInfo(params)
                                .compose(Transformer.io_main())
                                .subscribe(csStringBaseBean -> {
                                    hideStateLayout();
                                    walletInfo = csStringBaseBean.getData();
                                    initWalletInfo(walletInfo);
                                    Intent withdraw = new Intent(mActivity, WithdrawActivity.class);
                                    withdraw.putExtra("walletInfo", walletInfo);
                                    startActivity(withdraw);
                                }, e -> {
                                    LogUtils.e(TAG, e.getMessage());
                                    ToastUtils.showShortToast(getContext(), "获取钱包信息失败，请稍后重试");
                                }));
                    } else {
                        Intent withdraw = new Intent(mActivity, WithdrawActivity.class);
                        withdraw.putExtra("walletInfo", walletInfo);
                        startActivity(withdraw);
                    }

                }
            });

        });


        tv_history.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick(v.getId())) {
                return;
            }
            startActivity(new Intent(mActivity, WalletHistoryActivity.class));
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After the first load, each time the fragment becomes visible it refreshes, so the
        // balance stays current when switching tabs.
        if (isFirstLoad && isVisibleToUser) {
            loadDatas();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstLoad) {
            isFirstLoad = true;
            loadDatas();
        }
    }

    /**
     * 登录过后 刷新数据
     */
    private void initMessenger() {

        // Lets other screens ask for a refresh, for example after login. The registration is
        // removed in onDestroy.
        Messenger.getDefault().register(this, "REFRESH_WALLET_INFO", () -> loadDatas());
    }

    private void loadDatas() {
        String token = UserInfoMessageManager.getInstance().getAuthToken();

        // Without an auth token no request is made and the empty state is shown instead.
        if (!TextUtils.isEmpty(token)) {
            Map<String, Object> params = new HashMap<>();

            rxManager.add(RetrofitService.getInstance().createShowApi().getWalletInfo(params)
                    .compose(Transformer.io_main())
                    .subscribe(csStringBaseBean -> {
                        hideStateLayout();
                        walletInfo = csStringBaseBean.getData();
                        initWalletInfo(walletInfo);
                    }, e -> LogUtils.e(TAG, e.getMessage())));
        } else {
            showEmpty();
        }
    }

    final void initWalletInfo(@NonNull WalletInfoBean info) {
        // The balance is appended in its string form after the yuan sign.
        String currentMoney = "¥" + info.getCurrentMoney();
        tv_money.setText(currentMoney);
        // The text set here is what the withdraw click handler compares against to_withdraw.
        if (info.isExtracting()) {
            btn_towithdraw.setText(R.string.withdrawing);
            btn_towithdraw.setBackgroundResource(R.drawable.bg_gray_fillet_solid_c14);
        } else {
            btn_towithdraw.setText(R.string.to_withdraw);
            btn_towithdraw.setBackgroundResource(R.drawable.bg_red_solid);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops REFRESH_WALLET_INFO callbacks from reaching this fragment after it
        // is destroyed. The presenter is cleared only if a withdraw tap created one.
        Messenger.getDefault().unregister(this);
        if (authPresenter != null) {
            authPresenter.clear();
        }
    }


}
