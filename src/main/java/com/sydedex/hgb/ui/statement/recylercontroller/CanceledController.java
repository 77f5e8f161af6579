/*
 * Styles a recycling row for the under-review or canceled state, using the review icon and showing
 * both buttons with dark gray text.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 *审核中,已取消
 */

public class CanceledController extends AccountController{
    public CanceledController(Activity activity, ImageView iv_status, TextView txt_status, TextView txt_desc, TextView btn_one, TextView btn_two) {
        super(activity, iv_status, txt_status, txt_desc, btn_one, btn_two);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.drawable.ic_store_jiesuan_shenhezhong);
        // No button text, background or click hook is set here. Both buttons keep their current
        // text, and taps fall through to AccountController's empty hooks.
        btn_one.setVisibility(View.VISIBLE);
        btn_two.setVisibility(View.VISIBLE);
        btn_one.setTextColor(context.getResources().getColor(R.color.grayff333333));
        btn_two.setTextColor(context.getResources().getColor(R.color.grayff333333));
    }
}
