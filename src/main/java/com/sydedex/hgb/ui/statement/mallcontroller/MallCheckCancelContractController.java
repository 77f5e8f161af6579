/*
 * Configures the status area for an order whose contract can be viewed or cancelled. The
 * gray-bordered first button opens the contract viewer and the solid red second button starts
 * cancellation through BreakContractActivity; the third button is hidden.
 */
package com.sydedex.hgb.ui.statement.mallcontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class MallCheckCancelContractController extends MallController {

    /**
     * An Activity is accepted here and stored by the base as its Context; initViewStatus already
     * runs from inside the base constructor.
     */
    public MallCheckCancelContractController(Activity activity, ImageView ivStatus, TextView txtStatus, TextView txtDesc, TextView btnOne, TextView btnTwo, TextView btnThird) {
        super(activity, ivStatus, txtStatus, txtDesc, btnOne, btnTwo, btnThird);
    }

    @Override
    public void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_yiweiyue);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_red));
        btn_one.setVisibility(View.VISIBLE);
        btn_two.setVisibility(View.VISIBLE);
        btn_third.setVisibility(View.GONE);
        btn_one.setTextColor(context.getResources().getColor(R.color.grayff333333));
        btn_one.setText(R.string.check_contract);
        btn_one.setBackgroundResource(R.drawable.bg_light_gray_border);
        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.apply_cancel_contract);
        btn_two.setBackgroundResource(R.drawable.bg_icj_red_solid);
    }

    @Override
    protected void onOneClick(View view) {
        super.onOneClick(view);
        checkContract();
    }

    /**
     * applyCancelContract passes the bean stored by init as the mallBreachInfo extra, with
     * isRecycling false.
     */
    @Override
    protected void onTwoClick(View view) {
        super.onTwoClick(view);
        applyCancelContract();
    }
}
