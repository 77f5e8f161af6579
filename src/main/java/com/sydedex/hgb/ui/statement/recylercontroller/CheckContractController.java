/*
 * Styles a recycling row that is waiting for the platform to sign the contract. It shows one
 * gray-bordered button that opens the contract viewer for the order.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 *等待平台签署合同,审核中,已取消
 */

public class CheckContractController extends AccountController{


    public CheckContractController(Activity activity, ImageView iv_status, TextView txt_status, TextView txt_desc, TextView btn_one, TextView btn_two) {
        super(activity, iv_status, txt_status, txt_desc, btn_one, btn_two);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_wait_sign);
        // The color comes from a literal hex string rather than a color resource, so changing the
        // app's color resources does not affect it.
        txt_status.setTextColor(Color.parseColor("#FF6600"));
        // The first button is hidden, so only the contract action stays reachable.
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);

        btn_two.setTextColor(context.getResources().getColor(R.color.grayff333333));
        btn_two.setText(R.string.check_contract);
        btn_two.setBackgroundResource(R.drawable.bg_light_gray_border);
    }

    @Override
    protected void onTwoClick(View view) {
        super.onTwoClick(view);
        checkContract();
    }
}
