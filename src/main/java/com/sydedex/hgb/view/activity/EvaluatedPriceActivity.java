/*
 * Shows an evaluated device's price and the condition answers behind it, read from the launching
 * intent, and lets the user tick a contract-rules box, open the recycling contract or submit an
 * order. The FLAG_RECYCLING_ORDER_DETAIL extra picks the mode: when true the bottom action bar is
 * hidden and a check tip is shown; otherwise the bar stays visible and a Messenger subscription to
 * SIGN_URL records the signed contract URL. Each action that moves on first posts a sticky
 * EventJumpClassify(0) and then waits for AuthPresenter.authingSuccess to call back. Fields carry
 * state between handlers: checkCheckBox gates submission, contract_url and receiptDetail travel to
 * the contract and order screens, and goSetting links the location-settings detour to onRestart.
 */
package com.sydedex.hgb.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.core.base.BaseActivity;
import com.base.core.common.RxManager;
import com.base.core.messenger.Messenger;
import com.base.core.tools.ClickUtil;
import com.base.core.tools.viewutils.TextViewUtil;
import com.sunfusheng.marqueeview.MarqueeView;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.Singleton;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.event.EventJumpClassify;
import com.sydedex.hgb.event.StatementEvent;
import com.sydedex.hgb.model.entity.ResponseSequenceNbrMode;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.AuthPresenter;
import com.sydedex.hgb.presenter.ZhimaAuthPresenter;
import com.sydedex.hgb.presenter.service.RetrofitClient;
import com.sydedex.hgb.ui.bean.UserAuthInfo;
import com.sydedex.hgb.ui.contract.CheckContractActivity;
import com.sydedex.hgb.ui.contract.ContractActivity;
import com.sydedex.hgb.ui.evaluation.adapter.UseConditionAdapter;
import com.sydedex.hgb.ui.evaluation.bean.UseContionBean;
import com.sydedex.hgb.ui.home.bean.DeviceBean;
import com.sydedex.hgb.ui.login.LocationOpenPresenter;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.statement.bean.RecyclerOrderStatusBean;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.util.ToastUtil;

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
    RelativeLayout btn_electronic_agreement;
    @BindView(R.id.btn_electronic_agreement1)
    RelativeLayout btn_electronic_agreement1;
    @BindView(R.id.rlRightTop)
    RelativeLayout rlRightTop;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.btn_submit_credit)
    TextView btn_submit_credit;
    @BindView(R.id.rv_condition_list)
    RecyclerView rv_condition_list;
    @BindView(com.cyrevex.hgb.R.id.cb_read)
    ImageView cb_read;
    @BindView(R.id.checkPatch)
    LinearLayout checkPatch;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.ctl_bottom)
    ConstraintLayout ctl_bottom;
    @BindView(R.id.btnAuthor)
    Button btnAuthor;
    /**
     * Set true only when a non-empty URL arrives on SIGN_URL; nothing in this class sets it back
     * to false.
     */
    private boolean isAgreeProtocol = false;
    private AuthPresenter authPresenter;
    /**
     * Toggled by both cb_read and checkPatch; btn_submit and submitOrder refuse to proceed while
     * it is false.
     */
    private boolean checkCheckBox = false;    // 是否勾选同意
    /**
     * Overwritten by initData from the EVAL_LASTPRICE and PHONEMODEL extras, and forwarded
     * unchanged to RecyclePostActivity by goMail.
     */
    private String phoneModel = "", lastPrice = "";
    /**
     * Read once in init; when true the screen only displays the order, and neither the SIGN_URL
     * subscription nor the location prompt is set up.
     */
    private boolean flagOrderDetail;
    /**
     * Loaded from the devicesData extra each time the top-right area is tapped, not at startup.
     */
    private DeviceBean devicesData;
    /**
     * Replaced in initData by the EVAL_QUESTION parcelable list, which feeds the condition
     * RecyclerView and is passed on again by goMail.
     */
    private ArrayList<UseContionBean> useContionBeans = new ArrayList<>();
    /**
     * Filled from SIGN_URL messages; when non-empty it goes to ContractActivity as hasSignUrl and
     * into recycling-order requests as contract_url.
     */
    private String contract_url;                // 合同地址
    private String receiptDetail;                    // 回收订单号
    /**
     * Holds the latest sequence number returned by an order submission; set in goMail and in both
     * submitRecyclingOrder success paths.
     */
    private String nativeSequenceNbr;
    private ZhimaAuthPresenter zhimaAuthPresenter;
    /**
     * Kept as a field so the positive-button handler can hide it and onDestroy can dismiss it.
     */
    private ActionDialog actionDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluated_price;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // mBaseToolbarTitle belongs to BaseActivity; it is looked up here so both title branches
        // below can set it.
        mBaseToolbarTitle = (TextView) findViewById(R.id.tv_title);
        List<String> infos = new ArrayList<>();
        infos.add(" 恭喜用户138****0001在我平台成功换取现金¥4128元");
        infos.add(" 恭喜用户138****0002在我平台成功换取现金¥3789元");
        infos.add(" 恭喜用户138****0003在我平台成功换取现金¥2126元");
        // Starts scrolling the three fixed messages above in the marquee.
        marqueeView.startWithList(infos);
        // Underlines and colours the rules text; tapping it opens CheckContractActivity, wired in
        // initEvent.
        TextViewUtil.setUnderLineAndColor(txt_login_agreement, "《闲置商品回收合同规则》", R.color.blue3399FF);
        // The box image and the surrounding checkPatch row run the same toggle, so a tap on either
        // flips checkCheckBox and swaps the drawable to match.
        cb_read.setOnClickListener((View view) -> {
            if (!checkCheckBox) {   // 如果checkbox未被勾选
                cb_read.setBackgroundResource(R.mipmap.drawable_select_checkbox_select);
                checkCheckBox = true;
            } else {                                                                 // 如果checkbox被勾选
                cb_read.setBackgroundResource(R.mipmap.drawable_select_checkbox_nature);
                checkCheckBox = false;
            }

        });
        checkPatch.setOnClickListener(v -> {
            if (!checkCheckBox) {   // 如果checkbox未被勾选
                cb_read.setBackgroundResource(R.mipmap.drawable_select_checkbox_select);
                checkCheckBox = true;
            } else {                                                                 // 如果checkbox被勾选
                cb_read.setBackgroundResource(R.mipmap.drawable_select_checkbox_nature);
                checkCheckBox = false;
            }
        });
        // A null intent skips the mode setup entirely, leaving the layout's default visibility,
        // the layout's title and no SIGN_URL subscription.
        Intent intent = getIntent();
        if (intent != null) {
            flagOrderDetail = intent.getBooleanExtra("FLAG_RECYCLING_ORDER_DETAIL", false);
            if (flagOrderDetail) {
                mBaseToolbarTitle.setText(R.string.waiting_payment);
                ctl_bottom.setVisibility(View.GONE);
                tv_tip_check.setVisibility(View.VISIBLE);
            } else {
                mBaseToolbarTitle.setText(R.string.evaluated_price);
                ctl_bottom.setVisibility(View.VISIBLE);
                tv_tip_check.setVisibility(View.GONE);
                // Only evaluation mode listens for the signed contract URL, since the bottom bar
                // holding the contract and submit buttons is hidden in order-detail mode.
                initMessenge();
            }
        }
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlRightTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on every tap; without a devicesData extra the tap does nothing.
                devicesData = (DeviceBean) getIntent().getSerializableExtra("devicesData");
                if (devicesData != null) {
                    EvaluationActivity.openActivity(EvaluatedPriceActivity.this, devicesData);
                }
            }
        });
        // initData fills the price, model and condition list before initEvent attaches the button
        // handlers.
        initData();
        initEvent();
        // The location prompt appears only when user auth info exists, its geo-location is empty
        // and the screen is not in order-detail mode; the presenter's callback opens the app
        // settings and sets goSetting so onRestart re-runs the check on return.
        UserAuthInfo userAuthInfo = UserInfoMessageManager.getInstance().getUserAuthInfo();
        if (userAuthInfo != null && TextUtils.isEmpty(userAuthInfo.getGeoLocation())) {
            if (!flagOrderDetail) {
                locationOpenPresenter = new LocationOpenPresenter(this, () -> {
                    Singleton.getInstance().getAppDetailSettingIntent(this);
                    goSetting = true;
                });
                locationOpenPresenter.triggerLocation();
            }
        }
    }

    private void initData() {
        if (getIntent() != null) {
            lastPrice = getIntent().getStringExtra("EVAL_LASTPRICE");
            receiptDetail = getIntent().getStringExtra("transport_id");
            phoneModel = getIntent().getStringExtra("PHONEMODEL");
            // getParcelableArrayListExtra returns null when the extra is absent, and that value is
            // handed to the adapter as it is.
            useContionBeans = getIntent().getParcelableArrayListExtra("EVAL_QUESTION");
            initConditionRecylerView(useContionBeans);
            // Prefixes the yuan sign, so an EVAL_LASTPRICE of "1200" shows as ¥1200; the model
            // line gets two spaces and a suffix.
            txt_eva_price.setText("¥" + lastPrice);
            txt_phone_model.setText(phoneModel + "  估价");
        }
    }

    private void initMessenge() {
        // Registration is keyed to this activity and removed in onDestroy; every message
        // overwrites contract_url, even an empty one, but only a non-empty value sets
        // isAgreeProtocol.
        Messenger.getDefault().register(this, "SIGN_URL", String.class, contract_url -> {
            this.contract_url = contract_url;
            if (TextUtils.isEmpty(contract_url)) {
                return;
            }
            isAgreeProtocol = true;
        });
    }

    private void initConditionRecylerView(ArrayList<UseContionBean> useContionBeans){
        // Builds a vertical list adapter over the given condition answers; called once, from
        // initData.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        UseConditionAdapter useConditionAdapter;
        useConditionAdapter = new UseConditionAdapter(useContionBeans);
        rv_condition_list.setLayoutManager(layoutManager);
        rv_condition_list.setAdapter(useConditionAdapter);
    }

    private void initEvent() {
        // Both electronic-agreement rows run the same flow: create AuthPresenter on first use,
        // post the sticky EventJumpClassify(0), then open ContractActivity only after
        // authingSuccess calls back, adding hasSignUrl only when a URL was received, plus the
        // order number and contract title.
        btn_electronic_agreement.setOnClickListener((View v) -> {
            if (authPresenter == null) {
                authPresenter = new AuthPresenter();
            }
            EventBus.getDefault().postSticky(new EventJumpClassify(0));
            authPresenter.authingSuccess(this, () -> {
                Intent intent = new Intent(this, ContractActivity.class);
                if (!TextUtils.isEmpty(contract_url)) {
                    intent.putExtra("hasSignUrl", contract_url);
                }
                intent.putExtra("receipt_detail", receiptDetail);
                intent.putExtra("CONTRACT_CLASS_NAME", "闲置商品回收合同");
                startActivity(intent);
            });
        });
        btn_electronic_agreement1.setOnClickListener((View v) -> {
            if (authPresenter == null) {
                authPresenter = new AuthPresenter();
            }
            EventBus.getDefault().postSticky(new EventJumpClassify(0));
            authPresenter.authingSuccess(this, () -> {
                Intent intent = new Intent(this, ContractActivity.class);
                if (!TextUtils.isEmpty(contract_url)) {
                    intent.putExtra("hasSignUrl", contract_url);
                }
                intent.putExtra("receipt_detail", receiptDetail);
                intent.putExtra("CONTRACT_CLASS_NAME", "闲置商品回收合同");
                startActivity(intent);
            });
        });
        btn_submit.setOnClickListener((View v) -> {
            // Drops a tap that ClickUtil judges too close to the previous one, so one press cannot
            // start two submissions.
            if (ClickUtil.isFastDoubleClick()){
                return;
            }
            // Shown by submitPost once the auth check passes, and closed there on success, on a
            // non-200 code and on error.
            if (checkCheckBox) {
                if (authPresenter == null) {
                    authPresenter = new AuthPresenter();
                }
                EventBus.getDefault().postSticky(new EventJumpClassify(0));
                authPresenter.authingSuccess(this, this::submitPost);
            } else {
                // Closes any loading dialog still open, then asks the user to tick the rules box.
                closeLoaingDialog();
                ToastUtil.showToast("请阅读并勾选闲置商品回收合同规则");
            }
        });
        txt_login_agreement.setOnClickListener((View v) -> {
            Intent intent = new Intent(this, CheckContractActivity.class);
            intent.putExtra("CONTRACT_CLASS_NAME", "闲置商品回收合同规则");
            intent.putExtra("contractClass", 6);
            startActivity(intent);
        });
        // The credit button goes through submitOrder, which opens the contract screen rather than
        // posting an order.
        btn_submit_credit.setOnClickListener(v -> {
            submitOrder();
        });
    }
    /** 提交订单   **/
    private void submitPost() {
        // Runs only as the authingSuccess callback of btn_submit; it sends submitOrdinaryOrder
        // with an empty parameter map and adds the subscription to mRxManager.
        showLoadingDialog();
        HashMap<String, Object> maps = new HashMap<>();
        mRxManager.add(
                RetrofitClient.getInstance().createApi().submitOrdinaryOrder(maps)
                        .compose(Transformer.io_main())
                        .subscribe(stringBaseBean -> {
                                       // A 200 response opens the mailing screen only when it
                                       // carries a non-empty sequence number, otherwise the dialog
                                       // just closes; any other code shows the server message.
                                       if (stringBaseBean.getCode() == 200){
                                           ResponseSequenceNbrMode responseSequenceNbrMode = stringBaseBean.getData();
                                           if (responseSequenceNbrMode != null && !TextUtils.isEmpty(responseSequenceNbrMode.getSequenceNbr())) {
                                               goMail(responseSequenceNbrMode.getSequenceNbr());
                                           }
                                           closeLoaingDialog();
                                       }else {
                                           closeLoaingDialog();
                                           ToastUtil.showToast(stringBaseBean.getMsg());
                                       }
                                   }, new OnErrorCallBack() {
                                       @Override
                                       public void error(int status, String message ) {
                                           // Only the status is logged; the message is not shown
                                           // to the user.
                                           Log.e(TAG, "发生错误-> " + status);
                                           closeLoaingDialog();
                                       }
                                   }
                        ));
    }
    /**
     * Stores the sequence number, then forwards price, model, order number and condition list to
     * RecyclePostActivity under the same keys this screen read them from, adding the new number as
     * NATIVESEQUENCENBR.
     */
    private void goMail(String nativeSequenceNbr) {
        this.nativeSequenceNbr = nativeSequenceNbr;
        Intent intent = new Intent(this, RecyclePostActivity.class);
        intent.putExtra("EVAL_LASTPRICE",lastPrice);
        intent.putExtra("PHONEMODEL", phoneModel);
        intent.putExtra("transport_id", receiptDetail);
        intent.putExtra("NATIVESEQUENCENBR", nativeSequenceNbr);
        intent.putParcelableArrayListExtra("EVAL_QUESTION", useContionBeans);

        startActivity(intent);
    }


    /****支付宝卸载提交回收订单****/
    private void submitUninstall(){
        // Asks for confirmation first; only the positive button sends submitRecyclingOrder, with
        // ticket_id 0, the signed contract URL and the order number.
        actionDialog = new ActionDialog(this);
        actionDialog.setTitle(getString(R.string.warm_prompt))
                .setMessage(getString(R.string.tip_uninstall_alipay))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.confirm), view -> {
                    actionDialog.hide();
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("ticket_id", 0);
                    maps.put("contract_url", contract_url);
                    maps.put("receiptDetail",receiptDetail);
                    mRxManager.add(
                            RetrofitService.getInstance().createShowApi().submitRecyclingOrder(maps)
                                    .compose(Transformer.io_main())
                                    .subscribe(obj -> {
                                                   RecyclerOrderStatusBean recyclerOrderStatusBean = obj.getData();
                                                   // Success needs code 200, a data object and a
                                                   // non-empty sequence number; it then posts a sticky
                                                   // StatementEvent("0") and opens MainActivity with
                                                   // selectPosition 2. Other results toast the server
                                                   // message, and calls reaching the error callback
                                                   // change nothing on screen.
                                                   if (obj.getCode()==200 && recyclerOrderStatusBean!=null && !TextUtils.isEmpty(recyclerOrderStatusBean.getSequenceNbr())){
                                                       nativeSequenceNbr = recyclerOrderStatusBean.getSequenceNbr();
                                                       EventBus.getDefault().postSticky(new StatementEvent("0"));
                                                       Intent intent = new Intent(EvaluatedPriceActivity.this, MainActivity.class);
                                                       intent.putExtra("selectPosition", 2);
                                                       startActivity(intent);
                                                   }else {
                                                       ToastUtil.showToast(obj.getMsg());
                                                   }
                                                   Log.e(TAG,"obj-> "+String.valueOf(obj));
                                               }, new OnErrorCallBack() {
                                                   @Override
                                                   public void error(int status, String message ) {

                                                   }
                                               }
                                    ));
                });
        actionDialog.show();
    }
    /**
     * Sends the same request as submitUninstall but without a dialog; on success the sequence
     * number goes to ZhimaAuthPresenter, whose callback posts StatementEvent("0") and opens
     * MainActivity at position 2, and goZhimaAuth is called right after construction.
     */
    private void submitWithAlipay(){
        Map<String, Object> maps = new HashMap<>();
        maps.put("ticket_id", 0);
        maps.put("contract_url", contract_url);
        maps.put("receiptDetail",receiptDetail);
        mRxManager.add(
                RetrofitService.getInstance().createShowApi().submitRecyclingOrder(maps)
                        .compose(Transformer.io_main())
                        .subscribe(obj -> {
                                       RecyclerOrderStatusBean recyclerOrderStatusBean = obj.getData();
                                       if (obj.getCode()==200 && recyclerOrderStatusBean!=null && !TextUtils.isEmpty(recyclerOrderStatusBean.getSequenceNbr())){
                                           nativeSequenceNbr = recyclerOrderStatusBean.getSequenceNbr();
                                           zhimaAuthPresenter = new ZhimaAuthPresenter(EvaluatedPriceActivity.this, String.valueOf(nativeSequenceNbr), () -> {
                                               EventBus.getDefault().postSticky(new StatementEvent("0"));
                                               Intent intent = new Intent(EvaluatedPriceActivity.this, MainActivity.class);
                                               intent.putExtra("selectPosition", 2);
                                               startActivity(intent);
                                           });
                                           zhimaAuthPresenter.goZhimaAuth();
                                       }else {
                                           ToastUtil.showToast(obj.getMsg());
                                       }
                                       Log.e(TAG,"obj-> "+ String.valueOf(obj));
                                   }, new OnErrorCallBack() {
                                       @Override
                                       public void error(int status, String message ) {

                                       }
                                   }
                        ));
    }

    /**
     * Same contract launch as the agreement rows, but gated by checkCheckBox and adding
     * contract_jump_type "evaluated"; unlike btn_submit it has no double-click guard.
     */
    private void submitOrder(){
        if (checkCheckBox) {
            if (authPresenter == null) {
                authPresenter = new AuthPresenter();
            }
            EventBus.getDefault().postSticky(new EventJumpClassify(0));
            authPresenter.authingSuccess(this, () -> {
                Intent intent = new Intent(this, ContractActivity.class);
                if (!TextUtils.isEmpty(contract_url)) {
                    intent.putExtra("hasSignUrl", contract_url);
                }
                intent.putExtra("receipt_detail", receiptDetail);
                intent.putExtra("contract_jump_type", "evaluated");
                intent.putExtra("CONTRACT_CLASS_NAME", "闲置商品回收合同");
                startActivity(intent);
            });
        } else {
            ToastUtil.showToast("请阅读并勾选闲置商品回收合同规则");
        }
    }
    /**
     * Set only by the location presenter's settings callback and cleared in onRestart, so the
     * re-check runs once per trip to settings.
     */
    private boolean goSetting; // 是否前往设置页面了
    private LocationOpenPresenter locationOpenPresenter; // 定位辅助类
    @Override
    protected void onRestart() {
        super.onRestart();
        // 从系统设置页面回来之后进行检查定位
        if (locationOpenPresenter != null && goSetting) {
            // Clearing the flag before triggerLocation means a later return re-checks only if the
            // callback set it again.
            goSetting = false;
            locationOpenPresenter.triggerLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the SIGN_URL listener, releases the location presenter and dismisses the
        // confirmation dialog so none of them outlives the activity.
        super.onDestroy();
        Messenger.getDefault().unregister(this);
        if (locationOpenPresenter != null) {
            locationOpenPresenter.clear();
        }
        if (actionDialog != null){
            actionDialog.dismiss();
            actionDialog = null;
        }
    }
}
