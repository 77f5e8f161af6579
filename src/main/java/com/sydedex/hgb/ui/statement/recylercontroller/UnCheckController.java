/*
 * Shows a row with the unchecked icon, an orange status and a single posting button; clicking that
 * button runs the parent handler and then goPost.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class UnCheckController extends AccountController {
    public UnCheckController(Activity context, ImageView iv_status, TextView txt_status, TextView btn_one, TextView btn_two, TextView txt_extra) {
        super(context, iv_status, txt_status, btn_one, btn_two, txt_extra);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_uncheck_);
        // The first button is hidden, so only onTwoClick is overridden; no contract action is
        // reachable from this state.
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);
        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.go_to_post);
        btn_two.setBackgroundResource(R.drawable.bg_icj_youji);
        txt_status.setTextColor(Color.parseColor("#FF6600"));
    }

    @Override
    protected void onTwoClick(View v) {
        super.onTwoClick(v);
        goPost();
    }
}
