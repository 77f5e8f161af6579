/*
 * Shows a red-status row with two grey-bordered buttons: one opens the contract and one requests
 * cancellation. The cancellation goes through applyCancelContract tagged "waitRefunds".
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class WaitRefundsController extends AccountController {

    public WaitRefundsController(Activity context, ImageView iv_status, TextView txt_status, TextView btn_one, TextView btn_two, TextView txt_extra) {
        super(context, iv_status, txt_status, btn_one, btn_two, txt_extra);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_wait_pay);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_red));
        btn_one.setVisibility(View.VISIBLE);
        btn_two.setVisibility(View.VISIBLE);
        btn_one.setTextColor(context.getResources().getColor(R.color.grayff333333));
        // Unlike WaitLitigationController, both buttons share the same grey text and border here,
        // so the cancel action is not highlighted.
        btn_two.setTextColor(context.getResources().getColor(R.color.grayff333333));
        btn_one.setText(R.string.check_contract);
        btn_two.setText(R.string.apply_cancel_contract);
        btn_one.setBackgroundResource(R.drawable.bg_light_gray_border);
        btn_two.setBackgroundResource(R.drawable.bg_light_gray_border);
    }

    @Override
    protected void onOneClick(View v) {
        super.onOneClick(v);
        checkContract();
    }

    @Override
    protected void onTwoClick(View v) {
        super.onTwoClick(v);
        // Same shared cancel flow as the litigation state, told apart only by this tag string.
        applyCancelContract("waitRefunds");
    }
}
