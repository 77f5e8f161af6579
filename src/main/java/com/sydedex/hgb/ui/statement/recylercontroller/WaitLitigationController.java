/*
 * Shows a red-status row with a contract button and a red "apply cancel contract" button. The
 * first button runs checkContract. The second calls applyCancelContract with the tag
 * "waitLitigation", which tells that shared method which state the request comes from.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class WaitLitigationController extends AccountController {

    public WaitLitigationController(Activity context, ImageView iv_status, TextView txt_status, TextView btn_one,
                                    TextView btn_two, TextView txt_extra) {
        super(context, iv_status, txt_status, btn_one, btn_two, txt_extra);
    }

    @Override
    public void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_wait_susong);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_red));
        btn_one.setVisibility(View.VISIBLE);
        btn_two.setVisibility(View.VISIBLE);
        btn_one.setTextColor(context.getResources().getColor(R.color.grayff333333));
        btn_one.setText(R.string.check_contract);
        btn_one.setBackgroundResource(R.drawable.bg_light_gray_border);
        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.apply_cancel_contract);
        // The solid red background sets the cancel action apart from the grey-bordered contract
        // button.
        btn_two.setBackgroundResource(R.drawable.bg_icj_red_solid);
    }

    @Override
    protected void onOneClick(View v) {
        super.onOneClick(v);
        checkContract();
    }

    @Override
    protected void onTwoClick(View v) {
        super.onTwoClick(v);
        // The tag string is passed exactly as written, so any code that branches on it must match
        // "waitLitigation".
        applyCancelContract("waitLitigation");
    }
}
