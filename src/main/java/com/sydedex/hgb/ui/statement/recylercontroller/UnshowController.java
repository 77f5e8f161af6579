/*
 * Shows a row whose icon is chosen by the caller and which has no buttons. The constructor applies
 * the icon and the status colour, and initViewStatus only hides both buttons.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

public class UnshowController extends AccountController {
    private int res;
    public UnshowController(Context mContext, ImageView iv_status, TextView txt_status, TextView btn_one, TextView btn_two, TextView txt_extra,int res) {
        super(mContext, iv_status, txt_status, btn_one, btn_two, txt_extra);
        this.res=res;
        iv_status.setBackgroundResource(res);
        // Only the signed-goods icon gets the darker grey status text; every other resource passed
        // in, such as 0 or any other icon, falls to the red branch.
        if (res==R.mipmap.icj_goods_signed){
            txt_status.setTextColor(Color.parseColor("#494949"));
        }else {
            txt_status.setTextColor(Color.parseColor("#FF0000"));
        }


    }

    @Override
    public
    void initViewStatus() {
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.GONE);
    }

}
