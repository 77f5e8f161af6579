/*
 * Row controller with two actions: the left button views the contract and the right button applies
 * to cancel it, each wired to the matching AccountController helper. RejectionRecycling reuses it
 * unchanged.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 * 查看取消合同 && 申请取消合同
 */

public class CheckCancelContract extends AccountController{
    public CheckCancelContract(Activity activity, ImageView iv_status, TextView txt_status, TextView txt_desc, TextView btn_one, TextView btn_two) {
        super(activity, iv_status, txt_status, txt_desc, btn_one, btn_two);
    }

    @Override
    public void initViewStatus(){
        iv_status.setBackgroundResource(R.drawable.ic_store_jiesuan_shenhezhong);
        btn_one.setVisibility(View.VISIBLE);
        btn_two.setVisibility(View.VISIBLE);

        // The left button is styled as the secondary action (gray border) and the right one as the
        // primary action (solid red).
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
        // Opens the contract viewer with the bound order's sequence number and contract URL.
        checkContract();
    }

    @Override
    protected void onTwoClick(View view) {
        super.onTwoClick(view);
        // Passes an empty status, so BreakContractActivity gets an empty string as the status
        // extra.
        applyCancelContract("");
    }
}
