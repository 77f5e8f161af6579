/*
 * Reuses UnshowController unchanged: the icon resource passed in picks the icon and status colour,
 * and both buttons stay hidden.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Unapproved2Controller extends UnshowController {

    public Unapproved2Controller(Activity mContext, ImageView iv_status, TextView txt_status, TextView btn_one, TextView btn_two, TextView txt_extra,int res) {
        super(mContext, iv_status, txt_status, btn_one, btn_two, txt_extra,res);
    }

    @Override
    public
    void initViewStatus() {
        // Delegates straight to UnshowController, so both buttons end up GONE and nothing else
        // changes.
        super.initViewStatus();
    }

    @Override
    protected void onTwoClick(View v) {
        super.onTwoClick(v);
    }
}
