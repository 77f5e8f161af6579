/*
 * Sets up one account-list row for a single order state and wires its two buttons to actions
 * inherited from AccountController. initViewStatus gives it an orange status text, a contract
 * button and a posting button. A click on the first button runs the parent handler and then
 * checkContract. A click on the second runs the parent handler and then goPost.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class UnApproveController extends AccountController {

    public UnApproveController(Activity context, ImageView iv_status, TextView txt_status, TextView btn_one, TextView btn_two, TextView txt_extra) {
        super(context, iv_status, txt_status, btn_one, btn_two, txt_extra);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_youji);
        txt_status.setTextColor(Color.parseColor("#FF6600"));
        // Both buttons are made visible each time rather than assumed, because sibling controllers
        // such as UnshowController set these buttons to GONE.
        btn_one.setVisibility(View.VISIBLE);
        btn_one.setTextColor(context.getResources().getColor(R.color.grayff333333));
        btn_one.setText(R.string.check_contract);
        btn_one.setBackgroundResource(R.drawable.bg_light_gray_border);
        btn_two.setVisibility(View.VISIBLE);
        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.go_to_post);
        btn_two.setBackgroundResource(R.drawable.bg_icj_youji);
    }

    @Override
    protected void onTwoClick(View v) {
        // The parent handler runs before goPost, so any shared click handling in AccountController
        // happens before navigation.
        super.onTwoClick(v);
        goPost();
    }

    @Override
    protected void onOneClick(View v) {
        super.onOneClick(v);
        checkContract();
    }

}
