/*
 * Configures the status area for an order waiting on payment: a wait-pay icon with orange status
 * text, a gray-bordered first button that opens the contract, a solid red second button that opens
 * PayTypeActivity through goPay, and a hidden third button.
 */
package com.sydedex.hgb.ui.statement.mallcontroller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 * 待付款合同审核中
 */

public class MallCheckContractPayController extends MallController {
    public MallCheckContractPayController(Context context, ImageView ivStatus, TextView txtStatus, TextView txtDesc, TextView btnOne, TextView btnTwo, TextView btnThird) {
        super(context, ivStatus, txtStatus, txtDesc, btnOne, btnTwo, btnThird);
    }

    @Override
    public void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_wait_pay);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_orange));
        btn_one.setVisibility(View.VISIBLE);
        btn_two.setVisibility(View.VISIBLE);
        btn_third.setVisibility(View.GONE);
        btn_one.setTextColor(context.getResources().getColor(R.color.grayff333333));
        btn_one.setText(R.string.check_contract);
        btn_one.setBackgroundResource(R.drawable.bg_light_gray_border);
        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.go_pay);
        btn_two.setBackgroundResource(R.drawable.bg_icj_red_solid);
    }

    @Override
    protected void onOneClick(View view) {
        super.onOneClick(view);
        checkContract();
    }

    /**
     * goPay sends the stored bean's sequence number as orderNo and its order amount, converted
     * with String.valueOf, as totalPrice. Without a bean from init it only shows the data-loss
     * toast.
     */
    @Override
    protected void onTwoClick(View view) {
        super.onTwoClick(view);
        goPay();
    }
}
