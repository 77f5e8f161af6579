/*
 * Shows an orange-status row with one button that starts authorization through ZhimaAuthPresenter
 * for the row's order. When the presenter reports completion, the "REFRESH_RECYLER_ACCOUNT"
 * message is broadcast so the list reloads.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.core.messenger.Messenger;
import com.sydedex.hgb.R;
import com.sydedex.hgb.presenter.ZhimaAuthPresenter;

public class ZhimaAuthController extends AccountController {
    /**
     * Replaced by a new presenter on every click; only the latest instance is kept.
     */
    private ZhimaAuthPresenter zhimaAuthPresenter;

    public ZhimaAuthController(Context context, ImageView iv_status, TextView txt_status, TextView btn_one, TextView btn_two, TextView txt_extra) {
        super(context, iv_status, txt_status, btn_one, btn_two, txt_extra);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_wait_shouquan);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_orange));
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);
        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.zhima_auth);
        btn_two.setBackgroundResource(R.drawable.bg_button_orange_solid);
    }

    @Override
    protected void onTwoClick(View v) {
        super.onTwoClick(v);
        // The context is cast to Activity, so it must be one even though the constructor accepts
        // any Context. The sequence number is turned into a String by concatenating it with "".
        zhimaAuthPresenter = new ZhimaAuthPresenter((Activity) context, orderStatusBean.getSequenceNbr() + "", () -> Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT"));
        zhimaAuthPresenter.goZhimaAuth();
    }

}
