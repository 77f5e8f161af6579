/*
 * Row controller for orders awaiting payment. The left button opens the contract and the right
 * button opens the order's evaluated-price detail. Three public methods swap the icon and the
 * status color for the repayment, receivable and pay states. They overwrite what initViewStatus
 * set, so they take effect only when called after construction, and they leave the buttons and
 * their actions unchanged.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 * 查看订单合同
 */

public class CheckOrderContractController extends AccountController {

    public CheckOrderContractController(Activity activity, ImageView iv_status,
                                        TextView txt_status, TextView txt_desc, TextView btn_one, TextView btn_two) {
        super(activity, iv_status, txt_status, txt_desc, btn_one, btn_two);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_wait_pay);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_red));
        btn_one.setVisibility(View.VISIBLE);
        btn_two.setVisibility(View.VISIBLE);

        // The left contract button is styled as secondary and the right order button as primary.
        btn_one.setTextColor(context.getResources().getColor(R.color.grayff333333));
        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_one.setText(R.string.check_contract);
        btn_two.setText(R.string.check_order);
        btn_one.setBackgroundResource(R.drawable.bg_light_gray_border);
        btn_two.setBackgroundResource(R.drawable.bg_icj_red_solid);
    }

    @Override
    protected void onOneClick(View view) {
        super.onOneClick(view);
        // Opens the contract viewer for the bound order.
        checkContract();
    }

    @Override
    protected void onTwoClick(View view) {
        super.onTwoClick(view);
        // Opens the evaluated-price detail using the bound order's model, transport id, pay amount
        // and parsed questions.
        checkOrder();
    }

    /*
     *代还款
     * */
    public void waitRefunds() {
        // Replaces the constructor's icon while keeping red status text.
        iv_status.setBackgroundResource(R.mipmap.icj_yiweiyue);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_red));
    }

    /*
     * 待回款
     * */
    public void waitReceivables() {
        // Green status text and the checked icon mark the awaiting-receivables state.
        iv_status.setBackgroundResource(R.mipmap.icj_checked);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_green));

    }

    /*
     * 支付订单
     * */
    public void waitPay() {
        // Same icon as initViewStatus, but the status text is orange instead of red.
        iv_status.setBackgroundResource(R.mipmap.icj_wait_pay);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_orange));
    }
}
