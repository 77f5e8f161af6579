/*
 * Reuses CheckCompromiseController's buttons and behaviour and only swaps in its own icon and a
 * dark status colour.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class WaitImplementController extends CheckCompromiseController {

    public WaitImplementController(Activity context, ImageView iv_status, TextView txt_status, TextView btn_one, TextView btn_two, TextView txt_extra) {
        super(context, iv_status, txt_status, btn_one, btn_two, txt_extra);
        // These calls come after super, so they replace any icon and colour the parent constructor
        // set.
        iv_status.setBackgroundResource(R.mipmap.icj_yipanjue);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_heise));
    }
}
