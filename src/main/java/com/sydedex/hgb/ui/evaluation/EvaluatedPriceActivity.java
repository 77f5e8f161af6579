/*
 * Shows the price an evaluation produced for a device and the answered conditions behind it.
 * Unless it is opened from an order-detail screen, it also lets the user sign an electronic
 * agreement and submit a recycling order. init reads the launch Intent and picks the order-detail
 * view or the submit view. It then fills the views from extras, wires the click handlers and may
 * ask for location when the stored auth info has no geolocation. The contract URL arrives later on
 * the Messenger "SIGN_URL" channel and gates submission. submitOrder then takes a
 * confirmation-dialog path when Alipay is missing, or a credit-auth path when it is present; both
 * post the same order map.
 */
package com.sydedex.hgb.ui.evaluation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.core.base.BaseActivity;
import com.base.core.messenger.Messenger;
import com.base.core.network.OnErrorCallBack;
import com.base.core.tools.AppToastUtils;
import com.base.core.tools.viewutils.TextViewUtil;
import com.base.core.tools.ToastUtils;
import com.sunfusheng.marqueeview.MarqueeView;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.Singleton;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.event.EventJumpClassify;
import com.sydedex.hgb.event.StatementEvent;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.AuthPresenter;
import com.sydedex.hgb.presenter.ZhimaAuthPresenter;
import com.sydedex.hgb.ui.bean.UserAuthInfo;
import com.sydedex.hgb.ui.contract.CheckContractActivity;
import com.sydedex.hgb.ui.contract.ContractActivity;
import com.sydedex.hgb.ui.evaluation.adapter.UseConditionAdapter;
import com.sydedex.hgb.ui.evaluation.bean.UseContionBean;
import com.sydedex.hgb.ui.login.LocationOpenPresenter;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.statement.bean.RecyclerOrderStatusBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import www.actiondialog.widget.ActionDialog;

public class EvaluatedPriceActivity extends BaseActivity {

    @BindView(com.cyrevex.hgb.R.id.txt_phone_model)
    TextView txt_phone_model;
    @BindView(com.cyrevex.hgb.R.id.txt_login_agreement)
    TextView txt_login_agreement;
    @BindView(com.cyrevex.hgb.R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.txt_eva_price)
    TextView txt_eva_price;
    @BindView(R.id.tv_tip_check)
    TextView tv_tip_check;

    @BindView(R.id.btn_electronic_agreement)
    TextView btn_electronic_agreement;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.rv_condition_list)
    RecyclerView rv_condition_list;

    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    @BindView(R.id.ctl_bottom)
    ConstraintLayout ctl_bottom;

    private ZhimaAuthPresenter zhimaAuthPresenter;
    private AuthPresenter authPresenter;
    /**
     * Set only by the SIGN_URL message. While it is null or empty the agreement counts as
     * unsigned: submitOrder stops, and the contract Intent gets no hasSignUrl extra.
     */
    private String contract_url;
    private ActionDialog actionDialog;
    private LocationOpenPresenter locationOpenPresenter;
    /**
     * Set true when the location prompt sends the user to app settings. onRestart reads it and
     * clears it, so location is re-triggered once per return from settings.
     */
    private boolean goSetting;
    /**
     * Read from the transport_id extra. It is sent as receiptDetail in both submit maps and as
     * receipt_detail to ContractActivity.
     */
    private String receiptDetail;


    /**
     * True when launched with FLAG_RECYCLING_ORDER_DETAIL. It hides the bottom submit area and
     * skips both the SIGN_URL registration and the location prompt.
     */
    private boolean flagOrderDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluated_price;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The marquee scrolls these three fixed strings; none of them come from the server.
        List<String> notices = new ArrayList<>();
        notices.add(" 恭喜用户130****0001在我平台成功换取现金\u00a54128元");
        notices.add(" 恭喜用户130****0002在我平台成功换取现金\u00a53789元");
        notices.add(" 恭喜用户130****0003在我平台成功换取现金\u00a52126元");
        marqueeView.startWithList(notices);
        TextViewUtil.setUnderLineAndColor(txt_login_agreement, "《闲置商品回收合同规则》",R.color.blue3399FF);
        Intent intent = getIntent();
        // With a null Intent, flagOrderDetail stays false, but the title and visibilities stay as
        // the layout sets them, and SIGN_URL is never registered.
        if (intent != null){
            flagOrderDetail = intent.getBooleanExtra("FLAG_RECYCLING_ORDER_DETAIL", false);
            if (flagOrderDetail) {
                mBaseToolbarTitle.setText(R.string.waiting_payment);
                ctl_bottom.setVisibility(View.GONE);
                tv_tip_check.setVisibility(View.VISIBLE);
            } else {
                mBaseToolbarTitle.setText(R.string.evaluated_price);
                ctl_bottom.setVisibility(View.VISIBLE);
                tv_tip_check.setVisibility(View.GONE);
                // Registered only in the submit view, so contract_url stays null in order-detail
                // mode.
                initMessenge();
            }
        }
        initData();
        initEvent();
        UserAuthInfo userAuthInfo = UserInfoMessageManager.getInstance().getUserAuthInfo();
        // The prompt runs only in submit mode, and only when auth info exists with an empty
        // geolocation; null auth info skips it.
        if (userAuthInfo != null && TextUtils.isEmpty(userAuthInfo.getGeoLocation()) && !flagOrderDetail) {
            // The callback opens the app's settings screen and sets goSetting, so onRestart can
            // call triggerLocation again when the user comes back.
            locationOpenPresenter = new LocationOpenPresenter(this, () -> {
                Singleton.getInstance().getAppDetailSettingIntent(this);
                goSetting = true;
            });
            locationOpenPresenter.triggerLocation();

        }
    }

    private void initData() {
        if (getIntent() != null) {
            // Any of these extras may be absent. Concatenation turns null into the text "null", so
            // a missing price shows as "¥null".
            String evalPrice = getIntent().getStringExtra("EVAL_LASTPRICE");
            receiptDetail = getIntent().getStringExtra("transport_id");
            String phoneModel = getIntent().getStringExtra("PHONEMODEL");
            ArrayList<UseContionBean> useContionBeans = getIntent().getParcelableArrayListExtra("EVAL_QUESTION");
            initConditionRecylerView(useContionBeans);
            txt_eva_price.setText("\u00a5" + evalPrice);
            txt_phone_model.setText(phoneModel + "  估价");
        }
    }

    private void initMessenge() {
        // The message can arrive at any time while registered. An empty URL still overwrites
        // contract_url but leaves the signed icon and the green submit background as they were.
        Messenger.getDefault().register(this, "SIGN_URL", String.class, (url) -> {
            contract_url = url;
            if (!TextUtils.isEmpty(contract_url)) {
                Drawable nav_up = getResources().getDrawable(R.mipmap.icon_sign_circle);
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum size before it is placed left of the text.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                btn_electronic_agreement.setCompoundDrawables(nav_up, null, null, null);
                btn_submit.setBackgroundResource(R.drawable.bg_green_bottom_shape);
            }
        });
    }

    private void initConditionRecylerView(ArrayList<UseContionBean> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        UseConditionAdapter adapter = new UseConditionAdapter(list);
        rv_condition_list.setLayoutManager(layoutManager);
        rv_condition_list.setAdapter(adapter);
    }

    private void initEvent() {
        // The sticky EventJumpClassify(0) is posted on every tap, before authingSuccess runs and
        // whatever it decides.
        btn_electronic_agreement.setOnClickListener(v -> {
            // Created lazily on the first tap and reused on later taps.
            if (authPresenter == null) {
                authPresenter = new AuthPresenter();
            }
            EventBus.getDefault().postSticky(new EventJumpClassify(0));
            authPresenter.authingSuccess(this,
                () -> {
                    Intent intent = new Intent(EvaluatedPriceActivity.this, ContractActivity.class);
                    // hasSignUrl is left off until a contract URL has been received.
                    if (!TextUtils.isEmpty(contract_url)) {
                        intent.putExtra("hasSignUrl", contract_url);
                    }
                    intent.putExtra("receipt_detail", receiptDetail);
                    intent.putExtra("CONTRACT_CLASS_NAME", "闲置商品回收合同");
                    startActivity(intent);
                });
        });
        btn_submit.setOnClickListener(v -> {
            submitOrder();
        });
        txt_login_agreement.setOnClickListener(view -> {
            Intent intent = new Intent(EvaluatedPriceActivity.this, CheckContractActivity.class);
            intent.putExtra("CONTRACT_CLASS_NAME", "闲置商品回收合同规则");
            intent.putExtra("contractClass", 6);
            startActivity(intent);
        });
    }

    /**
     * Submit path for devices without Alipay. It asks for confirmation in a dialog, then posts the
     * order map. On success it posts a sticky StatementEvent("0") and opens MainActivity with
     * selectPosition 2.
     */
    private void submitUninstall() {
        actionDialog = new ActionDialog(this);
        actionDialog.setTitle(getString(R.string.warm_prompt))
            .setMessage(getString(R.string.tip_uninstall_alipay))
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.confirm), v -> {
                // hide keeps the dialog object in actionDialog; onDestroy dismisses it.
                actionDialog.hide();
                Map<String, Object> map = new HashMap<>();
                // ticket_id is 0 on both paths, and contract_url is non-empty because submitOrder
                // checked it.
                map.put("ticket_id", 0);
                map.put("contract_url", contract_url);
                map.put("receiptDetail", receiptDetail);
                mRxManager.add(RetrofitService.getInstance().createShowApi().submitRecyclingOrder(map)
                    .compose(Transformer.io_main())
                    .subscribe(objBaseBean -> {
                        RecyclerOrderStatusBean bean = objBaseBean.getData();
                        // Success needs all three conditions: code 200, non-null data and a
                        // non-empty sequence number. Anything else shows the server message as a
                        // negative toast.
                        if (objBaseBean.getCode() == 200 && bean != null
                            && !TextUtils.isEmpty(bean.getSequenceNbr())) {
                            EventBus.getDefault().postSticky(new StatementEvent("0"));
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("selectPosition", 2);
                            startActivity(intent);
                        } else {
                            AppToastUtils.showShortNegativeTipToast(this, objBaseBean.getMsg());
                        }
                        Log.e(TAG, "obj-> " + objBaseBean);
                    }, new OnErrorCallBack() {
                        @Override
                        public void error(int code, String errorMsg) {
                        }
                    }));
            });
        actionDialog.show();
    }

    /**
     * Submit path when Alipay is installed. It posts the same map without a dialog, then hands the
     * returned sequence number to ZhimaAuthPresenter. Navigation to MainActivity happens only from
     * that presenter's callback.
     */
    private void submitWithAlipay() {
        Map<String, Object> map = new HashMap<>();
        map.put("ticket_id", 0);
        map.put("contract_url", contract_url);
        map.put("receiptDetail", receiptDetail);
        mRxManager.add(RetrofitService.getInstance().createShowApi().submitRecyclingOrder(map)
            .compose(Transformer.io_main())
            .subscribe(objBaseBean -> {
                RecyclerOrderStatusBean bean = objBaseBean.getData();
                if (objBaseBean.getCode() == 200 && bean != null
                    && !TextUtils.isEmpty(bean.getSequenceNbr())) {
                    zhimaAuthPresenter = new ZhimaAuthPresenter(this, String.valueOf(bean.getSequenceNbr()),
                        () -> {
                            EventBus.getDefault().postSticky(new StatementEvent("0"));
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("selectPosition", 2);
                            startActivity(intent);
                        });
                    zhimaAuthPresenter.goZhimaAuth();
                } else {
                    AppToastUtils.showShortNegativeTipToast(this, objBaseBean.getMsg());
                }

                Log.e(TAG, "obj-> " + objBaseBean);
            }, new OnErrorCallBack() {
                @Override
                public void error(int code, String errorMsg) {
                }
            }));
    }

    /**
     * The checks run in order: signed contract, ticked agreement box, then Alipay presence to
     * choose the path. The first check that fails shows a toast and returns.
     */
    private void submitOrder() {
        if (TextUtils.isEmpty(contract_url)) {
            ToastUtils.showToast(null, "请先签署电子协议");
            return;
        }
        if (!cb_agree.isChecked()) {
            ToastUtils.showToast(this, R.string.please_read_buy_sales);
            return;
        }
        if (!Singleton.getInstance().isAliPayInstalled(this)) {
            submitUninstall();
        } else {
            submitWithAlipay();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (locationOpenPresenter != null && goSetting) {
            goSetting = false;
            locationOpenPresenter.triggerLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called in both modes, matching the registration made in initMessenge.
        Messenger.getDefault().unregister(this);
        if (locationOpenPresenter != null) {
            locationOpenPresenter.clear();
        }
        // A dialog still attached when the activity is destroyed would leak its window, so it is
        // dismissed and the reference dropped.
        if (actionDialog != null) {
            actionDialog.dismiss();
            actionDialog = null;
        }
    }
}
