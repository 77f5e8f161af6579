/*
 * Configures the status area for an order awaiting a higher certification step, with its own icon
 * and orange status text. Only the gray-bordered second button shows, and a click opens
 * AuthCenterActivity through goSeniorCert.
 */
package com.sydedex.hgb.ui.statement.mallcontroller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 * 待高级认证
 */

public class MallSeniorCertiController extends MallController {
    public MallSeniorCertiController(Context context, ImageView ivStatus, TextView txtStatus, TextView txtDesc, TextView btnOne, TextView btnTwo, TextView btnThird) {
        super(context, ivStatus, txtStatus, txtDesc, btnOne, btnTwo, btnThird);
    }

    @Override
    public void initViewStatus() {

        iv_status.setBackgroundResource(R.mipmap.icj_go_gaoji);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_orange));
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);
        btn_third.setVisibility(View.GONE);
        btn_two.setTextColor(context.getResources().getColor(R.color.grayff333333));
        btn_two.setText(R.string.senior_certification);
        btn_two.setBackgroundResource(R.drawable.bg_light_gray_border);
    }

    /**
     * goSeniorCert reads no bean, so this action needs no order data, though the click listener
     * itself is attached only by init.
     */
    @Override
    protected void onTwoClick(View view) {
        super.onTwoClick(view);
        goSeniorCert();
    }

}
