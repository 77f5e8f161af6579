/*
 * Shows a row with the settlement-passed icon and one red button that opens the order through the
 * inherited checkOrder.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class WaitReceivablesController extends AccountController {

    public WaitReceivablesController(Activity context, ImageView iv_status, TextView txt_status, TextView btn_one, TextView btn_two, TextView txt_extra) {
        super(context, iv_status, txt_status, btn_one, btn_two, txt_extra);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.drawable.ic_store_jiesuan_tongguo);
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);
        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.check_order);
        btn_two.setBackgroundResource(R.drawable.bg_icj_red_solid);
    }

    @Override
    protected void onTwoClick(View v) {
        super.onTwoClick(v);
        // The parent click handler runs first, then checkOrder opens the order view for this row.
        checkOrder();
    }

}
