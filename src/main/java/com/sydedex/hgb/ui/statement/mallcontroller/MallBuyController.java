/*
 * Sets up the order-status area for a buy-now state: a fixed status icon, red status text and all
 * three buttons hidden. A second-button click opens the purchase screen through the base class's
 * goPurchase.
 */
package com.sydedex.hgb.ui.statement.mallcontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 * 立即购买
 */

public class MallBuyController extends MallController {

    public MallBuyController(Activity activity, ImageView ivStatus, TextView textView, TextView textView1, TextView textView2, TextView textView3, TextView textView4) {
        super(activity, ivStatus, textView, textView1, textView2, textView3, textView4);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_uncheck_);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_red));
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.GONE);
        btn_third.setVisibility(View.GONE);
    }

    /**
     * goPurchase needs init to have supplied the order bean; without one it only shows the
     * data-loss toast.
     */
    @Override
    protected void onTwoClick(View view) {
        super.onTwoClick(view);
        goPurchase();
    }
}
