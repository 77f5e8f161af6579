/*
 * Styles the row of a completed recycling order, with the finished icon, dark status text and no
 * actions.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 *订单完结流程
 */

public class FinishedController extends AccountController{
    public FinishedController(Activity activity, ImageView iv_status, TextView txt_status, TextView txt_desc, TextView btn_one, TextView btn_two) {
        super(activity, iv_status, txt_status, txt_desc, btn_one, btn_two);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_order_finished);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_heise));
        // Both buttons are hidden, so although init still installs listeners, no action can be
        // reached from this row.
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.GONE);
    }
}
