/*
 * Row controller offering two actions: view the contract, and apply for a compromise on it. The
 * left button opens the contract viewer. The right button opens BreakContractActivity with the
 * bound order's amounts and its current status.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 * 查看和解合同 && 申请和解
 */

public class CheckCompromiseController extends AccountController {

    public CheckCompromiseController(Context context, ImageView iv_status, TextView txt_status, TextView txt_desc, TextView btn_one, TextView btn_two) {
        super(context, iv_status, txt_status, txt_desc, btn_one, btn_two);
    }

    @Override
    public void initViewStatus() {
        // Uses the same review icon and button styling as CheckCancelContract; only the right
        // button's label differs.
        iv_status.setBackgroundResource(R.drawable.ic_store_jiesuan_shenhezhong);
        btn_one.setVisibility(View.VISIBLE);
        btn_two.setVisibility(View.VISIBLE);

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
        // Reads the bean that init bound. init must already have run, because the click listener
        // exists only after init installs it.
        applyCompromise(orderStatusBean.getOrderStatus());
    }
}
