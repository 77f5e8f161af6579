/*
 * Shows the signed-in user's latest credit-mall order and builds its status screen. onResume
 * fetches the order when an auth token exists. getCreditMallOrder stores it in mCreditProductBean
 * and hands it to initStatus, which fills the shared title and description views, picks one of
 * four panels through setLayoutView, and lets updateView and initCancel append the action buttons.
 * The click handlers read the stored mCreditProductBean, so they depend on an earlier successful
 * fetch. Cancel and submit calls fetch again directly, while receipt confirmation and Zhima
 * authorization send REFRESH_STORE_ACCOUNT, which initMessage maps back to the fetch. Screen
 * recording asks for permissions, requests a video id for the chosen channel, and opens the upload
 * screen for a result.
 */
package com.sydedex.hgb.ui.statement;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.core.common.RxManager;
import com.base.core.messenger.Messenger;
import com.base.core.network.bean.BaseBean;
import com.base.core.tools.DisplayUtils;
import com.base.core.tools.SPUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseApplication;
import com.sydedex.hgb.base.BaseStatusFragment;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.event.AuthChannelEvent;
import com.sydedex.hgb.event.EventPaySuccessStatus;
import com.sydedex.hgb.model.encrypt.UploadKeyModel;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.AuthPresenter;
import com.sydedex.hgb.presenter.ZhimaAuthPresenter;
import com.sydedex.hgb.presenter.service.RetrofitClient;
import com.sydedex.hgb.ui.auth.AuthCenterActivity;
import com.sydedex.hgb.ui.contract.BreakContractActivity;
import com.sydedex.hgb.ui.contract.CheckContractActivity;
import com.sydedex.hgb.ui.contract.ContractActivity;
import com.sydedex.hgb.ui.order.OrderDetailActivity;
import com.sydedex.hgb.ui.statement.bean.CreditProductBean;
import com.sydedex.hgb.ui.statement.bean.StatusNameBean;
import com.sydedex.hgb.ui.statement.bean.WechatBillConfig;
import com.sydedex.hgb.ui.store.OrderByMoneyActivity;
import com.sydedex.hgb.ui.store.PayTypeActivity;
import com.sydedex.hgb.ui.webactivity.WebActivitiesActivity;
import com.sydedex.hgb.util.AppIntentUtil;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.NoticeDialog;
import com.sydedex.hgb.view.activity.MediaUploadActivity;
import com.sydedex.hgb.view.activity.UploadCreditlActivity;
import com.sydedex.hgb.widget.dialog.FunctionDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;
import www.actiondialog.widget.ActionDialog;

public class StoreAccountFragment1 extends BaseStatusFragment {
    /**
     * Views of the old layout (llOld). updateView sets this icon and the status text colour per
     * order status and appends action buttons to ll_func.
     */
    private ImageView iv_status;
    private TextView tv_status;
    private TextView tv_desc;
    private LinearLayout ll_func;

    /**
     * Views of the new layout (llNewLayout), shown only for the first approval round of
     * waitApprove1. initStatus writes title and content into both layouts so either panel is ready
     * when setLayoutView picks it.
     */
    private TextView tvTitleStatus;
    private TextView tvDes;
    private ImageView ivStatus;
    private Button btnVideo;
    private TextView tvCancel;
    private Button btnFive;

    /**
     * Contact lines of the new layout. They are first filled from SPUtil preferences and then
     * overwritten by the bill-config response when it arrives.
     */
    private TextView tvEmail;
    private TextView tvQQ1;
    private TextView tvQQ2;

    private LinearLayout llNewLayout;

    /**
     * Copy button for the email, and the container of the old layout.
     */
    private TextView tvCopy;
    private LinearLayout llOld;

    //显示账单
    private RelativeLayout rl_account;
    private TextView tv_account_title;
    private TextView tv_account_cancel;
    private TextView tv_account_submit;
    /**
     * List of per-item states, filled by initAccountAdapter when the order status is
     * multiStatusAuditFailed.
     */
    private RecyclerView rv_account;

    //显示单个账单
    private LinearLayout ll_single;
    /**
     * Parts of the single-item panel used by initAccountSingle. The center block is the clickable
     * action and is hidden once the item is checked. The bottom block holds the reference-video
     * and guide buttons and is shown only in the WeChat and Alipay cases.
     */
    private LinearLayout ll_single_center;
    private LinearLayout ll_single_bottom;
    private RelativeLayout rl_single_bg;
    private ImageView iv_single_account;
    private TextView tv_single_title;
    private TextView tv_single_account;
    private TextView tv_settle_single_tips;
    private TextView tv_single_cancel;
    private TextView tv_single_submit;
    private Button btn_single_left;
    private Button btn_single_right;

    //存储邮箱
    private String nativeEmail;
    /**
     * nativeVideoUrl feeds the no-argument gotoPlayVideoActivity. The two "more" URLs start empty
     * so getWXAndZFBBillConfig can tell whether it still has to fetch them.
     */
    private String nativeVideoUrl;
    private String moreZfbVideoUrl = "";
    private String moreWxVideoUrl = "";

    /**
     * Latest order from getCreditMallOrder. It is null before the first successful response or
     * when the server returns none, which is why most handlers that open other screens check it
     * first.
     */
    private CreditProductBean mCreditProductBean;

    /**
     * Request codes for the recording screen. handVideoId chooses one by channel so the returned
     * result shows whether WeChat or Alipay was recorded.
     */
    private static int ACTIVITY_REQUEST_CODE_WECHAT = 3;
    private static int ACTIVITY_REQUEST_CODE_ZHIFUBAO = 4;

    @Override
    public int initView() {
        return R.layout.fragment_recycling_account1;
    }

    /**
     * Refreshes on every resume, so the screen shows the new status after returning from payment,
     * upload or signing screens. Without a token it shows the empty state and sends no request.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        String authToken = UserInfoMessageManager.getInstance().getAuthToken();
        if (!TextUtils.isEmpty(authToken)) {
            getCreditMallOrder();
        } else {
            showEmpty();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initMessage so REFRESH_STORE_ACCOUNT no longer reaches
        // this fragment after it is destroyed.
        Messenger.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Every view is bound here before initMessage attaches listeners to tvCancel, tvCopy,
        // btnVideo and btnFive, so initMessage has to stay the last call.
        iv_status = mRoot.findViewById(R.id.iv_settle_status);
        tv_status = mRoot.findViewById(R.id.tv_settle_status);
        tv_desc = mRoot.findViewById(R.id.tv_settle_desc);
        ll_func = mRoot.findViewById(R.id.ll_settle_func);

        tvTitleStatus = mRoot.findViewById(R.id.tvTitleStatus);
        tvDes = mRoot.findViewById(R.id.tvDes);
        ivStatus = mRoot.findViewById(R.id.ivStatus);
        btnVideo = mRoot.findViewById(R.id.btnVideo);
        tvCancel = mRoot.findViewById(R.id.tvCancel);
        btnFive = mRoot.findViewById(R.id.btnFive);
        tvEmail = mRoot.findViewById(R.id.tvEmail);
        tvQQ1 = mRoot.findViewById(R.id.tvQQ1);
        tvQQ2 = mRoot.findViewById(R.id.tvQQ2);

        llNewLayout = mRoot.findViewById(R.id.llNewLayout);
        tvCopy = mRoot.findViewById(R.id.tvCopy);

        llOld = mRoot.findViewById(R.id.llOld);


        //多次审核失败
        rl_account = mRoot.findViewById(R.id.rl_account);
        tv_account_title = mRoot.findViewById(R.id.tv_account_title);
        tv_account_cancel = mRoot.findViewById(R.id.tv_account_cancel);
        tv_account_submit = mRoot.findViewById(R.id.tv_account_submit);
        rv_account = mRoot.findViewById(R.id.rv_account);

        //单个视频审核失败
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
        // Any sender of REFRESH_STORE_ACCOUNT, such as the receipt confirmation or the Zhima
        // authorization callback, triggers a fresh order fetch.
        Messenger.getDefault().register(this, "REFRESH_STORE_ACCOUNT", () -> getCreditMallOrder());

        tvCancel.setOnClickListener(view -> {
            showDialog();
        });

        tvCopy.setOnClickListener(view -> {
            handCopyClipboad();
        });

        btnVideo.setOnClickListener(view -> {
            gotoPlayVideoActivity();
        });

        //上传指南
        btnFive.setOnClickListener(view -> {
            gotoWebActivity();
        });
    }

    /**
     * Opens the upload guide page without a credit template id; the boolean overload further down
     * adds one.
     */
    private void gotoWebActivity() {
        Intent intent = new Intent(mContext, WebActivitiesActivity.class);
        intent.putExtra("webType", "upload_web");
        startActivity(intent);
    }

    /**
     * Plays the video URL that the bill-config response in initStatus stored. An empty or null
     * URL, for example before that response arrives, only shows a toast.
     */
    private void gotoPlayVideoActivity() {
        if (TextUtils.isEmpty(nativeVideoUrl)) {
            showToast("暂无视频信息");
            return;
        }
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("videoUrl", nativeVideoUrl);
        startActivity(intent);
    }

    private void handCopyClipboad() {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The email saved in preferences takes priority. nativeEmail is used only when the stored
        // value is empty. When the clipboard service is null, nothing is copied and no toast
        // appears.
        String clipbordEmail = (String) SPUtil.get(mContext, "nativeEmail", "");
        ClipData intent = ClipData.newPlainText("Label", TextUtils.isEmpty(clipbordEmail) ? nativeEmail : clipbordEmail);
        if (cmb != null) {
            cmb.setPrimaryClip(intent);
            showToast("已复制");
        }
    }

    /**
     * 获取最新的一张订单
     */
    private void getCreditMallOrder() {
        // The request carries no parameters; the whole result comes from the response bean.
        Map<String, Object> rep = new HashMap<>();
        addDispose(RetrofitService.getInstance().createShowApi()
                .getCreditMallOrder(rep)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    // Every response, success or not, closes the loading dialog that a preceding
                    // cancel, submit or receipt call may have opened.
                    hideLoadingDialog();
                    if (bean.getCode() == 200) {
                        CreditProductBean product = bean.getData();
                        mCreditProductBean = product;
                        // A missing order or one without a status shows the empty state.
                        // mCreditProductBean is assigned first, so later actions see null or the
                        // status-less order rather than the previous one.
                        if (product == null || TextUtils.isEmpty(product.getOrderStatus())) {
                            showEmpty();
                        } else {
                            hideStateLayout();
                            initStatus(product);
                        }
                    } else {
                        // A non-200 code leaves the current screen unchanged and only shows the
                        // server message.
                        showLongToast(bean.getMsg());
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int errorCode, String errorMsg) {
                        Log.e(TAG, "getCreditMallOrder: errorMsg " + errorMsg);
                        hideLoadingDialog();
                        // A network or parse failure closes the loading dialog and switches to the
                        // error state.
                        showError();

                    }
                })
        );
    }


    /**
     * 设置layout显示
     *
     * @param type
     */
    private void setLayoutView(int type) {
        // All four panels are hidden first, so types 1 to 4 leave exactly that panel visible and
        // any other value leaves none visible.
        llOld.setVisibility(View.GONE);
        llNewLayout.setVisibility(View.GONE);
        rl_account.setVisibility(View.GONE);
        ll_single.setVisibility(View.GONE);
        switch (type) {
            //old layout
            case 1:
                llOld.setVisibility(View.VISIBLE);
                break;
            //new layout
            case 2:
                llNewLayout.setVisibility(View.VISIBLE);
                break;
            //多次失败
            case 3:
                rl_account.setVisibility(View.VISIBLE);
                break;
            //单个失败
            case 4:
                ll_single.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 设置不同的状态
     *
     * @param product
     */
    private void initStatus(CreditProductBean product) {
        String orderStatus = product.getOrderStatus();
        int approveNum = product.getApproveNum();

        // Posted sticky, so subscribers that register later still receive the latest status.
        EventBus.getDefault().postSticky(new EventPaySuccessStatus(orderStatus));

        String statusTitle = product.getStatusTitle();
        // Title and content are written to both the old and new layout views, and hidden in both
        // when empty, so the panel chosen below is already consistent.
        if (!TextUtils.isEmpty(statusTitle)) {
            tv_status.setText(statusTitle);
            tv_status.setVisibility(View.VISIBLE);
            tvTitleStatus.setText(statusTitle);
            tvTitleStatus.setVisibility(View.VISIBLE);
        } else {
            tv_status.setVisibility(View.GONE);
            tvTitleStatus.setVisibility(View.GONE);
        }

        String statusContent = product.getStatusContent();
        if (!TextUtils.isEmpty(statusContent)) {
            tv_desc.setText(statusContent);
            tv_desc.setVisibility(View.VISIBLE);
            tvDes.setText(statusContent);
            tvDes.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setVisibility(View.GONE);
            tvDes.setVisibility(View.GONE);
        }

        if (approveNum == 0 && "waitApprove1".equals(orderStatus) && "uploadZfbCreditDetail".equals(orderStatus)) {
            String zfbCreditText = (String) SPUtil.get(mContext, "zfbCreditText", "");
            if (!TextUtils.isEmpty(zfbCreditText)) {
                tvDes.setText(statusContent);
                tvDes.setVisibility(View.VISIBLE);
            }
        }

        // Only approveNum 0 with status waitApprove1 uses the new layout. For example, approveNum
        // 1 with waitApprove1, or approveNum 0 with waitPay, goes to the else branch and the old
        // layout.
        if (approveNum == 0 && "waitApprove1".equals(orderStatus)) {
            // Cached QQ lines and email are shown at once. The config request below replaces them
            // when it returns.
            String qq_first = (String) SPUtil.get(mContext, "qq1_credit", "");
            String qq_second = (String) SPUtil.get(mContext, "qq2_credit", "");

            nativeEmail = (String) SPUtil.get(mContext, "nativeEmail", "");
            if (!TextUtils.isEmpty(nativeEmail)) {
                tvEmail.setText("邮箱：" + nativeEmail);
            }

            if (!TextUtils.isEmpty(qq_first)) {
                tvQQ1.setText(qq_first);
            }

            if (!TextUtils.isEmpty(qq_second)) {
                tvQQ2.setText(qq_second);
            }

            // A saved zfbCreditText replaces the status content in the new layout's description.
            String zfbCreditText = (String) SPUtil.get(mContext, "zfbCreditText", "");
            if (!TextUtils.isEmpty(zfbCreditText)) {
                tvDes.setText(zfbCreditText);
                tvDes.setVisibility(View.VISIBLE);
            }
            ivStatus.setImageResource(R.mipmap.icj_checking);
            tvTitleStatus.setTextColor(mContext.getResources().getColor(R.color.icj_red));

            setLayoutView(2);

            Map<String, Object> rep = new HashMap<>();
            // The response chooses the video URL and email pair by status: "wx_credit" takes the
            // WeChat pair and any other status takes the Alipay pair. A failure is only logged, so
            // the cached values stay on screen.
            addDispose(RetrofitClient.getInstance().createApi()
                    .selectWXBillConfig(rep)
                    .compose(Transformer.io_main())
                    .subscribe(bean -> {
                        WechatBillConfig data = bean.getData();
                        if (data != null) {
                            String zfbCreditText1 = data.getZfbCreditText();
                            String qqFirst = data.getqQ1();
                            String qqSecond = data.getqQ2();

                            if (orderStatus.equals("wx_credit")) {
                                nativeVideoUrl = data.getWxCreditMp4Url();
                                nativeEmail = data.getWxCreditEmail();
                                tvEmail.setText("邮箱：" + nativeEmail);

                            } else {
                                nativeVideoUrl = data.getZfbCreditMp4Url();
                                nativeEmail = data.getZfbCreditEmail();
                                tvEmail.setText("邮箱：" + nativeEmail);

                            }

                            // The text is saved for a later initStatus. The description currently
                            // shown is not updated here, so new text appears on the next refresh.
                            if (!TextUtils.isEmpty(zfbCreditText1)) {
                                SPUtil.put(BaseApplication.getAppContenxt(), "zfbCreditText", zfbCreditText1);

                            }
                            if (!TextUtils.isEmpty(qqFirst)) {
                                tvQQ1.setText(qqFirst);
                            }
                            if (!TextUtils.isEmpty(qqSecond)) {
                                tvQQ2.setText(qqSecond);
                            }
                        }
                    }, new OnErrorCallBack() {
                        @Override
                        public void error(int errorCode, String errorMsg) {
                            Log.e(TAG, "selectWXBillConfig: errorMsg " + errorMsg);
                        }
                    })
            );
        } else {
            setLayoutView(1);
        }
        // Buttons from the previous status are removed before updateView and initCancel append new
        // ones; without this, each refresh would stack duplicate buttons.
        ll_func.removeAllViews();
        updateView(product);
        // Runs after updateView so the cancel button is appended below the status-specific
        // buttons.
        initCancel(orderStatus);

    }

    /**
     * Needs a non-null status because a switch on a null String throws. getCreditMallOrder meets
     * this by sending empty statuses to the empty state. Statuses not listed change nothing.
     */
    private void updateView(CreditProductBean product) {
        switch (product.getOrderStatus()) {
            case "waitDelivery"://待发货

                iv_status.setImageResource(R.mipmap.icj_zhunbeifahuo);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orangeFF6600));
                // Buttons are added in call order, so here "view contract" sits above "view
                // order".
                createFunc("查看合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkContract();
                    }
                });
                createFunc("查看订单", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkOrder();
                    }
                });
                break;
            case "receiving":
                iv_status.setImageResource(R.mipmap.icj_peisong_finished);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_green));
                createFunc("查看合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkContract();
                    }
                });
                createFunc("查看订单", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkOrder();
                    }
                });
                break;
            case "waitPay":
                iv_status.setImageResource(R.mipmap.icj_pelase_pay);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_orange));
                createFunc("查看合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkContract();
                    }
                });
                createFunc("去付款", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goPay();
                    }
                });
                break;
            case "waitReceive":
                iv_status.setImageResource(R.mipmap.icj_yifahuo);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orangeFF6600));
                createFunc("查看合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkContract();
                    }
                });
                createFunc("查看订单", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkOrder();
                    }
                });
                createFunc("请确认收货", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmReceipt();
                    }
                });
                break;
            // The second-level unapproved status links to the authentication center.
            case "unapproved2"://待高级
                iv_status.setImageResource(R.mipmap.icj_go_gaoji);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_orange));
                createFunc("高级认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goSeniorCert();
                    }
                });
                break;
            // unapproved and unApprove are handled identically. These and the waitApprove,
            // judgement and canceled statuses add no buttons here, though initCancel may still add
            // a cancel button.
            case "unapproved":
                iv_status.setImageResource(R.mipmap.icj_uncheck_);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                break;
            case "unApprove":
                iv_status.setImageResource(R.mipmap.icj_uncheck_);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                break;
            case "waitApprove":
                iv_status.setImageResource(R.mipmap.icj_checking);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_orange));
                break;
            case "waitEmpower":
                iv_status.setImageResource(R.mipmap.icj_wait_shouquan);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_orange));
                createFunc("芝麻信用授权", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The presenter gets the host activity and the order number. Its callback
                        // sends REFRESH_STORE_ACCOUNT, so finishing authorization reloads the
                        // order through initMessage's handler.
                        ZhimaAuthPresenter zhimaAuthPresenter = new ZhimaAuthPresenter((Activity) getActivity(), mCreditProductBean.getSequenceNbr(), () -> Messenger.getDefault().sendNoMsg("REFRESH_STORE_ACCOUNT"));
                        zhimaAuthPresenter.goZhimaAuth();
                    }
                });
                break;
            // These five statuses share the single-item panel, and initAccountSingle picks images
            // and actions for each one.
            case "reSign":
            case "uploadWXCreditDetail":
            case "uploadZfbCreditDetail":
            case "checkIdNumberAgain":
            case "reUploadPictures":
                initAccountSingle(product);
                break;
            case "waitLitigation":
                iv_status.setImageResource(R.mipmap.ic_state_yiweiyue);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                createFunc("查看合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkContract();
                    }
                });
                createFunc("申请解除合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applyCancelContract();
                    }
                });
                break;
            case "waitSentence":
                iv_status.setImageResource(R.mipmap.icj_yisusong);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                // waitSentence and waitLitigated differ only in icon. Both get the contract and
                // settlement buttons from litigation().
                litigation();
                break;
            case "waitLitigated":
                iv_status.setImageResource(R.mipmap.icj_wait_susong);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                litigation();
                break;
            case "waitImplement":
            case "implementing":
            case "implementFinish":
                iv_status.setImageResource(R.mipmap.icj_yipanjue);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_heise));
                break;
            case "canceled":
                iv_status.setImageResource(R.mipmap.icj_disabled);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_red));
                break;
            case "uploadWXBill"://上传微信账单
                iv_status.setImageResource(R.mipmap.icj_uncheck_);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.icj_orange));
                createFunc("上传微信账单", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uploadWXBill();
                    }
                });
                break;
            case "multiStatusAuditFailed"://显示状态列表
                // Starts loading the reference video URLs for the list's WeChat and Alipay
                // buttons. The call returns at once and the URLs are filled in when the response
                // arrives.
                getWXAndZFBBillConfig();
                setLayoutView(3);
                tv_account_title.setText(product.getStatusTitle());
                // Listeners are reassigned on every refresh, replacing earlier ones, so they act
                // on the order loaded last.
                tv_account_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog();
                    }
                });

                tv_account_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitOrder();
                    }
                });
                initAccountAdapter(product.getStatusNameList());
                break;
            default:
                break;
        }
    }

    /**
     * 初始化对应的一条状态 option: reSign, uploadWXCreditDetail, uploadZfbCreditDetail, checkIdNumberAgain, reUploadPictures
     */
    private void initAccountSingle(CreditProductBean product) {
        getWXAndZFBBillConfig();
        setLayoutView(4);
        tv_single_title.setText(product.getStatusTitle());

        int res_bg = 0;
        int res_img = 0;
        String center_tips = "";

        switch (product.getOrderStatus()) {
            //身份证重新认证
            case "checkIdNumberAgain":
                // isCheck 0 is the pending state, with start artwork and a center action. Any
                // other value only sets the completed background, and res_img stays 0 because the
                // center block is hidden below.
                if (product.getIsCheck() == 0) {
                    res_bg = R.mipmap.ic_single_card_start;
                    res_img = R.mipmap.ic_single_card_center;
                    center_tips = "身份证重新认证";
                } else {
                    res_bg = R.mipmap.ic_single_card_complete;
                }
                ll_single_bottom.setVisibility(View.GONE);
                AuthPresenter authPresenter = new AuthPresenter();
                ll_single_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Posted sticky before getAuthType, so a subscriber that registers during
                        // the authentication flow still receives this order's number.
                        EventBus.getDefault().postSticky(new AuthChannelEvent(product.getSequenceNbr()));
                        authPresenter.getAuthType(mContext);
                    }
                });

                break;
            //微信重新上传 < 微信账单上传 >
            case "uploadWXCreditDetail":
                if (product.getIsCheck() == 0) {
                    res_bg = R.drawable.drawabe_wechat_noo;
                    res_img = R.drawable.drawable_record_icon;
                    center_tips = "点击录制微信";
                } else {
                    res_bg = R.drawable.drawabe_wechat_super;
                }
                ll_single_bottom.setVisibility(View.VISIBLE);
                btn_single_left.setText("微信参考");
                btn_single_right.setText("审核四要素");
                btn_single_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses moreWxVideoUrl, which stays empty until getWXAndZFBBillConfig
                        // returns. A click before then only shows the no-video toast.
                        gotoPlayVideoActivity(moreWxVideoUrl);
                    }
                });

                btn_single_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // false selects the WeChat guide template; see the comment on
                        // gotoWebActivity(boolean).
                        gotoWebActivity(false);
                    }
                });

                ll_single_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Recording starts only if WeChat is installed. allControlRecord(true)
                        // marks the WeChat channel through to the upload screen.
                        boolean installWx = AppIntentUtil.isInstallWx(mContext);
                        if (installWx) {
                            allControlRecord(true);
                        } else {
                            showToast("请先安装微信");
                        }
                    }
                });
                break;
            //支付宝重新上传 < 支付宝录屏 >
            case "uploadZfbCreditDetail":
                if (product.getIsCheck() == 0) {
                    res_bg = R.drawable.drawable_zhifubao_super_noo;
                    res_img = R.drawable.drawable_record_icon;
                    center_tips = "点击录制支付宝";
                } else {
                    res_bg = R.drawable.drawable_zhifubao_super;
                }
                ll_single_bottom.setVisibility(View.VISIBLE);
                btn_single_left.setText("支付宝参考");
                btn_single_right.setText("审核五要素");
                btn_single_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gotoPlayVideoActivity(moreZfbVideoUrl);
                    }
                });

                btn_single_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gotoWebActivity(true);
                    }
                });

                ll_single_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Recording starts only if Alipay is installed. allControlRecord(false)
                        // marks the Alipay channel.
                        boolean installAli = AppIntentUtil.isInstallAli(mContext);
                        if (installAli) {

                            allControlRecord(false);
                        } else {
                            showToast("请先安装支付宝");
                        }
                    }
                });
                break;
            //重新签名
            case "reSign":
                if (product.getIsCheck() == 0) {
                    res_bg = R.mipmap.ic_qianm_start;
                    res_img = R.mipmap.ic_qianm_center;
                    center_tips = "重新签名";
                } else {
                    res_bg = R.mipmap.ic_qianm_complete;
                }
                ll_single_bottom.setVisibility(View.GONE);
                // reSign reads the contract fields of mCreditProductBean, which is set because
                // this panel only appears after an order loaded.
                ll_single_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reSign();
                    }
                });
                break;
        }
        // res_bg is applied after the switch so every case shares one call.
        rl_single_bg.setBackgroundResource(res_bg);

        // When pending, the center block shows the chosen icon and label and the tip shows the
        // server's reject text. Otherwise the center is hidden and a fixed tip is shown instead.
        if (product.getIsCheck() == 0) {
            ll_single_center.setVisibility(View.VISIBLE);
            iv_single_account.setImageResource(res_img);
            tv_single_account.setText(center_tips);
            tv_settle_single_tips.setText(product.getRejectContents());
        } else {
            ll_single_center.setVisibility(View.GONE);
            tv_settle_single_tips.setText("提供完整的资料，可以加快您的审核。");
        }

        tv_single_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        // Submits the order number of mCreditProductBean, which is read at click time.
        tv_single_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSingleOrder();
            }
        });
    }

    /**
     * 多个状态审核失败时使用adapter
     *
     * @param statusNameList
     */
    private void initAccountAdapter(List<StatusNameBean> statusNameList) {
        BaseQuickAdapter adapter = new BaseQuickAdapter<StatusNameBean, BaseViewHolder>(R.layout.item_settle_account, statusNameList) {
            @Override
            protected void convert(BaseViewHolder helper, StatusNameBean item) {
                RelativeLayout rlAccountBg = helper.getView(R.id.rl_account_bg);
                LinearLayout llAccountCenter = helper.getView(R.id.ll_account_center);
                ImageView ivSettleAccount = helper.getView(R.id.iv_settle_account);
                TextView tvSettleAccount = helper.getView(R.id.tv_settle_account);
                TextView tvSettleAccountTips = helper.getView(R.id.tv_settle_account_tips);
                LinearLayout llAccountBottom = helper.getView(R.id.ll_account_bottom);
                Button btnAccountLeft = helper.getView(R.id.btn_account_left);
                Button btnAccountRight = helper.getView(R.id.btn_account_right);

                int res_bg = 0;
                int res_img = 0;
                String center_tips = "";

                // Names outside the four cases keep res_bg 0 and an empty center text, and their
                // bottom block and listeners are left as the row's earlier bind set them.
                switch (item.getName()) {
                    //身份证重新认证
                    case "checkIdNumberAgain":
                        if (item.getType() == 0) {
                            res_bg = R.mipmap.ic_single_card_start;
                            res_img = R.mipmap.ic_single_card_center;
                            center_tips = "身份证重新认证";
                        } else {
                            res_bg = R.mipmap.ic_single_card_complete;
                        }
                        llAccountBottom.setVisibility(View.GONE);
                        AuthPresenter authPresenter = new AuthPresenter();

                        llAccountCenter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventBus.getDefault().postSticky(new AuthChannelEvent(mCreditProductBean.getSequenceNbr()));
                                authPresenter.getAuthType(mContext);
                            }
                        });

                        break;
                    //微信重新上传 < 微信账单上传 >
                    case "uploadWXCreditDetail":
                        if (item.getType() == 0) {
                            res_bg = R.drawable.drawabe_wechat_noo;
                            res_img = R.drawable.drawable_record_icon;
                            center_tips = "点击录制微信";
                        } else {
                            res_bg = R.drawable.drawabe_wechat_super;
                        }
                        llAccountBottom.setVisibility(View.VISIBLE);
                        btnAccountLeft.setText("微信参考");
                        btnAccountRight.setText("审核四要素");
                        btnAccountLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                gotoPlayVideoActivity(moreWxVideoUrl);
                            }
                        });
                        btnAccountRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                gotoWebActivity(false);
                            }
                        });
                        llAccountCenter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                boolean installWx = AppIntentUtil.isInstallWx(mContext);
                                if (installWx) {
                                    allControlRecord(true);
                                } else {
                                    showToast("请先安装微信");
                                }
                            }
                        });
                        break;
                    //支付宝重新上传 < 支付宝录屏 >
                    case "uploadZfbCreditDetail":
                        if (item.getType() == 0) {
                            res_bg = R.drawable.drawable_zhifubao_super_noo;
                            res_img = R.drawable.drawable_record_icon;
                            center_tips = "点击录制支付宝";
                        } else {
                            res_bg = R.drawable.drawable_zhifubao_super;
                        }
                        llAccountBottom.setVisibility(View.VISIBLE);
                        btnAccountLeft.setText("支付宝参考");
                        btnAccountRight.setText("审核五要素");
                        btnAccountLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                gotoPlayVideoActivity(moreZfbVideoUrl);
                            }
                        });
                        btnAccountRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                gotoWebActivity(true);
                            }
                        });
                        llAccountCenter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                boolean installAli = AppIntentUtil.isInstallAli(mContext);
                                if (installAli) {
                                    allControlRecord(false);
                                } else {
                                    showToast("请先安装支付宝");
                                }
                            }
                        });
                        break;
                    //重新签名
                    case "reSign":
                        // The list labels this action "签名", while the single panel uses "重新签名" for
                        // the same status.
                        if (item.getType() == 0) {
                            res_bg = R.mipmap.ic_qianm_start;
                            res_img = R.mipmap.ic_qianm_center;
                            center_tips = "签名";
                        } else {
                            res_bg = R.mipmap.ic_qianm_complete;
                        }
                        llAccountBottom.setVisibility(View.GONE);
                        llAccountCenter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reSign();
                            }
                        });
                        break;
                }
                rlAccountBg.setBackgroundResource(res_bg);

                // Visibility and text are set in both branches on every bind, because holders are
                // recycled and a reused row would otherwise keep another item's state.
                if (item.getType() == 0) {
                    llAccountCenter.setVisibility(View.VISIBLE);
                    ivSettleAccount.setImageResource(res_img);
                    tvSettleAccount.setText(center_tips);
                    tvSettleAccountTips.setText(item.getRejectContent());
                } else {
                    llAccountCenter.setVisibility(View.GONE);
                    tvSettleAccountTips.setText("提供完整的资料，可以加快您的审核。");
                }

            }
        };

        // A new layout manager and adapter replace the previous list on each refresh, so the list
        // always mirrors the latest statusNameList.
        rv_account.setLayoutManager(new LinearLayoutManager(mContext));
        rv_account.setAdapter(adapter);

    }

    //上传微信信用图片
    private void uploadWXCredit() {
        Intent intent = new Intent(mContext, UploadCreditlActivity.class);
        intent.putExtra("from_type", "wx_credit");
        intent.putExtra("sequenece_nbr", mCreditProductBean.getSequenceNbr());
        startActivity(intent);
    }

    //上传支付宝信用图片
    private void uploadAliCredit() {
        Intent intent = new Intent(mContext, UploadCreditlActivity.class);
        intent.putExtra("from_type", "uploadZfbCreditDetail");
        intent.putExtra("sequenece_nbr", mCreditProductBean.getSequenceNbr());
        startActivity(intent);
    }

    /**
     * Buttons shared by waitSentence and waitLitigated: view contract and apply for settlement.
     * Both read mCreditProductBean and show a data-loss toast when it is null.
     */
    private void litigation() {
        createFunc("查看合同", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkContract();
            }
        });
        createFunc("申请和解", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyCompromise();
            }
        });
    }

    private void createEnableFunc(CharSequence text) {
        TextView tv = createFuncTextView(text);
        tv.setEnabled(false);
        ll_func.addView(tv);
    }

    /**
     * Appends a clickable button to ll_func. Callers depend on initStatus having cleared ll_func
     * first.
     */
    private void createFunc(CharSequence text, View.OnClickListener listener) {
        TextView tv = createFuncTextView(text);
        tv.setOnClickListener(listener);
        ll_func.addView(tv);
    }

    private TextView createFuncTextView(CharSequence text) {
        TextView tv = new TextView(mContext);
        // Buttons are 145x38 dp with a 10 dp top margin. The params are set, read back as
        // LinearLayout params and set again so the margin is applied.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dip2px(mContext, 145), DisplayUtils.dip2px(mContext, 38));
        tv.setLayoutParams(params);
        LinearLayout.LayoutParams buyBtnte = (LinearLayout.LayoutParams) tv.getLayoutParams();
        buyBtnte.setMargins(0, DisplayUtils.dip2px(mContext, 10), 0, 0);
        tv.setLayoutParams(buyBtnte);
        tv.setText(text);
        tv.setTextColor(mContext.getResources().getColorStateList(R.drawable.selector_btn_settle_color));
        // Labels longer than 8 characters use 13sp so they fit. For example, "查看合同" has 4
        // characters and gets 14sp.
        if (!TextUtils.isEmpty(text) && text.length() > 8) {
            tv.setTextSize(13);
        } else {
            tv.setTextSize(14);
        }
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.selector_btn_settle_bg);
        return tv;
    }

    /**
     * Same size and margin as the status buttons, but with fixed text, colour and background. A
     * click opens the confirmation dialog and never cancels directly.
     */
    private void createCancel() {
        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dip2px(mContext, 145), DisplayUtils.dip2px(mContext, 38));
        tv.setLayoutParams(params);
        LinearLayout.LayoutParams buyBtnte = (LinearLayout.LayoutParams) tv.getLayoutParams();
        buyBtnte.setMargins(0, DisplayUtils.dip2px(mContext, 10), 0, 0);
        tv.setLayoutParams(buyBtnte);
        tv.setText("取消订单");
        tv.setTextColor(mContext.getResources().getColor(R.color.color_262537));
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.bg_19_1_989898_ffffff);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        ll_func.addView(tv);
    }

    private void initCancel(String orderStatus) {
        // Only these seven statuses get a cancel button; others, such as waitPay or canceled, get
        // none. Putting the literal first means a null status just fails every comparison.
        if ("waitApprove".equals(orderStatus) || "waitEmpower".equals(orderStatus) || "reSign".equals(orderStatus) || "uploadWXBill".equals(orderStatus) || "multiStatusAuditFailed".equals(orderStatus) || "uploadWXCreditDetail".equals(orderStatus) || "uploadZfbCreditDetail".equals(orderStatus)) {
            createCancel();
        }
    }

    /**
     * Every cancel entry point goes through this dialog: tvCancel, the list and single panels, and
     * the generated button. The left button confirms and the right one only closes. cancelOrder
     * runs after dismiss.
     */
    private void showDialog() {
        FunctionDialog dialog = new FunctionDialog(mContext);
        dialog.setTitle("取消订单").setContent("是否确认取消正在进行中的订单?").goneIvCancel()
                .setBottomLeft("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        cancelOrder();
                    }
                })
                .setBottomRight("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void cancelOrder() {
        // Without a loaded order there is no sequence number to send, so nothing happens.
        if (mCreditProductBean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sequenceNbr", mCreditProductBean.getSequenceNbr());
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi().
                cancelCreditMallOrder(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    // Success needs both code 200 and a true data flag. The loading dialog then
                    // stays open until the reload in getCreditMallOrder closes it. Every other
                    // outcome closes it here.
                    if (bean.getCode() == 200 && bean.getData()) {
                        showToast("订单取消成功");
                        getCreditMallOrder();
                    } else {
                        hideLoadingDialog();
                        showLongToast(bean.getMsg());
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int errorCode, String errorMsg) {
                        hideLoadingDialog();
                    }
                })
        );
    }

    /**
     * Same flow as cancelOrder against the single-item submit endpoint, used by the single panel's
     * submit button.
     */
    private void submitSingleOrder() {
        if (mCreditProductBean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sequenceNbr", mCreditProductBean.getSequenceNbr());
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi().
                submitSingleOrder(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.getData()) {
                        showToast("订单提交成功");
                        getCreditMallOrder();
                    } else {
                        hideLoadingDialog();
                        showLongToast(bean.getMsg());
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int errorCode, String errorMsg) {
                        hideLoadingDialog();
                    }
                })
        );
    }

    /**
     * Submits the multi-item order. A non-success response always opens showAgreeDialog with the
     * server message.
     */
    private void submitOrder() {
        if (mCreditProductBean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sequenceNbr", mCreditProductBean.getSequenceNbr());
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi().
                submitOrder(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.getData()) {
                        showToast("订单提交成功");
                        getCreditMallOrder();
                    } else {
                        hideLoadingDialog();
                        showAgreeDialog(bean.getMsg());
                    }
                }, new OnErrorCallBack(false) {
                    @Override
                    public void error(int errorCode, String errorMsg) {
                        hideLoadingDialog();
                        if (errorCode == 400) {
                            showAgreeDialog(errorMsg);
                        } else {
                            showLongToast(errorMsg);
                        }
                    }
                })
        );
    }


    /**
     * Shows the message through NoticeDialog's media dialog rather than a toast.
     */
    private void showAgreeDialog(String errorMsg) {
        NoticeDialog dialog = new NoticeDialog(mContext);
        dialog.showMediaDialog(errorMsg);
    }

    /**
     * 查看订单
     */
    private void checkOrder() {
        // Passes the order number, the whole bean and the status title to the detail screen. A
        // null bean shows the data-loss toast instead.
        if (mCreditProductBean == null) {
            showToast(R.string.tip_data_loss);
            return;
        }
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("ORDERNO", mCreditProductBean.getSequenceNbr());
        intent.putExtra("CREDIT_ORDER_DETAIL", mCreditProductBean);
        intent.putExtra("FLAG_MALL_ORDERDETAIL", true);
        intent.putExtra("title", mCreditProductBean.getStatusTitle());
        startActivity(intent);
    }

    private void applyCompromise() {
        if (mCreditProductBean == null) {
            showToast(R.string.tip_data_loss);
            return;
        }
        // Opens the contract-break screen with the whole order and isRecycling false. Reached from
        // the litigation statuses' settlement button.
        Intent intent = new Intent(mContext, BreakContractActivity.class);
        intent.putExtra("mallBreachInfo", mCreditProductBean);
        intent.putExtra("isRecycling", false);
        startActivity(intent);
    }

    private void reUpload() {
        Intent intent = new Intent(mContext, ReUploadPhotoActivity.class);
        intent.putExtra("sequenceNbr", mCreditProductBean.getSequenceNbr());
        startActivity(intent);
    }

    private void uploadWXBill() {
        // Opens the bill upload screen with origin flag 1. It is reached only from the
        // uploadWXBill status button, which exists only after an order has loaded.
        Intent intent = new Intent(mContext, UploadWechatBillActivity.class);
        intent.putExtra("WECHAT_BILL_FROM", 1);
        intent.putExtra("sequeneceNbr", mCreditProductBean.getSequenceNbr());
        startActivity(intent);
    }

    private void goSeniorCert() {
        startActivity(new Intent(mContext, AuthCenterActivity.class));
    }

    private void checkContract() {
        if (mCreditProductBean == null) {
            showToast(R.string.tip_data_loss);
            return;
        }

        // contractClass 1 and the fixed contract name go to the contract viewer with the order
        // number and the order's contract URL.
        Intent intent = new Intent(mContext, CheckContractActivity.class);
        intent.putExtra("contractClass", 1);
        intent.putExtra("sequence_nbr", mCreditProductBean.getSequenceNbr());
        intent.putExtra("signUrl", mCreditProductBean.getContractUrl());
        intent.putExtra("CONTRACT_CLASS_NAME", "商品销售合同");
        startActivity(intent);
    }

    private void goPay() {
        if (mCreditProductBean == null) {
            showToast(R.string.tip_data_loss);
            return;
        }
        Intent intent = new Intent(mContext, PayTypeActivity.class);
        intent.putExtra("orderNo", mCreditProductBean.getSequenceNbr());
        // The order amount is sent as a string via String.valueOf, together with the order number
        // as orderNo.
        intent.putExtra("totalPrice", String.valueOf(mCreditProductBean.getOrderAmount()));
        startActivity(intent);
    }

    private void applyCancelContract() {
        // Same target and extras as applyCompromise, without the null check. It is reachable only
        // from the waitLitigation button, which is created after an order has loaded.
        Intent intent = new Intent(mContext, BreakContractActivity.class);
        intent.putExtra("mallBreachInfo", mCreditProductBean);
        intent.putExtra("isRecycling", false);
        startActivity(intent);
    }

    private void goPurchase() {
        Intent intent = new Intent(mContext, OrderByMoneyActivity.class);
        intent.putExtra("goodId", mCreditProductBean.getCommodityId());
        intent.putExtra("goodNum", mCreditProductBean.getCommodityNum().toString());
        intent.putExtra("skuCode", mCreditProductBean.getSkuCode());
        intent.putExtra("realPrice", mCreditProductBean.getStock().getSalesPrice());
        intent.putExtra("retailPrice", mCreditProductBean.getStock().getRetailPrice());
        intent.putExtra("chooseParams", mCreditProductBean.getParams());
        startActivity(intent);
    }

    private void reSign() {
        // Reopens the contract screen in re-sign mode with the commodity, SKU, address and
        // existing contract URL of the current order. Used by both the single panel and the list.
        Intent intent = new Intent(mContext, ContractActivity.class);
        intent.putExtra("isMall", true);
        intent.putExtra("commodity_id", mCreditProductBean.getCommodityId());
        intent.putExtra("sku_code", mCreditProductBean.getSkuCode());
        intent.putExtra("addressId", mCreditProductBean.getAddressId());
        intent.putExtra("signUrl", mCreditProductBean.getContractUrl());
        intent.putExtra("CONTRACT_CLASS_NAME", mContext.getResources().getString(R.string.contract_buy_goods));
        intent.putExtra("RESIGN", true);
        intent.putExtra("sequenceNbr", mCreditProductBean.getSequenceNbr());
        startActivity(intent);
    }

    private void confirmReceipt() {
        ActionDialog dialog = new ActionDialog(mContext);
        dialog.setTitle(mContext.getResources().getString(R.string.warm_prompt))
                .setMessage(mContext.getResources().getString(R.string.confirm_receipt))
                .setNegativeButton(mContext.getResources().getString(R.string.cancel), null)
                .setPositiveButton(mContext.getResources().getString(R.string.confirm), view -> {
                    Map<String, Object> param = new HashMap<>();
                    param.put("sequenceNbr", mCreditProductBean.getSequenceNbr());
                    showLoadingDialog();
                    addDispose(RetrofitService.getInstance().createShowApi()
                            .creditConfirmReceive(param)
                            .compose(Transformer.io_main())
                            .subscribe(bean -> {
                                        if (bean.getCode() == 200) {
                                            Messenger.getDefault().sendNoMsg("REFRESH_STORE_ACCOUNT");
                                        } else {
                                            hideLoadingDialog();
                                            showLongToast(bean.getMsg());
                                        }
                                    }, new OnErrorCallBack() {
                                        @Override
                                        public void error(int errorCode, String errorMsg) {
                                            hideLoadingDialog();
                                        }
                                    }
                            )
                    );
                });
        dialog.show();
    }

    /**
     * The Alipay buttons pass true (template 7) and the WeChat buttons pass false (template 8).
     * allControlRecord and createVideoID take the opposite flag, isWechat.
     */
    private void gotoWebActivity(boolean is_zhifubao) {
        Intent intent = new Intent(mContext, WebActivitiesActivity.class);
        intent.putExtra("webType", "upload_web");
        if (is_zhifubao) {
            intent.putExtra("credit_tempId", 7);
        } else {
            intent.putExtra("credit_tempId", 8);
        }

        startActivity(intent);
    }

    /**
     * Used by the reference buttons with the lazily loaded URLs. An empty URL, for example before
     * getWXAndZFBBillConfig returns, only shows a toast.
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

    private void allControlRecord(boolean isWechat) {
        // Below Lollipop it only shows a toast, and without a host activity it does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getActivity() != null) {
                RxPermissions rxPermission = new RxPermissions(getActivity());
                RxManager rxManager = new RxManager();
                // RxPermissions emits true only if all three permissions are granted. Refusing any
                // one of them shows the refusal toast and creates no video id.
                Disposable subscribe = rxPermission.request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                ).subscribe(grant -> {
                    if (grant) {
                        //有权限
                        createVideoID(isWechat);
                    } else {
                        //没权限
                        showToast("您拒绝了缺少必要权限，无法开始录屏");
                    }
                });
                rxManager.add(subscribe);
            }
        } else {
            showToast("当前系统版本不支持");
        }
    }

    /**
     * 创建视频id
     */
    private void createVideoID(boolean isWechat) {
        // The factor tells the server which channel the video id is for: WX for WeChat, ZFB
        // otherwise. The loading dialog opened here is closed by handVideoId or by the error
        // callback.
        Map<String, Object> map = new HashMap<>();
        if (isWechat) {
            map.put("factor", "WX");
        } else {
            map.put("factor", "ZFB");
        }
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi()
                .createVideoID(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> handVideoId(bean, isWechat), new OnErrorCallBack() {
                    @Override
                    public void error(int errorCode, String errorMsg) {
                        hideLoadingDialog();
                    }
                })
        );
    }

    /**
     * A non-200 code ends silently once the loading dialog closes. An empty video id shows the
     * network toast and opens nothing.
     */
    private void handVideoId(BaseBean<UploadKeyModel> bean, boolean isWechat) {
        hideLoadingDialog();
        if (bean.getCode() == 200) {
            String videoId = bean.getData().getVideoId();
            //跳转到录屏页面
            if (!TextUtils.isEmpty(videoId)) {
                Intent intent = new Intent(mContext, MediaUploadActivity.class);
                intent.putExtra("oder_id", mCreditProductBean.getSequenceNbr());
                intent.putExtra("NATIVE_VIDEOID", videoId);
                // The request code and the current_upload extra both carry the channel, so the
                // returned result can be matched to WeChat or Alipay.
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
     * 获取支付宝或者微信的云视频
     */
    private void getWXAndZFBBillConfig() {
        if (TextUtils.isEmpty(moreZfbVideoUrl) || TextUtils.isEmpty(moreWxVideoUrl)) {
            Map<String, Object> rep = new HashMap<>();
            addDispose(RetrofitClient.getInstance().createApi()
                    .selectWXBillConfig(rep)
                    .compose(Transformer.io_main())
                    .subscribe(bean -> {
                        // Both URLs are replaced together from one response, and only when the
                        // code is 200 and data is present.
                        if (bean.getCode() == 200 && bean.getData() != null) {
                            moreZfbVideoUrl = bean.getData().getZfbCreditMp4Url();
                            moreWxVideoUrl = bean.getData().getWxCreditMp4Url();
                        }
                    }, new OnErrorCallBack() {
                        @Override
                        public void error(int errorCode, String errorMsg) {
                            Log.e(TAG, "getWXAndZFBBillConfig: errorMsg " + errorMsg);
                        }
                    })
            );
        }
    }
}
