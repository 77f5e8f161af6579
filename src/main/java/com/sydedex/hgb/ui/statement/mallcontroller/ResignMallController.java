/*
 * Sets up a mall status row whose contract must be signed again. It shows the bad-signature icon
 * and red status text, and the one visible button runs reSign after MallController's own click
 * handling.
 */
package com.sydedex.hgb.ui.statement.mallcontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 * 重签名
 */

public class ResignMallController extends MallController {
    public ResignMallController(Activity activity, ImageView iv_status, TextView txt_status, TextView txt_desc, TextView btn_one, TextView btn_two, TextView btn_third) {
        super(activity, iv_status, txt_status, txt_desc, btn_one, btn_two, btn_third);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_signname_bad);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_red));
        // Hides the first and third buttons so the resign button is the only action left.
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);
        btn_third.setVisibility(View.GONE);

        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.resignname);
        btn_two.setBackgroundResource(R.drawable.bg_icj_yellow);
    }

    @Override
    protected void onTwoClick(View view) {
        // Keeps the base click handling ahead of reSign so both run on every accepted tap.
        super.onTwoClick(view);
        reSign();
    }
}
