/*
 * Configures the status area for orders awaiting a compromise application: the first button opens
 * the contract, the second opens BreakContractActivity through applyCompromise, and the third is
 * hidden. Three extra methods swap only the status icon and status text color for later legal
 * stages. They leave the buttons as initViewStatus set them, so a caller can construct this
 * controller and then call one of them to change its look.
 */
package com.sydedex.hgb.ui.statement.mallcontroller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 * 待审核分布申请，待申请分布
 */

public class MallCheckCompromiseController extends MallController {
    public MallCheckCompromiseController(Context context, ImageView ivStatus, TextView txtStatus, TextView txtDesc, TextView btnOne, TextView btnTwo, TextView btnThird) {
        super(context, ivStatus, txtStatus, txtDesc, btnOne, btnTwo, btnThird);
    }

    /**
     * The status text color is not set here, so it keeps whatever color the view already had until
     * one of the stage methods below runs.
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
        btn_two.setText(R.string.apply_compromise);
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
        applyCompromise();
    }


    public void waitLitigated() {
        iv_status.setBackgroundResource(R.mipmap.icj_wait_susong);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_red));
    }

    public void waitSentence() {
        iv_status.setBackgroundResource(R.mipmap.icj_yisusong);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_red));
    }

    public void waitImplement() {
        iv_status.setBackgroundResource(R.mipmap.icj_yipanjue);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_heise));
    }
}
