/*
 * Styles a recycling row whose mailing deadline has passed. It shows a red status and one yellow
 * button that opens the fragment for entering a postal tracking number.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.core.base.ContainerActivity;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.postnumber.FillPostNumberFragment;

/**
 *邮寄超时
 */

public class OvertimeController extends AccountController {

    public OvertimeController(Activity activity, ImageView iv_status, TextView txt_status, TextView txt_desc, TextView btn_one, TextView btn_two) {
        super(activity, iv_status, txt_status, txt_desc, btn_one, btn_two);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_youji);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_red));
        // The first button is hidden, leaving the go-to-post button as the only action.
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);

        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.go_to_post);
        btn_two.setBackgroundResource(R.drawable.bg_yello_solid);
    }

    /**
     * Opens FillPostNumberFragment with the order as the MODELINFO bundle, as goPost does.
     */
    @Override
    protected void onTwoClick(View view) {
        super.onTwoClick(view);
        // orderStatusBean is already set here, because this handler can only be reached through
        // the listener that init installs after storing the bean.
        Bundle bundle = new Bundle();
        bundle.putParcelable("MODELINFO", orderStatusBean);
        Intent i = new Intent(context, ContainerActivity.class);
        i.putExtra("fragment", FillPostNumberFragment.class.getCanonicalName());
        i.putExtra("bundle", bundle);
        context.startActivity(i);

    }
}
