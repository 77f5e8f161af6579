/*
 * Configures the status area for a shipped credit order awaiting receipt and shows all three
 * buttons: view contract, view order and confirm receipt. The third button opens a confirmation
 * dialog. Confirming sends a confirm-receive request for the stored order through the shared API
 * service and reports the result by a Messenger broadcast or a toast.
 */
package com.sydedex.hgb.ui.statement.mallcontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.core.common.RxManager;
import com.base.core.messenger.Messenger;
import com.sydedex.hgb.R;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import www.actiondialog.widget.ActionDialog;

/**
 * 审核通过 已发货 待收货（授信订单）
 */

public class MallCheckContractReceiptController extends MallController {

    /**
     * Each request subscription is added here. The field is assigned only after the base
     * constructor returns, so it is still null while initViewStatus runs; initViewStatus must not
     * use it.
     */
    protected RxManager rxManager = new RxManager();

    public MallCheckContractReceiptController(Context context, ImageView ivStatus, TextView txtStatus, TextView txtDesc, TextView btnOne, TextView btnTwo, TextView btnThird) {
        super(context, ivStatus, txtStatus, txtDesc, btnOne, btnTwo, btnThird);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_yifahuo);
        txt_status.setTextColor(Color.parseColor("#FF6600"));
        btn_one.setVisibility(View.VISIBLE);
        btn_two.setVisibility(View.VISIBLE);
        btn_third.setVisibility(View.VISIBLE);
        btn_one.setTextColor(context.getResources().getColor(R.color.grayff333333));
        btn_one.setText(R.string.check_contract);
        btn_one.setBackgroundResource(R.drawable.bg_light_gray_border);
        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.check_order);
        btn_two.setBackgroundResource(R.drawable.bg_icj_red_solid);
        btn_third.setTextColor(context.getResources().getColor(R.color.white));
        btn_third.setText(R.string.confirm_receipt);
        btn_third.setBackgroundResource(R.drawable.bg_icj_yellow);
    }

    @Override
    protected void onOneClick(View view) {
        super.onOneClick(view);
        checkContract();
    }

    @Override
    protected void onTwoClick(View view) {
        super.onTwoClick(view);
        checkOrder();
    }

    @Override
    protected void onThirdClick(View view) {
        super.onThirdClick(view);
        confirmReceipt();
    }

    /**
     * Nothing is sent until the positive button is tapped, and the negative button gets a null
     * listener. The bean is read at tap time, so the request uses whichever bean the most recent
     * init stored.
     */
    protected void confirmReceipt() {
        ActionDialog dialog = new ActionDialog(context);

        dialog.setTitle(context.getResources().getString(R.string.warm_prompt))
                .setMessage(context.getResources().getString(R.string.confirm_receipt))
                .setNegativeButton(context.getResources().getString(R.string.cancel), null)
                .setPositiveButton(context.getResources().getString(R.string.confirm), view -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put("sequenceNbr", mCreditProductBean.getSequenceNbr());
                    // Transformer.io_main() is composed onto the call before subscribing, and the
                    // resulting subscription is kept in rxManager.
                    rxManager.add(RetrofitService.getInstance().createShowApi()
                            .creditConfirmReceive(map)
                            .compose(Transformer.io_main())
                            .subscribe(bean -> {
                                // Only code 200 counts as success. It sends REFRESH_STORE_ACCOUNT
                                // with no payload and shows no toast, while any other code shows
                                // bean.getMsg().
                                if (bean.getCode() == 200) {
                                    Messenger.getDefault().sendNoMsg("REFRESH_STORE_ACCOUNT");
                                } else {
                                    ToastUtil.showToast(bean.getMsg());
                                }
                            }, new OnErrorCallBack() {
                                // The error callback body is empty, so a failed request produces
                                // no message on screen.
                                @Override
                                public void error(int code, String msg) {

                                }
                            }));
                });
        dialog.show();
    }

}
