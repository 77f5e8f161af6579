/*
 * Shows a row with the settlement-passed icon and no action buttons.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class WaitPayController extends AccountController {

    public WaitPayController(Activity context, ImageView iv_status, TextView txt_status, TextView btn_one, TextView btn_two, TextView txt_extra) {
        super(context, iv_status, txt_status, btn_one, btn_two, txt_extra);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.drawable.ic_store_jiesuan_tongguo);
        // Both buttons are hidden and no click handlers are overridden, so the row is display
        // only.
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.GONE);
    }

}
