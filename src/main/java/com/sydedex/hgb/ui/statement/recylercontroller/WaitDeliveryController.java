/*
 * Sets up a row in the same way as UnApproveController: an orange status text, a grey contract
 * button and a posting button. The first button runs checkContract and the second runs goPost,
 * each after the parent click handler.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class WaitDeliveryController extends AccountController {

    public WaitDeliveryController(Activity context, ImageView iv_status, TextView txt_status, TextView btn_one, TextView btn_two, TextView txt_extra) {
        super(context, iv_status, txt_status, btn_one, btn_two, txt_extra);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_youji);
        // Both buttons are given visibility, text, colour and background explicitly, so no styling
        // is left over from another state's setup of the same widgets.
        btn_one.setVisibility(View.VISIBLE);
        btn_one.setTextColor(context.getResources().getColor(R.color.grayff333333));
        btn_one.setText(R.string.check_contract);
        btn_one.setBackgroundResource(R.drawable.bg_light_gray_border);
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

    @Override
    protected void onOneClick(View v) {
        // The parent handler runs first, then the contract screen opens for the row's order.
        super.onOneClick(v);
        checkContract();
    }

}
