/*
 * Shows the user's current credit mall order as a status card with up to three action buttons and
 * a cancel icon. A visible tab or a "REFRESH_STORE_ACCOUNT" message loads the order. The loaded
 * order is kept in mCreditProductBean. initStatus then maps the order status text to a
 * MallController subclass that fills the shared views. The cancel icon opens a confirmation
 * dialog. Confirming posts the kept order's sequenceNbr to the cancel endpoint and, on success,
 * reloads the order so the card shows the new status.
 */
package com.sydedex.hgb.ui.statement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.core.base.BaseFragment;
import com.base.core.messenger.Messenger;
import com.sydedex.hgb.R;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.event.EventPaySuccessStatus;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.statement.bean.CreditProductBean;
import com.sydedex.hgb.ui.statement.mallcontroller.MallBuyController;
import com.sydedex.hgb.ui.statement.mallcontroller.MallCheckCancelContractController;
import com.sydedex.hgb.ui.statement.mallcontroller.MallCheckCompromiseController;
import com.sydedex.hgb.ui.statement.mallcontroller.MallCheckContractOrderController;
import com.sydedex.hgb.ui.statement.mallcontroller.MallCheckContractPayController;
import com.sydedex.hgb.ui.statement.mallcontroller.MallCheckContractReceiptController;
import com.sydedex.hgb.ui.statement.mallcontroller.MallController;
import com.sydedex.hgb.ui.statement.mallcontroller.MallSeniorCertiController;
import com.sydedex.hgb.ui.statement.mallcontroller.MallUnshowController;
import com.sydedex.hgb.ui.statement.mallcontroller.MallUploadWechatBillController;
import com.sydedex.hgb.ui.statement.mallcontroller.ResignMallController;
import com.sydedex.hgb.ui.statement.mallcontroller.ZhimaAuthMallController;
import com.sydedex.hgb.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import www.actiondialog.widget.ActionDialog;

public class StoreAccountFragment extends BaseFragment {

    /**
     * These views come from mViewContent in initView and are handed to every controller, so each
     * status redraws the same card.
     */
    ImageView iv_status, iv_cancel;
    TextView txt_status, txt_desc;
    TextView btn_one, btn_two, btn_third;
    /**
     * Holds the last order loaded, or null when the server returned no data. cancelOrder reads it
     * for the sequenceNbr.
     */
    private CreditProductBean mCreditProductBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycling_account;
    }

    /**
     * The Messenger key is the one UploadWechatBillActivity sends after a credit-buy bill upload
     * succeeds, so that upload reloads this card. onDestroy removes the registration.
     */
    private void initMessenge() {
        Messenger.getDefault().register(this, "REFRESH_STORE_ACCOUNT", () -> {
            getCreditMallOrder();
        });
    }

    private void initView() {
        iv_status = mViewContent.findViewById(R.id.iv_status);
        txt_status = mViewContent.findViewById(R.id.txt_status);
        txt_desc = mViewContent.findViewById(R.id.txt_desc);
        btn_one = mViewContent.findViewById(R.id.btn_one);
        btn_two = mViewContent.findViewById(R.id.btn_two);
        btn_third = mViewContent.findViewById(R.id.btn_third);
        iv_cancel = mViewContent.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initMessenge();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) return;
        if (!TextUtils.isEmpty(UserInfoMessageManager.getInstance().getAuthToken())) {
            getCreditMallOrder();
        } else {
            showEmpty();
        }
    }

    /**
     * Asks for the order with an empty parameter map, so the server works out the order from the
     * session. Code 200 with an order status draws the card. Code 200 with no data or an empty
     * status shows the empty state. Any other code only shows the server message in a toast. A
     * failed request shows the error state.
     */
    private void getCreditMallOrder() {
        Map<String, Object> map = new HashMap<>();
        rxManager.add(RetrofitService.getInstance().createShowApi()
                .getCreditMallOrder(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    if (bean.getCode() == 200) {
                        CreditProductBean mAccountBean = bean.getData();
                        // The field is set before the empty check, so a missing order also clears
                        // the order the cancel dialog would use.
                        mCreditProductBean = mAccountBean;
                        if (mAccountBean == null || TextUtils.isEmpty(mAccountBean.getOrderStatus())) {
                            showEmpty();
                            return;
                        }
                        // The state layout is hidden before the controller fills the views, so the
                        // card becomes visible.
                        hideStateLayout();
                        initStatus(mAccountBean);
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                }, throwable -> {
                    showError();
                }));
    }

    /**
     * Chooses the controller by exact, case-sensitive status text, and some statuses also choose
     * an icon and colour or a sub-mode. For example "canceled" uses MallUnshowController with the
     * disabled icon and red, while "waitApprove" uses the same class with the checking icon and
     * orange. A status with no case leaves controller null, so no controller redraws the card.
     */
    private void initStatus(CreditProductBean mAccountBean) {
        String orderStatus = mAccountBean.getOrderStatus();
        MallController controller = null;
        // Cancel visibility is set before the switch, so it also applies to statuses that have no
        // controller.
        initCancel(orderStatus);
        switch (orderStatus) {
            case "waitApprove":
                //待审批
                controller = new MallUnshowController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                ((MallUnshowController) controller).initRes(R.mipmap.icj_checking, R.color.icj_orange);
                break;
            case "waitEmpower":
                //待授权
                controller = new ZhimaAuthMallController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                break;
            case "waitReceive":
                //待接单
                controller = new MallCheckContractReceiptController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                break;
            // "receiving" and "waitDelivery" share one controller class and differ only in the
            // mode method called after construction.
            case "receiving":
                controller = new MallCheckContractOrderController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                ((MallCheckContractOrderController) controller).receiving();
                break;
            case "waitDelivery":
                //待发货
                controller = new MallCheckContractOrderController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                ((MallCheckContractOrderController) controller).waitDelivery();
                break;
            case "waitPay":
                //待支付
                controller = new MallCheckContractPayController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                break;
            case "unApprove":
                //审批未通过
                controller = new MallUnshowController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                ((MallUnshowController) controller).initRes(R.mipmap.icj_uncheck_, R.color.icj_red);
                break;
            case "unapproved":
                controller = new MallBuyController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                break;
            case "unapproved2":
                //高级认证不通过
                controller = new MallSeniorCertiController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                break;
            case "canceled":
                //已取消
                controller = new MallUnshowController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                ((MallUnshowController) controller).initRes(R.mipmap.icj_disabled, R.color.icj_red);
                break;
            case "uploadWXBill":
                //待上传微信流水
                controller = new MallUploadWechatBillController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                break;
            case "waitLitigation":
                //待起诉
                controller = new MallCheckCancelContractController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                break;
            case "reSign":
                //待重新签订合同
                controller = new ResignMallController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                break;
            case "waitLitigated":
                //待被起诉
                controller = new MallCheckCompromiseController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                ((MallCheckCompromiseController) controller).waitLitigated();
                break;
            case "waitSentence":
                //待判决
                controller = new MallCheckCompromiseController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                ((MallCheckCompromiseController) controller).waitSentence();
                break;
            // "implementing" and "implementFinish" fall through to the same waitImplement mode
            // that "waitImplement" uses.
            case "implementing":
            case "implementFinish":
                controller = new MallCheckCompromiseController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                ((MallCheckCompromiseController) controller).waitImplement();
                break;
            case "waitImplement":
                controller = new MallCheckCompromiseController(mActivity, iv_status, txt_status, txt_desc,
                        btn_one, btn_two, btn_third);
                ((MallCheckCompromiseController) controller).waitImplement();
                break;
        }
        // The status is posted as a sticky event, so a subscriber that registers later still gets
        // the latest status. This happens even when no controller matched.
        EventBus.getDefault().postSticky(new EventPaySuccessStatus(orderStatus));
        if (controller != null) {
            // init runs after the mode and resource setters above, so the controller draws with
            // them already applied.
            controller.init(mAccountBean);
        }
    }

    /*
     * 是否显示取消按钮
     * */
    private void initCancel(String orderStatus) {
        // The cancel icon shows for six statuses: waiting for approval, waiting for authorization,
        // re-sign, WeChat bill upload, and the two unapproved states. Every other status,
        // including null, hides it.
        if ("waitApprove".equals(orderStatus) || "waitEmpower".equals(orderStatus) ||
                "reSign".equals(orderStatus) || "uploadWXBill".equals(orderStatus) ||
                "unapproved".equals(orderStatus) || "unapproved2".equals(orderStatus)) {
            iv_cancel.setVisibility(View.VISIBLE);
        } else {
            iv_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * Cancelling only dismisses the dialog. Confirming dismisses it first and then sends the
     * cancel request.
     */
    private void showDialog() {
        ActionDialog dialog = new ActionDialog(mActivity);
        dialog.setTitle("取消订单")
                .setMessage("是否确认取消正在进行中的订单?")
                .setNegativeButton(mActivity.getResources().getString(R.string.cancel), v -> dialog.dismiss())
                .setPositiveButton(mActivity.getResources().getString(R.string.confirm), v -> {
                    dialog.dismiss();
                    cancelOrder();
                })
                .show();
    }

    private void cancelOrder() {
        // Nothing is sent when no order was loaded. This happens when the icon is tapped before
        // any successful load or after an empty load.
        if (mCreditProductBean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sequenceNbr", mCreditProductBean.getSequenceNbr());
        // The loading dialog is closed in both the success and the error callbacks, so it never
        // stays on screen after the request ends.
        showLoadingDialog();
        rxManager.add(RetrofitService.getInstance().createShowApi()
                .cancelCreditMallOrder(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    closeLoaingDialog();
                    if (bean.getCode() == 200) {
                        // The reply data is a Boolean. true means the order was cancelled,
                        // and reloading shows its new status.
                        if (bean.getData()) {
                            ToastUtil.showToast("订单取消成功");
                            getCreditMallOrder();
                        } else {
                            ToastUtil.showToast(bean.getMsg());
                        }
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                        // A non-200 reply shows both the message toast and the error state. A 200
                        // reply with false shows only the toast and leaves the card as it was.
                        showError();
                    }
                }, (Throwable throwable) -> {
                    closeLoaingDialog();
                    showError();
                }));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the REFRESH_STORE_ACCOUNT registration, so later upload messages no longer reach
        // this fragment.
        Messenger.getDefault().unregister(this);
    }

}
