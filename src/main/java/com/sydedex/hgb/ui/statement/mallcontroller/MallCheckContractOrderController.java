/*
 * Configures the status area for orders whose contract and order are under review or awaiting
 * pickup or shipping: the first button opens the contract, the second opens the order detail, and
 * the third is hidden. waitDelivery and receiving change only the status icon and status text
 * color, so they can be called after construction without touching the buttons.
 */
package com.sydedex.hgb.ui.statement.mallcontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 * 合同和订单审核中 待自提 待发货
 */

public class MallCheckContractOrderController extends MallController {
    public MallCheckContractOrderController(Context context, ImageView ivStatus, TextView txtStatus, TextView txtDesc, TextView btnOne, TextView btnTwo, TextView btnThird) {
        super(context, ivStatus, txtStatus, txtDesc, btnOne, btnTwo, btnThird);
    }

    /**
     * The status text color is left as the view had it; only waitDelivery or receiving sets one.
     */
    @Override
    public void initViewStatus() {
        iv_status.setBackgroundResource(R.drawable.ic_store_jiesuan_shenhezhong);
        btn_one.setVisibility(View.VISIBLE);
        btn_two.setVisibility(View.VISIBLE);
        btn_third.setVisibility(View.GONE);
        btn_one.setTextColor(context.getResources().getColor(R.color.grayff333333));
        btn_one.setText(R.string.check_contract);
        btn_one.setBackgroundResource(R.drawable.bg_light_gray_border);
        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.check_order);
        btn_two.setBackgroundResource(R.drawable.bg_icj_red_solid);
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

    /**
     * This orange comes from a hex literal parsed on each call, not from a color resource.
     */
    public void waitDelivery() {//待发货
        iv_status.setBackgroundResource(R.mipmap.icj_zhunbeifahuo);
        txt_status.setTextColor(Color.parseColor("#FF6600"));
    }

    public void receiving() {//待收货
        iv_status.setBackgroundResource(R.mipmap.icj_peisong_finished);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_green));
    }
}
