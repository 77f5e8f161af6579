/*
 * Shows the signed-in user's current recycling order and the actions its state allows. Each resume
 * calls loadData, which fetches the order and hands it to initStatus. initStatus picks one of five
 * panels with setLayoutView, empties the action column ll_func, lets updateView set the status
 * icon and color and append buttons, and then lets initCancel add a cancel button. Most buttons
 * either open another screen or send one request, and a successful request calls loadData again so
 * the panel is rebuilt from the server's answer. mOrderStatusBean holds the last order for every
 * action, and the "REFRESH_RECYLER_ACCOUNT" message triggers the same reload.
 */
package com.sydedex.hgb.ui.statement;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.core.common.RxManager;
import com.base.core.messenger.Messenger;
import com.base.core.network.bean.BaseBean;
import com.base.core.tools.DisplayUtils;
import com.base.core.tools.InvoiceNumUtils;
import com.base.core.tools.SPUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseApplication;
import com.sydedex.hgb.base.BaseStatusFragment;
import com.sydedex.hgb.common.JsonParseUtils;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.event.AuthChannelEvent;
import com.sydedex.hgb.event.EventPaySuccessStatus;
import com.sydedex.hgb.model.encrypt.UploadKeyModel;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.AuthPresenter;
import com.sydedex.hgb.presenter.ZhimaAuthPresenter;
import com.sydedex.hgb.presenter.service.RetrofitClient;
import com.sydedex.hgb.ui.contract.BreakContractActivity;
import com.sydedex.hgb.ui.contract.CheckContractActivity;
import com.sydedex.hgb.ui.contract.ContractActivity;
import com.sydedex.hgb.ui.order.TrackActivity;
import com.sydedex.hgb.ui.statement.bean.RecyclerOrderStatusBean;
import com.sydedex.hgb.ui.statement.bean.StatusNameBean;
import com.sydedex.hgb.ui.statement.bean.WechatBillConfig;
import com.sydedex.hgb.ui.webactivity.WebActivitiesActivity;
import com.sydedex.hgb.util.AppIntentUtil;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.NoticeDialog;
import com.sydedex.hgb.view.activity.BankCreditActivity;
import com.sydedex.hgb.view.activity.EvaluatedPriceActivity;
import com.sydedex.hgb.view.activity.FillPostNumberActivity;
import com.sydedex.hgb.view.activity.MediaUploadActivity;
import com.sydedex.hgb.view.activity.UploadCreditlActivity;
import com.sydedex.hgb.widget.dialog.FunctionDialog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import www.actiondialog.widget.ActionDialogEdit;

/**
 * mRoot, mContext, TAG, the loading dialog, the toasts, the state views (showEmpty, showError,
 * hideStateLayout) and addDispose are not declared here, so they come from BaseStatusFragment or
 * its parents. Every request below goes through addDispose.
 */
public class RecyclingAccountFragment1 extends BaseStatusFragment {

    private ImageView iv_status, iv_single_account;
    /**
     * Text views for the old status panel (tv_status, tv_desc) and the newer credit-check panel
     * (tvTitleStatus, tvDes, tvEmail, tvQQ1, tvQQ2, tvCopy, tvCancel), plus the titles and buttons
     * of the account, negotiate and single panels. initData binds all of them before any listener
     * or render step uses them.
     */
    private TextView tv_status, tv_desc, tv_account_title, tv_negotiate_title, tv_negotiate_name, tv_negotiate_price,
            tv_negotiate_high, tv_negotiate_low, tv_negotiate_content, tv_account_submit, tv_negotiate_submit, tv_single_cancel, tv_single_submit,
            tv_single_title, tv_single_account, tv_negotiate_cancel, tv_account_cancel, tv_settle_single_tips,tvCopy,tvTitleStatus,tvDes,tvEmail,tvQQ1,tvQQ2,tvCancel;
    private ImageView ivStatus;
    /**
     * llOld, llNewLayout, ll_negotiate and ll_single, together with rl_account, are the five
     * panels that setLayoutView switches between. ll_func is the column that receives the
     * generated action buttons.
     */
    private LinearLayout ll_func, ll_negotiate, ll_single, ll_single_center, ll_single_bottom,llOld,llNewLayout;
    private RelativeLayout rl_single_bg;
    private RecyclerView rv_account;
    private Button btn_single_left, btn_single_right,btnVideo,btnFive;
    private RelativeLayout rl_account;
    /**
     * Last order returned by the server. Each getCreditRecyclerOrder reply replaces it, even with
     * null, and a successful generalRecover replaces it too. The cancel and submit requests return
     * early when it is null, while intent builders such as goMail, checkOrder and checkContract
     * read it directly.
     */
    private RecyclerOrderStatusBean mOrderStatusBean;
    /**
     * Created on first use in showInvoiceDialog and reused afterwards. updateReceipt reads the
     * invoice number from its edit text and clears it after a reply.
     */
    ActionDialogEdit dialogEdit;
    /**
     * nativeEmail is filled from the cached preference in initStatus or from the config reply, and
     * tvCopy copies it. nativeVideoUrl is set only by handWXBillConfig and is played by btnVideo.
     * nativeVideoId comes from createVideoID and is forwarded to the recording screen.
     */
    private String nativeVideoId, nativeEmail,nativeVideoUrl;

    /**
     * These two request codes let handVideoId start the recording screen with a different code for
     * the WeChat path and the Alipay path.
     */
    private static int ACTIVITY_REQUEST_CODE_WECHAT = 0x0003;
    private static int ACTIVITY_REQUEST_CODE_ZHIFUBAO = 0x0004;
    /**
     * Reference video URLs used by the left bottom buttons of the WeChat and Alipay items. They
     * start empty, so the first getWXAndZFBBillConfig call fetches them, and they stay cached once
     * both are filled.
     */
    private String moreZfbVideoUrl = "", moreWxVideoUrl = "";

    @Override
    public int initView() {
        // Returns the layout resource id for this fragment.
        return R.layout.fragment_recycling_account1;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // Reloads on every resume. When the user returns from a launched screen such as mail,
        // contract or upload, the panel therefore reflects the server's new state without any
        // result handling.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initMessage, so the refresh handler cannot fire on a
        // destroyed fragment.
        Messenger.getDefault().unregister(this);
    }

    /**
     * With an auth token the order is fetched, and that reply hides the loader. Without a token no
     * request is sent: the loader a caller such as cancelOrder may have shown is hidden, and the
     * empty state is shown.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(UserInfoMessageManager.getInstance().getAuthToken())) {
            getCreditRecyclerOrder();
        } else {
            hideLoadingDialog();
            showEmpty();
        }
    }

    @Override
    public void initData() {
        // Binds each view before initMessage runs, because initMessage attaches listeners to
        // tvCancel, tvCopy, btnVideo and btnFive and would fail on unbound views.
        iv_status = mRoot.findViewById(R.id.iv_settle_status);
        tv_status = mRoot.findViewById(R.id.tv_settle_status);
        tv_desc = mRoot.findViewById(R.id.tv_settle_desc);

        tvTitleStatus=mRoot.findViewById(R.id.tvTitleStatus);
        tvDes=mRoot.findViewById(R.id.tvDes);
        ivStatus=mRoot.findViewById(R.id.ivStatus);
        btnVideo=mRoot.findViewById(R.id.btnVideo);
        tvCancel=mRoot.findViewById(R.id.tvCancel);
        btnFive=mRoot.findViewById(R.id.btnFive);
        tvEmail=mRoot.findViewById(R.id.tvEmail);
        tvQQ1=mRoot.findViewById(R.id.tvQQ1);
        tvQQ2=mRoot.findViewById(R.id.tvQQ2);

        // Container for the buttons created by createFunc, createEnableFunc and both createCancel
        // variants. initStatus empties it before each render.
        ll_func = mRoot.findViewById(R.id.ll_settle_func);



        llNewLayout=mRoot.findViewById(R.id.llNewLayout);
        tvCopy=mRoot.findViewById(R.id.tvCopy);
        llOld=mRoot.findViewById(R.id.llOld);
        rl_account = mRoot.findViewById(R.id.rl_account);
        tv_account_title = mRoot.findViewById(R.id.tv_account_title);
        tv_account_cancel = mRoot.findViewById(R.id.tv_account_cancel);
        tv_account_submit = mRoot.findViewById(R.id.tv_account_submit);
        rv_account = mRoot.findViewById(R.id.rv_account);

        ll_negotiate = mRoot.findViewById(R.id.ll_negotiate);
        tv_negotiate_title = mRoot.findViewById(R.id.tv_negotiate_title);
        tv_negotiate_name = mRoot.findViewById(R.id.tv_negotiate_name);
        tv_negotiate_price = mRoot.findViewById(R.id.tv_negotiate_price);
        tv_negotiate_high = mRoot.findViewById(R.id.tv_negotiate_high);
        tv_negotiate_low = mRoot.findViewById(R.id.tv_negotiate_low);
        tv_negotiate_content = mRoot.findViewById(R.id.tv_negotiate_content);
        tv_negotiate_cancel = mRoot.findViewById(R.id.tv_negotiate_cancel);
        tv_negotiate_submit = mRoot.findViewById(R.id.tv_negotiate_submit);

        ll_single = mRoot.findViewById(R.id.ll_single);
        ll_single_center = mRoot.findViewById(R.id.ll_single_center);
        ll_single_bottom = mRoot.findViewById(R.id.ll_single_bottom);
        rl_single_bg = mRoot.findViewById(R.id.rl_single_bg);
        iv_single_account = mRoot.findViewById(R.id.iv_single_account);
        tv_single_title = mRoot.findViewById(R.id.tv_single_title);
        tv_single_account = mRoot.findViewById(R.id.tv_single_account);
        tv_settle_single_tips = mRoot.findViewById(R.id.tv_settle_single_tips);
        tv_single_cancel = mRoot.findViewById(R.id.tv_single_cancel);
        tv_single_submit = mRoot.findViewById(R.id.tv_single_submit);
        btn_single_left = mRoot.findViewById(R.id.btn_single_left);
        btn_single_right = mRoot.findViewById(R.id.btn_single_right);

        initMessage();
    }

    private void initMessage() {
        // Handler for the refresh message. The Zhima authorisation callback and a successful
        // updateReceipt send this message. Unlike loadData, it shows the empty state without
        // calling hideLoadingDialog when there is no token.
        Messenger.getDefault().register(this, "REFRESH_RECYLER_ACCOUNT", () -> {
            if (!TextUtils.isEmpty(UserInfoMessageManager.getInstance().getAuthToken())) {
                getCreditRecyclerOrder();
            } else {
                showEmpty();
            }
        });
        // Controls of the new credit-check panel: tvCancel opens the generic cancel dialog, tvCopy
        // copies nativeEmail, btnVideo plays nativeVideoUrl and btnFive opens the upload web page.
        tvCancel.setOnClickListener(view -> showDialog());
        tvCopy.setOnClickListener(view -> { handCopyClipboad();});

        btnVideo.setOnClickListener(view -> gotoPlayVideoActivity());
        btnFive.setOnClickListener(view -> gotoWebActivity());
    }

    private void gotoWebActivity() {
        // Opens the web page without a credit_tempId extra, unlike the gotoWebActivity(boolean)
        // overload used by the single and account panels.
        Intent intent = new Intent(mContext, WebActivitiesActivity.class);
        intent.putExtra("webType", "upload_web");
        startActivity(intent);
    }

    private void gotoPlayVideoActivity() {
        // nativeVideoUrl stays empty until handWXBillConfig has filled it, so a tap before the
        // config reply shows a toast and launches nothing.
        if (TextUtils.isEmpty(nativeVideoUrl)) {
            showToast("暂无视频信息");
            return;
        }
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("videoUrl", nativeVideoUrl);
        startActivity(intent);
    }

    private void handCopyClipboad() {
        // Copies whatever nativeEmail holds at tap time. If the clipboard service is null, nothing
        // is copied and no toast appears.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", nativeEmail);
        if (cm != null) {
            cm.setPrimaryClip(clipData);
            showToast("已复制");
        }
    }

    private void getCreditRecyclerOrder() {
        // Sends an empty parameter map; the reply carries the one current order shown by this
        // fragment.
        Map<String, Object> map = new HashMap<>();
        addDispose(RetrofitService.getInstance().createShowApi().getCreditRecyclerOrder(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    // Hides the loader first, whatever the outcome, so a loader left up by an
                    // action that called loadData is always dismissed here.
                    hideLoadingDialog();
                    if (bean.getCode() == 200) {
                        RecyclerOrderStatusBean item = bean.getData();
                        // Stored before the validity check. A 200 reply without an order therefore
                        // leaves the field null, and the cancel and submit actions become no-ops
                        // until the next reload.
                        mOrderStatusBean = item;
                        // A non-empty status is required because updateView switches on it. An
                        // order without a status is treated like no order and shows the empty
                        // state.
                        if (item != null && !TextUtils.isEmpty(item.getOrderStatus())) {
                            initStatus(item);
                            hideStateLayout();
                        } else {
                            showEmpty();
                        }
                    } else {
                        // A non-200 code shows the server message as a long toast and replaces the
                        // content with the error state.
                        showLongToast(bean.getMsg());
                        showError();
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String errorMsg) {
                        // Network or parsing failures are logged and show the error state.
                        Log.e(TAG, "getCreditRecyclerOrder: errorMsg " + errorMsg);
                        hideLoadingDialog();
                        showError();
                    }
                })
        );
    }

    /**
     * Hides all five panels, then shows one: 1 old status, 2 new credit-check, 3 multi-item
     * account list, 4 single item, 5 price negotiation. Any other value leaves all five hidden.
     * initStatus picks 1 or 2, and updateView may call this again to replace that choice; for
     * example, "multiStatusAuditFailed" first gets 1 from initStatus and then 3 from updateView.
     */
    private void setLayoutView(int type) {
        llOld.setVisibility(View.GONE);
        llNewLayout.setVisibility(View.GONE);
        rl_account.setVisibility(View.GONE);
        ll_negotiate.setVisibility(View.GONE);
        ll_single.setVisibility(View.GONE);
        switch (type) {
            case 1:
                llOld.setVisibility(View.VISIBLE);
                break;
            case 2:
                llNewLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                rl_account.setVisibility(View.VISIBLE);
                break;
            case 4:
                ll_single.setVisibility(View.VISIBLE);
                break;
            case 5:
                ll_negotiate.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }



    /**
     * Renders one order: sets the title and content texts, picks the new or old panel, clears
     * ll_func, then calls updateView and initCancel in that order. getCreditRecyclerOrder and a
     * successful generalRecover both call it, so it must tolerate running again over an already
     * rendered screen.
     */
    private void initStatus(RecyclerOrderStatusBean item) {
        final String status = item.getOrderStatus();
        int approveNum = item.getApproveNum();
        // Posts the status as a sticky event, so a subscriber that registers later still receives
        // the latest order status.
        EventBus.getDefault().postSticky(new EventPaySuccessStatus(status));
        //显示合同状态
        String statusTitle = item.getStatusTitle();
        // The title is written to both the old and the new panel, so it shows whichever panel
        // setLayoutView leaves visible. An empty title hides both labels.
        if (!TextUtils.isEmpty(statusTitle)) {
            tv_status.setText(statusTitle);
            tvTitleStatus.setText(statusTitle);
            tv_status.setVisibility(View.VISIBLE);
            tvTitleStatus.setVisibility(View.VISIBLE);
        } else {
            tv_status.setVisibility(View.GONE);
            tvTitleStatus.setVisibility(View.GONE);
        }
        final String statusContent = item.getStatusContent();
        // The content goes to tv_desc on the old panel and tvDes on the new panel. tvDes may be
        // overwritten below by the cached credit text.
        if (!TextUtils.isEmpty(statusContent) ) {
            tv_desc.setText(statusContent);
            tv_desc.setVisibility(View.VISIBLE);

            tvDes.setText(statusContent);
            tvDes.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setVisibility(View.GONE);
            tvDes.setVisibility(View.GONE);
        }

        if(approveNum == 0 && "waitApprove1".equals(status)
                && "uploadZfbCreditDetail".equals(item.getOrderStatus())
                && !TextUtils.isEmpty((String) SPUtil.get(mContext, "zfbCreditText", ""))){
            tvDes.setText(statusContent);
            tvDes.setVisibility(View.VISIBLE);
        }

        // The new credit-check panel is chosen only when approveNum is 0 and the status is exactly
        // "waitApprove1". Every other order takes the old panel in the else branch.
        if(approveNum == 0 && "waitApprove1".equals(status)){
            // Values cached in preferences let the panel show the QQ numbers and email at once,
            // before the config request below answers.
            String qq1_credit=(String) SPUtil.get(mContext, "qq1_credit", "");
            String qq2_credit=(String) SPUtil.get(mContext, "qq2_credit", "");
            String nativeEmail1=(String) SPUtil.get(mContext, "nativeEmail", "");
            // nativeEmail takes the cached value even when it is empty, so a copy before the
            // config reply copies that cached value.
            nativeEmail=nativeEmail1;
            // Each label is overwritten only by a non-empty value; otherwise it keeps the text
            // from the layout or from an earlier render.
            if (!TextUtils.isEmpty(nativeEmail1)) {
                tvEmail.setText("邮箱：" + nativeEmail1);
            }
            if (!TextUtils.isEmpty(qq1_credit)) { tvQQ1.setText(qq1_credit); }
            if (!TextUtils.isEmpty(qq2_credit)) { tvQQ2.setText(qq2_credit); }

            // When a cached credit text exists, it replaces the status content in tvDes.
            // handWXBillConfig only stores a new text in preferences, so a new text appears on the
            // next initStatus rather than at once.
            String zfbCreditText = (String) SPUtil.get(mContext, "zfbCreditText", "");
            if(!TextUtils.isEmpty(zfbCreditText)){
                tvDes.setText(zfbCreditText);
                tvDes.setVisibility(View.VISIBLE);
            }
            // Icon and title color for the checking state of the new panel.
            ivStatus.setImageResource(R.mipmap.icj_checking);
            tvTitleStatus.setTextColor(mContext.getResources().getColor(R.color.icj_red));
            setLayoutView(2);
            Map<String, Object> map = new HashMap<>();
            // Config request for the email, video URL and QQ numbers. The reply is handled by
            // handWXBillConfig with the current status; errors are only logged.
            addDispose(RetrofitClient.getInstance().createApi().selectWXBillConfig(map).compose(Transformer.io_main())
                    .subscribe(bean -> handWXBillConfig(status, bean),
                            e -> Log.e(TAG, "selectWXBillConfig: " + e.getMessage())));
            // Hides tvDes only when neither the status content nor the cached credit text filled
            // it. A later response does not change tvDes visibility.
            if (TextUtils.isEmpty(statusContent) && TextUtils.isEmpty(zfbCreditText)) {
                tvDes.setVisibility(View.GONE);
            }
        }else{
            // Every order that does not meet the approveNum and status test uses the old status
            // panel.
            setLayoutView(1);
        }

        // Removes the buttons of the previous render so they do not pile up across reloads.
        // updateView appends its buttons first and initCancel appends after it, so a cancel button
        // always ends up last in the column.
        ll_func.removeAllViews();
        updateView(item);
        initCancel(status);

    }

    /**
     * Applies the config reply to the new panel. Null data changes nothing. Status "wx_credit"
     * takes the WeChat video URL and email, and any other status takes the Alipay ones. The email
     * label is rewritten in both branches, and QQ labels change only when the reply holds a
     * non-empty value.
     */
    private void handWXBillConfig(String status, BaseBean<WechatBillConfig> bean) {
        WechatBillConfig wechatBillConfig = bean.getData();
        if(wechatBillConfig != null){
            String zfbCreditText = wechatBillConfig.getZfbCreditText();
            String qq1_credit = wechatBillConfig.getqQ1();
            String qq2_credit = wechatBillConfig.getqQ2();
            if(status.equals("wx_credit")){
                nativeVideoUrl=wechatBillConfig.getWxCreditMp4Url();
                nativeEmail=wechatBillConfig.getWxCreditEmail();
                tvEmail.setText("邮箱：" + nativeEmail);

            }else{
                nativeVideoUrl=wechatBillConfig.getZfbCreditMp4Url();
                nativeEmail=wechatBillConfig.getZfbCreditEmail();
                tvEmail.setText("邮箱：" + nativeEmail);
            }

            if(!TextUtils.isEmpty(zfbCreditText)){
                // Saved through the application context, so the write does not depend on this
                // fragment's context. initStatus reads the value on the next render.
                SPUtil.put(BaseApplication.getAppContenxt(),"zfbCreditText",zfbCreditText);
            }
            if(!TextUtils.isEmpty(qq1_credit)){
                tvQQ1.setText(qq1_credit);
            }
            if(!TextUtils.isEmpty(qq2_credit)){
                tvQQ2.setText(qq2_credit);
            }

        }
    }

    /**
     * Sets the status icon and text color and appends action buttons by order status.
     * isRejectFinish runs first; when it returns true the switch is skipped and its return-goods
     * view stands alone. Statuses with no case keep the icon from the layout or from the previous
     * render, and any button they get comes only from initCancel.
     */
    private void updateView(RecyclerOrderStatusBean orderStatusBean) {
        final String status = orderStatusBean.getOrderStatus();
        if (isRejectFinish(orderStatusBean)) {
            return;
        }
        // Switching on a null String throws, so callers must pass an order that has a status.
        // getCreditRecyclerOrder checks this before calling initStatus.
        switch (status) {
            case "receive":
            case "inspectioning":
                //待检测
                iv_status.setImageResource(R.mipmap.icj_wait_sign);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orangeFF6600));
                break;
            case "waitApprove":
                //待审核也可以理解为审核中
                iv_status.setImageResource(R.mipmap.icj_checking);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                break;
            case "waitPayRecycling":
                //待支付
                iv_status.setImageResource(R.mipmap.icj_wait_pay);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_heise));
                break;
            // Offers a mail button; initCancel then adds the generic cancel button for this status
            // as well.
            case "waitRecyclingDeliver":
                iv_status.setImageResource(R.mipmap.icj_youji);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_heise));
                createFunc("去邮寄", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goMail();
                    }
                });
                break;
            case "payError":
                //支付异常
                iv_status.setImageResource(R.mipmap.icj_pay_error);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                break;
            case "finished2":
                //结束
                iv_status.setImageResource(R.mipmap.icj_order_finished);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                break;
            case "canceled":
                //取消
                iv_status.setImageResource(R.mipmap.icj_order_cancel);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                break;
            // Offers recovery as a general order, using this order's sequence number; initCancel
            // adds a cancel button after it.
            case "unapproved":
                //审核不通过
                iv_status.setImageResource(R.mipmap.icj_uncheck_);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orangeFF6600));
                createFunc("普通回收", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        generalRecover(orderStatusBean.getSequenceNbr());
                    }
                });
                break;
            case "unApprove":
                iv_status.setImageResource(R.mipmap.icj_youji);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orangeFF6600));
                createFunc("查看合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkContract();
                    }
                });
                createFunc("去邮寄", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goMail();
                    }
                });
                break;
            case "unapproved2":
                iv_status.setImageResource(R.mipmap.icj_go_gaoji);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                break;
            // Offers contract and mail buttons plus a cancel button that does not use showDialog.
            // Its dialog warns that cancelling counts as a breach, and its left button opens
            // applyCancelContract("waitDelivery") instead of sending cancelOrder.
            case "waitDelivery":
                //待邮寄
                iv_status.setImageResource(R.mipmap.icj_youji);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orangeFF6600));
                createFunc("查看合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkContract();
                    }
                });
                createFunc("去邮寄", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goMail();
                    }
                });
                createCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FunctionDialog dialog = new FunctionDialog(mContext);
                        dialog.setTitle("温馨提示")
                                .setContent("取消订单将视为违约，是否继续解除合同?")
                                .goneIvCancel()
                                .setBottomLeft("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        applyCancelContract("waitDelivery");
                                    }
                                })
                                .setBottomRight("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
                break;
            case "waitReceiveRecycling":
                //待签收
                iv_status.setImageResource(R.mipmap.icj_wait_sign);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orangeFF6600));
                break;
            case "waitReceive":
                //待签收
                iv_status.setImageResource(R.mipmap.icj_wait_sign);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orangeFF6600));
                createFunc("查看合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkContract();
                    }
                });
                break;
            case "finished":
                //结束
                iv_status.setImageResource(R.mipmap.icj_order_finished);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_heise));
                break;
            case "overtime":
                //超时
                iv_status.setImageResource(R.mipmap.icj_youji);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                createFunc("去邮寄", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goMail();
                    }
                });
                break;
            // Offers the contract and a contract-termination screen opened with status
            // "waitRefunds".
            case "waitRefunds":
                //待退款
                iv_status.setImageResource(R.mipmap.icj_yiweiyue);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                createFunc("查看合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkContract();
                    }
                });
                createFunc("申请解除合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyCancelContract("waitRefunds");
                    }
                });
                break;
            case "waitReceivables":
                //待收款
                iv_status.setImageResource(R.mipmap.icj_wait_pay);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_green));
                createFunc("查看合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkContract();
                    }
                });
                createFunc("查看订单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkOrder();
                    }
                });
                break;
            case "waitPay":
                //待支付
                iv_status.setImageResource(R.mipmap.icj_checked);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_orange));
                createFunc("查看合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkContract();
                    }
                });
                createFunc("查看订单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkOrder();
                    }
                });
                break;
            // For a reject order, isRejectFinish has already added the return-goods buttons to
            // ll_func, so the contract and termination buttons here follow them.
            case "waitLitigation":
                //待起诉
                iv_status.setImageResource(R.mipmap.ic_state_yiweiyue);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                createFunc("查看合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkContract();
                    }
                });
                createFunc("申请解除合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyCancelContract("waitLitigation");
                    }
                });
                break;
            // waitLitigated and waitSentence share the contract and settlement buttons from
            // litigation() and differ only in icon.
            case "waitLitigated":
                iv_status.setImageResource(R.mipmap.icj_wait_susong);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                litigation();
                break;
            case "waitSentence":
                //待判决
                iv_status.setImageResource(R.mipmap.icj_yisusong);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                litigation();
                break;
            // Icon and color only. implementFinish reaches this case only when isRejectFinish
            // returned false, that is when the order is not a reject order.
            case "waitImplement":
            case "implementing":
            case "implementFinish":
                //已判决
                iv_status.setImageResource(R.mipmap.icj_yipanjue);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_heise));
                break;
            // Starts Zhima credit authorisation with this order's number. Its callback sends the
            // refresh message, which reloads the order. The cast requires mContext to be an
            // Activity.
            case "waitEmpower":
                //待授权
                iv_status.setImageResource(R.mipmap.icj_wait_shouquan);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_orange));
                createFunc("芝麻信用授权", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //芝麻认证
                        ZhimaAuthPresenter zhimaAuthPresenter = new ZhimaAuthPresenter((Activity) mContext, String.valueOf(orderStatusBean.getSequenceNbr()), () -> {
                            Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT");
                        });
                        zhimaAuthPresenter.goZhimaAuth();
                    }
                });
                break;
            case "uploadWXBill":
                //上传微信账单
                iv_status.setImageResource(R.mipmap.icj_uncheck_);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_orange));
                createFunc("上传微信账单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadWXBill();
                    }
                });
                break;
            // Fetches the reference video URLs, replaces the panel chosen by initStatus with the
            // account list, and binds its cancel and submit buttons. The list rows come from
            // getStatusNameList and are rendered by initAccountAdapter.
            case "multiStatusAuditFailed":
                getWXAndZFBBillConfig();
                setLayoutView(3);
                tv_account_title.setText(orderStatusBean.getStatusTitle());
                tv_account_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                    }
                });
                tv_account_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitOrder();
                    }
                });
                initAccountAdapter(orderStatusBean.getStatusNameList());
                break;
            // Price-negotiation panel. The shown figures are derived from the offer by integer
            // truncation: an offer of 1234.5 shows price 1234, the higher-than-industry amount
            // (int)(123.45) = 123 and the next-week drop (int)(12.345) = 12. Cancel goes through
            // showDialog and cancelOrder, and agreeing calls agreeQuoted with isGeneral false.
            case "offerNewAmount":
                setLayoutView(5);
                tv_negotiate_title.setText(orderStatusBean.getStatusTitle());
                tv_negotiate_name.setText(orderStatusBean.getModel());
                double offerAmount = orderStatusBean.getOfferAmount();
                tv_negotiate_price.setText(String.valueOf((int) offerAmount));
                tv_negotiate_high.setText("高于行业回收价¥" + (int) (offerAmount / 10.0) + " ↑");
                tv_negotiate_low.setText("预计下周下跌¥" + (int) (offerAmount / 100.0) + " ↓");
                tv_negotiate_content.setText(orderStatusBean.getStatusContent());
                tv_negotiate_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                    }
                });
                tv_negotiate_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreeQuoted(orderStatusBean.getSequenceNbr(), false);
                    }
                });
                break;
            // Same panel and figures as "offerNewAmount". Here cancel goes through
            // cancelGeneralRecyclerOrder and agreeing calls agreeQuoted with isGeneral true.
            case "normalOfferNewAmount":
                setLayoutView(5);
                tv_negotiate_title.setText(orderStatusBean.getStatusTitle());
                tv_negotiate_name.setText(orderStatusBean.getModel());
                double offerAmount1 = orderStatusBean.getOfferAmount();
                tv_negotiate_price.setText(String.valueOf((int) offerAmount1));
                tv_negotiate_high.setText("高于行业回收价¥" + (int) (offerAmount1 / 10.0) + " ↑");
                tv_negotiate_low.setText("预计下周下跌¥" + (int) (offerAmount1 / 100.0) + " ↓");
                tv_negotiate_content.setText(orderStatusBean.getStatusContent());
                tv_negotiate_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelGeneralRecyclerOrder();
                    }
                });
                tv_negotiate_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreeQuoted(orderStatusBean.getSequenceNbr(), true);
                    }
                });
                break;
            case "waitAgreeNewAmountPay":
                iv_status.setImageResource(R.mipmap.icj_wait_sign);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orangeFF6600));
                break;
            case "accountError":
                iv_status.setImageResource(R.mipmap.icj_wait_sign);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orangeFF6600));
                // Passes mOrderStatusBean, not the parameter. Both paths into initStatus assign
                // the field before rendering, so they hold the same order here.
                isGeneralFinish(mOrderStatusBean);
                break;
            // Refused or cancelled recycling. Each of these statuses shows the refused icon and
            // the return-goods buttons from isGeneralFinish.
            case "rejectionRecycling":
            case "managerCancelOffer":
            case "overTimeCanceled":
            case "disagreeCanceled":
                iv_status.setImageResource(R.mipmap.icj_goods_refused);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                isGeneralFinish(mOrderStatusBean);
                break;
            // Statuses that ask for one kind of extra material are rendered by initAccountSingle
            // in panel 4. For reUploadPictures, updateReceiptDetail, uploadWXCreditDetail and
            // uploadZfbCreditDetail, initCancel also appends a cancel button to ll_func.
            case "updateOpenBankMsg":
            case "checkIdNumberAgain":
            case "uploadWXCreditDetail":
            case "uploadZfbCreditDetail":
            case "reSign":
            case "reUploadPictures":
            case "updateReceiptDetail":
                initAccountSingle(orderStatusBean);
                break;
            default:
                break;
        }
    }

    /**
     * Handles returned goods for reject orders. For cancelDefault1 to cancelDefault5 and
     * implementFinish with isRejectOrder, it rewrites the status text and description, adds
     * buttons and returns true so updateView stops. For the litigation statuses with
     * isRejectOrder, it only adds buttons and returns false, so updateView appends its own buttons
     * after them. All other cases return false and change nothing.
     */
    private boolean isRejectFinish(RecyclerOrderStatusBean orderStatusBean) {
        String status = orderStatusBean.getOrderStatus();
        if (TextUtils.equals("cancelDefault1", status)
                || TextUtils.equals("cancelDefault2", status)
                || TextUtils.equals("cancelDefault3", status)
                || TextUtils.equals("cancelDefault4", status)
                || TextUtils.equals("cancelDefault5", status)
                || TextUtils.equals("implementFinish", status)) {
            if (orderStatusBean.isRejectOrder()) {
                iv_status.setImageResource(R.mipmap.icj_wait_sign);
                tv_status.setText("确认退货");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orangeFF6600));
                tv_desc.setText("你退回的商品还未签收，请在收到退回商品后确认退货！");
                // The confirm-return button needs both conditions: the app has not recorded
                // receipt, and a return tracking id exists. The logistics button needs only the
                // first, so it can appear with an empty tracking id.
                if (!orderStatusBean.isAppReceiveStatus() && !TextUtils.isEmpty(orderStatusBean.getRejectTransportId())) {
                    createFunc("确认退货", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderReceive(orderStatusBean.getSequenceNbr());
                        }
                    });
                }
                if (!orderStatusBean.isAppReceiveStatus()) {
                    createFunc("查看物流", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, TrackActivity.class);
                            intent.putExtra("trackId", orderStatusBean.getRejectTransportId());
                            startActivity(intent);
                        }
                    });
                }
                // True tells updateView to skip its switch, so the status icon and color set just
                // above are kept.
                return true;
            }
            return false;
        }
        // Same buttons as above for litigation-stage reject orders, but the status text is kept
        // and false is returned.
        if (TextUtils.equals("waitLitigation", status)
                || TextUtils.equals("waitLitigated", status)
                || TextUtils.equals("waitSentence", status)
                || TextUtils.equals("waitImplement", status)
                || TextUtils.equals("implementing", status)
        ) {
            if (orderStatusBean.isRejectOrder()) {
                if (!orderStatusBean.isAppReceiveStatus() && !TextUtils.isEmpty(orderStatusBean.getRejectTransportId())) {
                    createFunc("确认退货", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderReceive(orderStatusBean.getSequenceNbr());
                        }
                    });
                }
                if (!orderStatusBean.isAppReceiveStatus()) {
                    createFunc("查看物流", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, TrackActivity.class);
                            intent.putExtra("trackId", orderStatusBean.getRejectTransportId());
                            startActivity(intent);
                        }
                    });
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Adds the confirm-return button only when a return tracking id is present. The logistics
     * button is always added, even when the tracking id passed to TrackActivity is empty.
     */
    private void isGeneralFinish(RecyclerOrderStatusBean orderStatusBean) {
        if (!TextUtils.isEmpty(orderStatusBean.getRejectTransportId())) {
            createFunc("确认退货", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderReceive(orderStatusBean.getSequenceNbr());
                }
            });
        }
        createFunc("查看物流", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TrackActivity.class);
                intent.putExtra("trackId", orderStatusBean.getRejectTransportId());
                startActivity(intent);
            }
        });
    }

    /**
     * Renders panel 4 for one requested item. The status maps to bodyType 0 to 6 in the order of
     * the cases below, and each bodyType sets its background, icon, label and tap action.
     * getIsCheck() == 0 shows the tappable centre with icon, label and rejection text; any other
     * value shows the completed background and a generic tip. For example, "reSign" with isCheck 0
     * gets ic_qianm_start, ic_qianm_center and a tap that opens reSign().
     */
    private void initAccountSingle(RecyclerOrderStatusBean orderStatusBean) {
        final String status = orderStatusBean.getOrderStatus();
        // Requests the reference video URLs asynchronously. A tap on the left bottom button before
        // the reply finds an empty URL and only shows a toast.
        getWXAndZFBBillConfig();
        setLayoutView(4);
        tv_single_title.setText(orderStatusBean.getStatusTitle());
        int bodyType = -1;
        switch (status) {
            case "updateOpenBankMsg":
                bodyType = 0;
                break;
            case "checkIdNumberAgain":
                bodyType = 1;
                break;
            case "uploadWXCreditDetail":
                bodyType = 2;
                break;
            case "uploadZfbCreditDetail":
                bodyType = 3;
                break;
            case "reSign":
                bodyType = 4;
                break;
            case "reUploadPictures":
                bodyType = 5;
                break;
            case "updateReceiptDetail":
                bodyType = 6;
                break;
            default:
                break;
        }
        // Defaults used when a case does not set them. The WeChat and Alipay pending cases keep
        // drawable_record_icon, and an unknown status (bodyType -1) sets icon to 0 and keeps bg 0.
        int bg = 0;
        int icon = R.drawable.drawable_record_icon;
        String accountTips = "";
        switch (bodyType) {
            case 0:
                if (orderStatusBean.getIsCheck() == 0) {
                    bg = R.mipmap.ic_single_kaihu_start;
                    icon = R.mipmap.ic_single_kaihu_center;
                    accountTips = "修改开户行";
                } else {
                    bg = R.mipmap.ic_single_kaihu_complete;
                    icon = 0;
                }
                // The bottom button row is visible only for the WeChat and Alipay items. Every
                // other bodyType hides it here, so a row left visible by an earlier render is also
                // hidden.
                ll_single_bottom.setVisibility(View.GONE);
                ll_single_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BankCreditActivity.class);
                        intent.putExtra("bank_gredite_oder_id", orderStatusBean.getSequenceNbr());
                        intent.putExtra("bankcardName", orderStatusBean.getBankName());
                        intent.putExtra("bankcardNumber", orderStatusBean.getBankNum());
                        startActivity(intent);
                    }
                });
                break;
            case 1:
                if (orderStatusBean.getIsCheck() == 0) {
                    bg = R.mipmap.ic_single_card_start;
                    icon = R.mipmap.ic_single_card_center;
                    accountTips = "身份证重新认证";
                } else {
                    bg = R.mipmap.ic_single_card_complete;
                    icon = 0;
                }
                ll_single_bottom.setVisibility(View.GONE);
                // One AuthPresenter per render. The click posts a sticky AuthChannelEvent with the
                // order number before getAuthType, so the authorisation screen it leads to can
                // still read the event after registering.
                AuthPresenter authPresenter = new AuthPresenter();
                ll_single_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().postSticky(new AuthChannelEvent(orderStatusBean.getSequenceNbr()));
                        authPresenter.getAuthType(mContext);
                    }
                });
                break;
            case 2:
                if (orderStatusBean.getIsCheck() == 0) {
                    bg = R.drawable.drawabe_wechat_noo;
                    accountTips = "点击录制微信";
                } else {
                    bg = R.drawable.drawabe_wechat_super;
                    icon = 0;
                }
                ll_single_bottom.setVisibility(View.VISIBLE);
                btn_single_left.setText("微信参考");
                btn_single_right.setText("审核四要素");
                btn_single_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoPlayVideoActivity(moreWxVideoUrl);
                    }
                });
                btn_single_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoWebActivity(false);
                    }
                });
                ll_single_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recording starts only when the WeChat app is installed.
                        // allControlRecord(true) then requests permissions and a video id for the
                        // WeChat path.
                        if (AppIntentUtil.isInstallWx(mContext)) {
                            allControlRecord(true);
                        } else {
                            showToast("请先安装微信");
                        }
                    }
                });
                break;
            case 3:
                if (orderStatusBean.getIsCheck() == 0) {
                    bg = R.drawable.drawable_zhifubao_super_noo;
                    accountTips = "点击录制支付宝";
                } else {
                    bg = R.drawable.drawable_zhifubao_super;
                    icon = 0;
                }
                ll_single_bottom.setVisibility(View.VISIBLE);
                btn_single_left.setText("支付宝参考");
                btn_single_right.setText("审核五要素");
                btn_single_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoPlayVideoActivity(moreZfbVideoUrl);
                    }
                });
                btn_single_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoWebActivity(true);
                    }
                });
                ll_single_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow for Alipay: the app must be installed, and
                        // allControlRecord(false) selects the Alipay video id and request code.
                        if (AppIntentUtil.isInstallAli(mContext)) {
                            allControlRecord(false);
                        } else {
                            showToast("请先安装支付宝");
                        }
                    }
                });
                break;
            case 4:
                if (orderStatusBean.getIsCheck() == 0) {
                    bg = R.mipmap.ic_qianm_start;
                    icon = R.mipmap.ic_qianm_center;
                    accountTips = "重新签名";
                } else {
                    bg = R.mipmap.ic_qianm_complete;
                    icon = 0;
                }
                ll_single_bottom.setVisibility(View.GONE);
                ll_single_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reSign();
                    }
                });
                break;
            case 5:
                if (orderStatusBean.getIsCheck() == 0) {
                    bg = R.mipmap.ic_upload_start;
                    icon = R.mipmap.ic_upload_center;
                    accountTips = "上传物品图片";
                } else {
                    bg = R.mipmap.ic_upload_complete;
                    icon = 0;
                }
                ll_single_bottom.setVisibility(View.GONE);
                ll_single_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reUpload();
                    }
                });
                break;
            case 6:
                if (orderStatusBean.getIsCheck() == 0) {
                    bg = R.mipmap.ic_pinz_start;
                    icon = R.mipmap.ic_pinz_center;
                    accountTips = "购物凭证";
                } else {
                    bg = R.mipmap.ic_pinz_complete;
                    icon = 0;
                }
                ll_single_bottom.setVisibility(View.GONE);
                ll_single_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateReceipt();
                    }
                });
                break;
            default:
                icon = 0;
                break;
        }
        // Resource id 0 removes the background, which happens for an unknown status.
        rl_single_bg.setBackgroundResource(bg);
        // The same isCheck value chose the images above. A pending item shows the server's
        // rejection contents, while a completed item hides the tappable centre and shows the fixed
        // tip.
        if (orderStatusBean.getIsCheck() == 0) {
            ll_single_center.setVisibility(View.VISIBLE);
            iv_single_account.setImageResource(icon);
            tv_single_account.setText(accountTips);
            tv_settle_single_tips.setText(orderStatusBean.getRejectContents());
        } else {
            ll_single_center.setVisibility(View.GONE);
            tv_settle_single_tips.setText("提供完整的资料，可以加快您的审核。");
        }
        // Cancel goes through the generic confirm dialog and cancelOrder; submit sends
        // submitSingleOrder.
        tv_single_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        tv_single_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSingleOrder();
            }
        });
    }

    /**
     * Builds the account-list adapter; each row is one StatusNameBean. The row's name selects the
     * same background, icon, label and action as initAccountSingle, and getType() == 0 marks a
     * pending row. The bank and identity rows read mOrderStatusBean when tapped, so they always
     * use the latest order.
     */
    private void initAccountAdapter(List<StatusNameBean> accountList) {
        BaseQuickAdapter<StatusNameBean, BaseViewHolder> adapter = new BaseQuickAdapter<StatusNameBean, BaseViewHolder>(R.layout.item_settle_account, accountList) {
            @Override
            protected void convert(BaseViewHolder helper, StatusNameBean item) {
                RelativeLayout rl_account_bg = helper.getView(R.id.rl_account_bg);
                LinearLayout ll_account_center = helper.getView(R.id.ll_account_center);
                ImageView iv_settle_account = helper.getView(R.id.iv_settle_account);
                TextView tv_settle_account = helper.getView(R.id.tv_settle_account);
                TextView tv_settle_account_tips = helper.getView(R.id.tv_settle_account_tips);
                LinearLayout ll_account_bottom = helper.getView(R.id.ll_account_bottom);
                Button btn_account_left = helper.getView(R.id.btn_account_left);
                Button btn_account_right = helper.getView(R.id.btn_account_right);
                String status = item.getName();
                int bg = 0;
                int icon = R.drawable.drawable_record_icon;
                String accountTips = "";
                // A null item name would throw here, so each StatusNameBean must carry a name.
                switch (status) {
                    case "reSign":
                        if (item.getType() == 0) {
                            bg = R.mipmap.ic_qianm_start;
                            icon = R.mipmap.ic_qianm_center;
                            accountTips = "重新签名";
                        } else {
                            bg = R.mipmap.ic_qianm_complete;
                            icon = 0;
                        }
                        // Rows are recycled, so every case sets the bottom row's visibility itself
                        // rather than relying on the layout default.
                        ll_account_bottom.setVisibility(View.GONE);
                        ll_account_center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reSign();
                            }
                        });
                        break;
                    case "reUploadPictures":
                        if (item.getType() == 0) {
                            bg = R.mipmap.ic_upload_start;
                            icon = R.mipmap.ic_upload_center;
                            accountTips = "上传物品图片";
                        } else {
                            bg = R.mipmap.ic_upload_complete;
                            icon = 0;
                        }
                        ll_account_bottom.setVisibility(View.GONE);
                        ll_account_center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reUpload();
                            }
                        });
                        break;
                    case "updateReceiptDetail":
                        if (item.getType() == 0) {
                            bg = R.mipmap.ic_pinz_start;
                            icon = R.mipmap.ic_pinz_center;
                            accountTips = "购物凭证";
                        } else {
                            bg = R.mipmap.ic_pinz_complete;
                            icon = 0;
                        }
                        ll_account_bottom.setVisibility(View.GONE);
                        ll_account_center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateReceipt();
                            }
                        });
                        break;
                    case "uploadWXCreditDetail":
                        if (item.getType() == 0) {
                            bg = R.drawable.drawabe_wechat_noo;
                            accountTips = "点击录制微信";
                        } else {
                            bg = R.drawable.drawabe_wechat_super;
                            icon = 0;
                        }
                        ll_account_bottom.setVisibility(View.VISIBLE);
                        btn_account_left.setText("微信参考");
                        btn_account_right.setText("审核四要素");
                        btn_account_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoPlayVideoActivity(moreWxVideoUrl);
                            }
                        });
                        btn_account_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoWebActivity(false);
                            }
                        });
                        ll_account_center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppIntentUtil.isInstallWx(mContext)) {
                                    allControlRecord(true);
                                } else {
                                    showToast("请先安装微信");
                                }
                            }
                        });
                        break;
                    case "uploadZfbCreditDetail":
                        if (item.getType() == 0) {
                            bg = R.drawable.drawable_zhifubao_super_noo;
                            accountTips = "点击录制支付宝";
                        } else {
                            bg = R.drawable.drawable_zhifubao_super;
                            icon = 0;
                        }
                        ll_account_bottom.setVisibility(View.VISIBLE);
                        btn_account_left.setText("支付宝参考");
                        btn_account_right.setText("审核五要素");
                        btn_account_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoPlayVideoActivity(moreZfbVideoUrl);
                            }
                        });
                        btn_account_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoWebActivity(true);
                            }
                        });
                        ll_account_center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppIntentUtil.isInstallAli(mContext)) {
                                    allControlRecord(false);
                                } else {
                                    showToast("请先安装支付宝");
                                }
                            }
                        });
                        break;
                    case "updateOpenBankMsg":
                        if (item.getType() == 0) {
                            bg = R.mipmap.ic_single_kaihu_start;
                            icon = R.mipmap.ic_single_kaihu_center;
                            accountTips = "修改开户行";
                        } else {
                            bg = R.mipmap.ic_single_kaihu_complete;
                            icon = 0;
                        }
                        ll_account_bottom.setVisibility(View.GONE);
                        ll_account_center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, BankCreditActivity.class);
                                // Reads mOrderStatusBean at click time, not when the row is bound,
                                // so a reload between binding and the tap sends the newer order's
                                // bank data.
                                intent.putExtra("bank_gredite_oder_id", mOrderStatusBean.getSequenceNbr());
                                intent.putExtra("bankcardName", mOrderStatusBean.getBankName());
                                intent.putExtra("bankcardNumber", mOrderStatusBean.getBankNum());
                                startActivity(intent);
                            }
                        });
                        break;
                    case "checkIdNumberAgain":
                        if (item.getType() == 0) {
                            bg = R.mipmap.ic_single_card_start;
                            icon = R.mipmap.ic_single_card_center;
                            accountTips = "身份证重新认证";
                        } else {
                            bg = R.mipmap.ic_single_card_complete;
                            icon = 0;
                        }
                        ll_account_bottom.setVisibility(View.GONE);
                        // Created per bound row. The click posts the sticky order event before
                        // asking for the auth type, as in initAccountSingle.
                        AuthPresenter authPresenter = new AuthPresenter();
                        ll_account_center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().postSticky(new AuthChannelEvent(mOrderStatusBean.getSequenceNbr()));
                                authPresenter.getAuthType(mContext);
                            }
                        });
                        break;
                    // Unknown names get no icon and keep bg 0, which removes the row background
                    // below.
                    default:
                        icon = 0;
                        break;
                }
                rl_account_bg.setBackgroundResource(bg);

                // Pending rows show the tappable centre with the row's own rejection text;
                // completed rows hide the centre and show the fixed tip.
                if (item.getType() == 0) {
                    ll_account_center.setVisibility(View.VISIBLE);
                    iv_settle_account.setImageResource(icon);
                    tv_settle_account.setText(accountTips);
                    tv_settle_account_tips.setText(item.getRejectContent());
                } else {
                    ll_account_center.setVisibility(View.GONE);
                    tv_settle_account_tips.setText("提供完整的资料，可以加快您的审核。");
                }
            }
        };
        // Each render installs a new layout manager and adapter, so the list always shows the
        // current order's items.
        rv_account.setLayoutManager(new LinearLayoutManager(mContext));
        rv_account.setAdapter(adapter);
    }


    /**
     * Shared buttons for the litigation stages: view the contract and open the settlement screen.
     */
    private void litigation() {
        createFunc("查看合同", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkContract();
            }
        });
        createFunc("申请和解", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCompromise();
            }
        });
    }

    /**
     * Appends a disabled button with the given text and no click listener.
     */
    private void createEnableFunc(CharSequence text) {
        TextView tv_func = createFuncTextView(text);
        tv_func.setEnabled(false);
        ll_func.addView(tv_func);
    }


    /**
     * Appends a clickable button built by createFuncTextView to ll_func. Buttons appear in call
     * order.
     */
    private void createFunc(CharSequence text, View.OnClickListener onClickListener) {
        TextView tv_func = createFuncTextView(text);
        tv_func.setOnClickListener(onClickListener);
        ll_func.addView(tv_func);
    }


    /**
     * Builds a 145 x 38 dp action button with a 10 dp top margin and selector colors. Labels
     * longer than 8 characters use 13 sp text and shorter ones 14 sp; for example, a 6-character
     * label gets 14 sp.
     */
    private TextView createFuncTextView(CharSequence text) {
        TextView tv_func = new TextView(mContext);
        tv_func.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dip2px(mContext, 145), DisplayUtils.dip2px(mContext, 38)));
        // The params are read back and changed in place, then set again so the new margin takes
        // effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_func.getLayoutParams();
        layoutParams.setMargins(0, DisplayUtils.dip2px(mContext, 10), 0, 0);
        tv_func.setLayoutParams(layoutParams);
        tv_func.setText(text);
        tv_func.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.selector_btn_settle_color));
        if (!TextUtils.isEmpty(text) && text.length() > 8) {
            tv_func.setTextSize(13);
        } else {
            tv_func.setTextSize(14);
        }
        tv_func.setGravity(Gravity.CENTER);
        tv_func.setBackgroundResource(R.drawable.selector_btn_settle_bg);
        return tv_func;
    }


    /**
     * Generic cancel button, styled differently from the action buttons. Its tap opens showDialog,
     * which leads to cancelOrder.
     */
    private void createCancel() {
        TextView tv_func_cancel = new TextView(mContext);
        tv_func_cancel.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dip2px(mContext, 145), DisplayUtils.dip2px(mContext, 38)));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_func_cancel.getLayoutParams();
        layoutParams.setMargins(0, DisplayUtils.dip2px(mContext, 10), 0, 0);
        tv_func_cancel.setLayoutParams(layoutParams);
        tv_func_cancel.setText("取消订单");
        tv_func_cancel.setTextColor(mContext.getResources().getColor(R.color.color_262537));
        tv_func_cancel.setTextSize(14);
        tv_func_cancel.setGravity(Gravity.CENTER);
        tv_func_cancel.setBackgroundResource(R.drawable.bg_19_1_989898_ffffff);
        tv_func_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        ll_func.addView(tv_func_cancel);
    }

    /**
     * Same look as the generic cancel button, but the caller supplies the tap action; the
     * "waitDelivery" case uses it for its breach warning dialog.
     */
    private void createCancel(View.OnClickListener onClickListener) {
        TextView tv_func_cancel = new TextView(mContext);
        tv_func_cancel.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dip2px(mContext, 145), DisplayUtils.dip2px(mContext, 38)));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_func_cancel.getLayoutParams();
        layoutParams.setMargins(0, DisplayUtils.dip2px(mContext, 10), 0, 0);
        tv_func_cancel.setLayoutParams(layoutParams);
        tv_func_cancel.setText("取消订单");
        tv_func_cancel.setTextColor(mContext.getResources().getColor(R.color.color_262537));
        tv_func_cancel.setTextSize(14);
        tv_func_cancel.setGravity(Gravity.CENTER);
        tv_func_cancel.setBackgroundResource(R.drawable.bg_19_1_989898_ffffff);
        tv_func_cancel.setOnClickListener(onClickListener);
        ll_func.addView(tv_func_cancel);
    }

    /**
     * Adds the generic cancel button for the listed statuses. Each check compares the same string,
     * so at most one matches and at most one button is added. "eSign" has no case in updateView,
     * so for it this button is the only action.
     */
    private void initCancel(String status) {
        if ("waitApprove".equals(status)) {
            createCancel();
        }
        if ("waitEmpower".equals(status)) {
            createCancel();
        }
        if ("eSign".equals(status)) {
            createCancel();
        }

        if ("uploadWXBill".equals(status)) {
            createCancel();
        }

        if ("reUploadPictures".equals(status)) {
            createCancel();
        }

        if ("updateReceiptDetail".equals(status)) {
            createCancel();
        }

        if ("unapproved".equals(status)) {
            createCancel();
        }

        if ("multiStatusAuditFailed".equals(status)) {
            createCancel();
        }

        //上传微信账单
        if ("uploadWXCreditDetail".equals(status)) {
            createCancel();
        }

        //上传支付宝账单
        if ("uploadZfbCreditDetail".equals(status)) {
            createCancel();
        }

        if ("waitRecyclingDeliver".equals(status)) {
            createCancel();
        }
    }


    /**
     * Generic order-cancel confirmation. The left button dismisses the dialog and calls
     * cancelOrder, and the right one only dismisses it.
     */
    private void showDialog() {
        FunctionDialog dialog = new FunctionDialog(mContext);
        dialog.setTitle("取消订单")
                .setContent("是否确认取消正在进行中的订单?")
                .goneIvCancel()
                .setBottomLeft("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        cancelOrder();
                    }
                })
                .setBottomRight("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Cancels the current order and does nothing when no order is loaded. Success requires both
     * code 200 and data true. The loader is then left up, and the reload started by loadData hides
     * it when its reply arrives.
     */
    private void cancelOrder() {
        if(mOrderStatusBean==null){
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sequenceNbr", mOrderStatusBean.getSequenceNbr());
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi().cancelCreditRecyclerOrder(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.getData()) {
                        showToast("订单取消成功");
                        loadData();
                    } else {
                        hideLoadingDialog();
                        showLongToast(bean.getMsg());
                    }
                }, e -> {
                    hideLoadingDialog();
                    showError();
                }));
    }

    /**
     * Cancel path for the general-order negotiation: the same confirmation and success rule as
     * showDialog and cancelOrder, but sent to the general-order endpoint. The order number is read
     * when the user confirms.
     */
    private void cancelGeneralRecyclerOrder() {
        if(mOrderStatusBean==null){
            return;
        }
        FunctionDialog dialog = new FunctionDialog(mContext);
        dialog.setTitle("取消订单")
                .setContent("是否确认取消正在进行中的订单?")
                .goneIvCancel()
                .setBottomLeft("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Map<String, Object> map = new HashMap<>();
                        map.put("sequenceNbr", mOrderStatusBean.getSequenceNbr());
                        showLoadingDialog();
                        addDispose(RetrofitService.getInstance().createShowApi().cancelGeneralRecyclerOrder(map)
                                .compose(Transformer.io_main())
                                .subscribe(bean -> {
                                    if (bean.getCode() == 200 && bean.getData()) {
                                        showToast("订单取消成功");
                                        loadData();
                                    } else {
                                        hideLoadingDialog();
                                        showLongToast(bean.getMsg());
                                    }
                                }, e -> {
                                    hideLoadingDialog();
                                    showError();
                                }));
                    }
                })
                .setBottomRight("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Submits the multi-item account order. A non-200 or false reply shows the server message in a
     * notice dialog. A request error with code 400 also uses the notice dialog, and any other code
     * shows a long toast.
     */
    private void submitOrder() {
        if(mOrderStatusBean==null){
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sequenceNbr", mOrderStatusBean.getSequenceNbr());
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi().submitOrder(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.getData()) {
                        showToast("订单提交成功");
                        loadData();
                    } else {
                        hideLoadingDialog();
                        showAgreeDialog(bean.getMsg());
                    }
                }, new OnErrorCallBack(false) {
                    @Override
                    public void error(int code, String errorMsg) {
                        hideLoadingDialog();
                        if (code == 400) {
                            showAgreeDialog(errorMsg);

                        } else {
                            showLongToast(errorMsg);
                        }
                    }
                }));
    }

    /**
     * Submits the single-item order. On success the panel reloads; a refused reply shows the
     * message, while a request error only hides the loader.
     */
    private void submitSingleOrder() {
        if(mOrderStatusBean==null){
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sequenceNbr", mOrderStatusBean.getSequenceNbr());
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi().submitSingleOrder(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.getData()) {
                        showToast("订单提交成功");
                        loadData();
                    } else {
                        hideLoadingDialog();
                        showLongToast(bean.getMsg());
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String errorMsg) {
                        hideLoadingDialog();
                    }
                }));
    }

    /**
     * Confirms switching to general recovery. In this dialog the left button only dismisses and
     * the right button sends the request. On code 200 the returned order replaces mOrderStatusBean
     * and is rendered, and then the mail screen opens. goMail reads the field, so the assignment
     * must come before it.
     */
    private void generalRecover(String sequenceNbr) {
        FunctionDialog dialog = new FunctionDialog(mContext);
        dialog.setTitle("提交订单")
                .setContent("确认以普通回收的方式提交订单?")
                .goneIvCancel()
                .setBottomLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setBottomRight(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("sequenceNbr", sequenceNbr);
                        showLoadingDialog();
                        addDispose(RetrofitService.getInstance().createShowApi().getCreditGeneralRecoverOrder(map)
                                .compose(Transformer.io_main())
                                .subscribe(new Consumer<BaseBean<RecyclerOrderStatusBean>>() {
                                    @Override
                                    public void accept(BaseBean<RecyclerOrderStatusBean> bean) throws Exception {
                                        dialog.dismiss();
                                        hideLoadingDialog();
                                        if (bean.getCode() == 200) {
                                            mOrderStatusBean = bean.getData();
                                            initStatus(mOrderStatusBean);
                                            goMail();
                                        } else {
                                            showLongToast(bean.getMsg());
                                        }
                                    }
                                }, new OnErrorCallBack() {
                                    @Override
                                    public void error(int code, String errorMsg) {
                                        hideLoadingDialog();
                                    }
                                }));
                    }
                }).show();
    }

    /**
     * Confirms receipt of the returned goods with the right button. On code 200 loadData reloads
     * the order, and its reply hides the loader; other codes hide the loader and show the message.
     */
    private void orderReceive(String sequenceNbr) {
        FunctionDialog dialog = new FunctionDialog(mContext);
        dialog.setTitle("确认退货")
                .setContent("确认签收退回的回收商品")
                .goneIvCancel()
                .setBottomLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setBottomRight(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("sequenceNbr", sequenceNbr);
                        showLoadingDialog();
                        addDispose(RetrofitService.getInstance().createShowApi().rejectReceive(map)
                                .compose(Transformer.io_main())
                                .subscribe(new Consumer<BaseBean<String>>() {
                                    @Override
                                    public void accept(BaseBean<String> bean) throws Exception {
                                        dialog.dismiss();
                                        if (bean.getCode() == 200) {
                                            loadData();
                                        } else {
                                            hideLoadingDialog();
                                            showLongToast(bean.getMsg());
                                        }
                                    }
                                }, new OnErrorCallBack() {
                                    @Override
                                    public void error(int code, String errorMsg) {
                                        hideLoadingDialog();
                                    }
                                }));
                    }
                }).show();
    }


    /**
     * Shows the server message in the notice dialog's media layout; submitOrder uses it for
     * refused submissions.
     */
    private void showAgreeDialog(String errorMsg) {
        NoticeDialog dialog = new NoticeDialog(mContext);
        dialog.showMediaDialog(errorMsg);
    }

    /**
     * Accepts the new offer. isGeneral chooses between the general-order endpoint and the regular
     * one. Both share the same handling: success needs code 200 and data true and then reloads, a
     * refusal shows the message, and an error only hides the loader.
     */
    private void agreeQuoted(String sequenceNbr, boolean isGeneral) {
        Map<String, Object> map = new HashMap<>();
        map.put("sequenceNbr", sequenceNbr);
        showLoadingDialog();

        if (isGeneral) {
            addDispose(RetrofitService.getInstance().createShowApi().agreeGeneralQuoted(map)
                    .compose(Transformer.io_main())
                    .subscribe(bean -> {
                        if (bean.getCode() == 200 && bean.getData()) {
                            showToast("订单提交成功");
                            loadData();
                        } else {
                            hideLoadingDialog();
                            showLongToast(bean.getMsg());
                        }
                    }, new OnErrorCallBack() {
                        @Override
                        public void error(int code, String errorMsg) {
                            hideLoadingDialog();
                        }
                    }));
        } else {
            addDispose(RetrofitService.getInstance().createShowApi().agreeQuoted(map)
                    .compose(Transformer.io_main())
                    .subscribe(bean -> {
                        if (bean.getCode() == 200 && bean.getData()) {
                            showToast("订单提交成功");
                            loadData();
                        } else {
                            hideLoadingDialog();
                            showLongToast(bean.getMsg());
                        }
                    }, new OnErrorCallBack() {
                        @Override
                        public void error(int code, String errorMsg) {
                            hideLoadingDialog();
                        }
                    }));
        }
    }

    /**
     * Opens the mail screen with the whole current order parcelled under "MODELINFO" inside the
     * "bundle_data" bundle.
     */
    private void goMail() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("MODELINFO", mOrderStatusBean);
        Intent intent;
        intent = new Intent(mContext, FillPostNumberActivity.class);
        intent.putExtra("bundle_data", bundle);
        startActivity(intent);
    }

    /**
     * Opens the order-detail view of the evaluation screen with the model, transport id and paid
     * amount. The order's message string is parsed by JsonParseUtils into the parcelable list sent
     * as "EVAL_QUESTION".
     */
    private void checkOrder() {
        Intent intent = new Intent(mContext, EvaluatedPriceActivity.class);
        intent.putExtra("FLAG_RECYCLING_ORDER_DETAIL", true);
        intent.putExtra("PHONEMODEL", mOrderStatusBean.getModel());
        intent.putExtra("transport_id", mOrderStatusBean.getTransportId());
        intent.putExtra("EVAL_LASTPRICE", mOrderStatusBean.getPayAmount());
        String message = mOrderStatusBean.getMessage();
        intent.putParcelableArrayListExtra("EVAL_QUESTION", new JsonParseUtils().messageToUseContion(message));
        startActivity(intent);
    }

    /**
     * Opens the settlement screen for recycling. The order amount comes from getOrderAmount here,
     * whereas applyCancelContract uses getPayAmount; the order's own status is sent.
     */
    private void applyCompromise() {
        Intent intent = new Intent(mContext, BreakContractActivity.class);
        intent.putExtra("isRecycling", true);
        intent.putExtra("orderAmount", mOrderStatusBean.getOrderAmount());
        intent.putExtra("defaultAmount", mOrderStatusBean.getDefaultAmount());
        intent.putExtra("allAmount", mOrderStatusBean.getAllAmount());
        intent.putExtra("orderNo", String.valueOf(mOrderStatusBean.getSequenceNbr()));
        intent.putExtra("litigationAmount", String.valueOf(mOrderStatusBean.getLitigationAmount()));
        intent.putExtra("status", mOrderStatusBean.getOrderStatus());
        startActivity(intent);
    }

    private void checkContract() {
        Intent intent = new Intent(mContext, CheckContractActivity.class);
        intent.putExtra("contractClass", 0);
        intent.putExtra("sequence_nbr", mOrderStatusBean.getSequenceNbr());
        intent.putExtra("signUrl", mOrderStatusBean.getContractUrl());
        Log.e(TAG, "checkContract: signUrl = " + mOrderStatusBean.getContractUrl());
        intent.putExtra("CONTRACT_CLASS_NAME", "闲置商品回收合同");
        startActivity(intent);
    }

    /**
     * Opens the contract-termination screen with the given status. The cancel-default amount is
     * added only for "waitDelivery", and the orderAmount extra comes from getPayAmount.
     */
    private void applyCancelContract(String status) {
        Intent intent = new Intent(mContext, BreakContractActivity.class);
        intent.putExtra("isRecycling", true);
        intent.putExtra("orderAmount", mOrderStatusBean.getPayAmount());
        intent.putExtra("defaultAmount", mOrderStatusBean.getDefaultAmount());
        if (TextUtils.equals("waitDelivery", status)) {
            intent.putExtra("cancelDefaultAmount", mOrderStatusBean.getCancelDefaultAmount());
        }
        intent.putExtra("allAmount", mOrderStatusBean.getAllAmount());
        intent.putExtra("orderNo", String.valueOf(mOrderStatusBean.getSequenceNbr()));
        intent.putExtra("litigationAmount", String.valueOf(mOrderStatusBean.getLitigationAmount()));
        intent.putExtra("status", status);
        startActivity(intent);
    }

    /**
     * Opens the contract screen in re-sign mode with the current contract URL.
     */
    private void reSign() {
        Intent intent = new Intent(mContext, ContractActivity.class);
        intent.putExtra("sequenceNbr", mOrderStatusBean.getSequenceNbr());
        intent.putExtra("RESIGN", true);
        intent.putExtra("CONTRACT_CLASS_NAME", mContext.getString(R.string.contract_idle_goods));
        intent.putExtra("signUrl", mOrderStatusBean.getContractUrl());
        startActivity(intent);
    }

    /**
     * Opens the photo re-upload screen; the order number is sent as a String.
     */
    private void reUpload() {
        Intent intent = new Intent(mContext, ReUploadPhotoActivity.class);
        intent.putExtra("sequenceNbr", String.valueOf(mOrderStatusBean.getSequenceNbr()));
        startActivity(intent);
    }

    /**
     * Opens the WeChat bill upload screen with WECHAT_BILL_FROM 0 and the order number under the
     * key "sequeneceNbr".
     */
    private void uploadWXBill() {
        Intent intent = new Intent(mContext, UploadWechatBillActivity.class);
        intent.putExtra("WECHAT_BILL_FROM", 0);
        intent.putExtra("sequeneceNbr", mOrderStatusBean.getSequenceNbr());
        startActivity(intent);
    }

    /**
     * Opens the credit upload screen on its WeChat path with "wx_credit" as from_type.
     */
    private void uploadWXCredit() {
        Intent intent = new Intent(mContext, UploadCreditlActivity.class);
        intent.putExtra("from_type", "wx_credit");
        intent.putExtra("sequenece_nbr", mOrderStatusBean.getSequenceNbr());
        startActivity(intent);
    }

    /**
     * Opens the same upload screen on its Alipay path, with "uploadZfbCreditDetail" as from_type.
     */
    private void uploadAliCredit() {
        Intent intent = new Intent(mContext, UploadCreditlActivity.class);
        intent.putExtra("from_type", "uploadZfbCreditDetail");
        intent.putExtra("sequenece_nbr", mOrderStatusBean.getSequenceNbr());
        startActivity(intent);
    }

    /**
     * Sends a new shopping receipt number. The input must be exactly 6 characters after trimming,
     * and the length filter already stops longer input. A value for which isRegrex returns true is
     * rejected with a toast before any request. On any reply the dialog is cleared and dismissed;
     * on code 200 the refresh message reloads the order.
     */
    private void updateReceipt() {
        showInvoiceDialog(view -> {
            Map<String, Object> map = new HashMap<>();
            String invoiceNumber = dialogEdit.getEditText().getText().toString().trim();

            if (!TextUtils.isEmpty(invoiceNumber) && invoiceNumber.length() == 6) {
                if (new InvoiceNumUtils().isRegrex(invoiceNumber)) {
                    showToast("请输入正确的购物凭证");
                    return;
                }
                map.put("receiptDetail", invoiceNumber);
                map.put("sequenceNbr", mOrderStatusBean.getSequenceNbr());
                map.put("newVersion", "1");
                addDispose(RetrofitService.getInstance().createShowApi().updateReceiptDetail(map)
                        .compose(Transformer.io_main())
                        .subscribe(bean -> {
                            dialogEdit.setEditText("");
                            dialogEdit.dismiss();
                            if (bean.getCode() == 200) {
                                Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT");
                                showToast("修改成功");
                            } else {
                                showLongToast(bean.getMsg());
                            }
                        }, new OnErrorCallBack() {
                            @Override
                            public void error(int code, String errorMsg) {
                                hideLoadingDialog();
                            }
                        }));
            } else {
                showToast("请输入六位数的购物凭证");
            }
        });
    }

    /**
     * Configures and shows the shared invoice dialog: a 6-character length filter, title, hint,
     * text style, a negative button that hides the keyboard, and the caller's positive action. The
     * settings are reapplied on every call because the instance is reused.
     */
    private void showInvoiceDialog(View.OnClickListener think) {
        if (null == dialogEdit) {
            dialogEdit = new ActionDialogEdit(mContext);
        }
        dialogEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        dialogEdit.setTitle(mContext.getResources().getString(R.string.fill_invoice_number));
        dialogEdit.getEditText().setHint(mContext.getResources().getString(R.string.fill_invoice_number));
        dialogEdit.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        dialogEdit.getEditText().setTextColor(ContextCompat.getColor(mContext, R.color.color_52));
        dialogEdit.setNegativeButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(dialogEdit.getEditText());
            }
        });
        dialogEdit.setPositiveButton(mContext.getResources().getString(R.string.confirm), think);
        dialogEdit.show();
    }

    /**
     * Opens the upload web page with credit_tempId 7 for the Alipay item and 8 for the WeChat
     * item.
     */
    private void gotoWebActivity(boolean is_zhifubao) {
        Intent intent = new Intent(mContext, WebActivitiesActivity.class);
        intent.putExtra("webType", "upload_web");
        if (is_zhifubao) {
            intent.putExtra("credit_tempId", 7);
        }else {
            intent.putExtra("credit_tempId", 8);
        }
        startActivity(intent);
    }

    /**
     * Plays the given reference video. The video URL stays empty until getWXAndZFBBillConfig has
     * answered, and an empty URL shows a toast instead.
     */
    private void gotoPlayVideoActivity(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            showToast("暂无视频信息");
            return;
        }
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        startActivity(intent);
    }

    /**
     * Starts a screen-recording session: checks the SDK level, then requests external storage read
     * and write permissions through RxPermissions. If the fragment is detached, nothing happens.
     * The RxManager is local to this call.
     */
    private void allControlRecord(boolean isWechat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getActivity() != null) {
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                RxManager rxManager = new RxManager();
                rxManager.add(rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    handPermiss(granted, isWechat);
                }));
            }
        } else {
            showToast("当前系统版本不支持");
        }
    }

    /**
     * Permission granted moves on to requesting a video id; refused shows a toast and stops.
     */
    private void handPermiss(boolean granted, boolean isWechat) {
        if (granted) {
            createVideoID(isWechat);
        } else {
            showToast("您拒绝了缺少必要权限，无法开始录屏");
        }
    }


    /**
     * Requests a video id, with factor "WX" for WeChat and "ZFB" for Alipay. The reply goes to
     * handVideoId with the same flag.
     */
    private void createVideoID(boolean isWechat) {
        Map<String, Object> map = new HashMap<>();
        if (isWechat) {
            map.put("factor", "WX");
        } else {
            map.put("factor", "ZFB");
        }
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi().createVideoID(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> handVideoId(bean, isWechat), new OnErrorCallBack() {
                    @Override
                    public void error(int code, String errorMsg) {
                        hideLoadingDialog();
                    }
                }));
    }

    /**
     * On code 200 with a non-empty video id, opens the media upload screen with the order number
     * and video id, then starts it with the WeChat or Alipay request code and the matching
     * current_upload flag. An empty id shows a network-error toast; any other code only hides the
     * loader.
     */
    private void handVideoId(BaseBean<UploadKeyModel> bean, boolean isWechat) {
        hideLoadingDialog();
        if (bean.getCode() == 200) {
            nativeVideoId = bean.getData().getVideoId();
            if (!TextUtils.isEmpty(nativeVideoId)) {
                Intent intent = new Intent(mContext, MediaUploadActivity.class);
                intent.putExtra("oder_id", mOrderStatusBean.getSequenceNbr());
                intent.putExtra("NATIVE_VIDEOID", nativeVideoId);
                //微信添加还是支付宝添加
                if (isWechat) {
                    intent.putExtra("current_upload", true);
                    startActivityForResult(intent, ACTIVITY_REQUEST_CODE_WECHAT);
                } else {
                    intent.putExtra("current_upload", false);
                    startActivityForResult(intent, ACTIVITY_REQUEST_CODE_ZHIFUBAO);
                }
            } else {
                showToast("网络异常，请检查网络后重试！");
            }
        }
    }

    /**
     * Fetches the reference video URLs only while one of them is still empty, so they are
     * requested at most until both are filled. A reply that is not 200 or has no data leaves them
     * as they were, and errors are only logged.
     */
    private void getWXAndZFBBillConfig() {
        if (TextUtils.isEmpty(moreZfbVideoUrl) || TextUtils.isEmpty(moreWxVideoUrl)) {
            HashMap<String, Object> map = new HashMap<>();
            addDispose(RetrofitClient.getInstance().createApi().selectWXBillConfig(map).compose(Transformer.io_main())
                    .subscribe(bean -> {
                        if (bean.getCode() == 200 && bean.getData() != null) {
                            moreZfbVideoUrl = bean.getData().getZfbCreditMp4Url();
                            moreWxVideoUrl = bean.getData().getWxCreditMp4Url();
                        }
                    }, e -> Log.e(TAG, "getWXAndZFBBillConfig: " + e.getMessage())));
        }
    }

}
