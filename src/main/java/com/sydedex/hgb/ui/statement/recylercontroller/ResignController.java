/*
 * Styles a recycling row whose contract signature was rejected. It shows a red status and one
 * button that reopens the contract screen in resign mode for the bound order.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 * 重签名
 */

public class ResignController extends AccountController {

    public ResignController(Activity activity, ImageView iv_status, TextView txt_status, TextView txt_desc, TextView btn_one, TextView btn_two) {
        super(activity, iv_status, txt_status, txt_desc, btn_one, btn_two);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_signname_bad);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_red));
        // The first button is hidden, so only the resign action stays visible.
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);

        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.resignname);
        btn_two.setBackgroundResource(R.drawable.bg_icj_youji);
    }

    @Override
    protected void onTwoClick(View view) {
        super.onTwoClick(view);
        // reSign sends RESIGN true along with the order's sequence number and contract URL.
        reSign();
    }
}
