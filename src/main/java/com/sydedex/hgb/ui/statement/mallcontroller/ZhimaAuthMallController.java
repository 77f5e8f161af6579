/*
 * Sets up a mall status row that is waiting for Zhima credit authorization. The middle button
 * starts a ZhimaAuthPresenter for the item's sequence number, and the callback it receives posts a
 * refresh message for the store account.
 */
package com.sydedex.hgb.ui.statement.mallcontroller;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.core.messenger.Messenger;
import com.sydedex.hgb.R;
import com.sydedex.hgb.presenter.ZhimaAuthPresenter;

/**
 * 芝麻信用授权
 */

public class ZhimaAuthMallController extends MallController {
    public ZhimaAuthMallController(Context context, ImageView iv_status, TextView txt_status, TextView txt_desc,
                                   TextView btn_one, TextView btn_two, TextView btn_third) {
        super(context, iv_status, txt_status, txt_desc, btn_one, btn_two, btn_third);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_wait_shouquan);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_orange));
        // btn_third is never touched here, so it keeps whatever visibility it already had.
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);

        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.zhima_auth);
        btn_two.setBackgroundResource(R.drawable.bg_button_orange_solid);
    }

    @Override
    protected void onTwoClick(View view) {
        super.onTwoClick(view);
        // The cast requires the controller to have been built with an Activity; any other Context
        // throws ClassCastException here. The lambda sends REFRESH_STORE_ACCOUNT, with no payload,
        // through Messenger's default instance whenever the presenter invokes it.
        ZhimaAuthPresenter zhimaAuth = new ZhimaAuthPresenter((Activity)context, mCreditProductBean.getSequenceNbr(), () -> {
            Messenger.getDefault().sendNoMsg("REFRESH_STORE_ACCOUNT");

        });

        // Creates a new presenter on every accepted tap and then starts the authorization flow.
        zhimaAuth.goZhimaAuth();
    }
}
