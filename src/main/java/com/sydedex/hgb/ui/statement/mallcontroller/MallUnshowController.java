/*
 * Configures the status area for any other order state: every button is hidden and a default icon
 * is set. initRes lets a caller replace the icon and the status color later.
 */
package com.sydedex.hgb.ui.statement.mallcontroller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 * 上述状态都不是,则隐藏
 */
public class MallUnshowController extends MallController {

    public MallUnshowController(Context context, ImageView ivStatus, TextView txtStatus, TextView txtDesc, TextView btnOne, TextView btnTwo, TextView btnThird) {
        super(context, ivStatus, txtStatus, txtDesc, btnOne, btnTwo, btnThird);
    }

    @Override
    public void initViewStatus() {
        iv_status.setBackgroundResource(R.drawable.ic_store_jiesuan_shenhezhong);
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.GONE);
        btn_third.setVisibility(View.GONE);

    }


    /**
     * colorInt is passed to Resources.getColor, so it must be a color resource id, not an ARGB
     * value; an unknown id makes getColor throw.
     */
    public void initRes(int drawable, int colorInt) {
        iv_status.setBackgroundResource(drawable);
        txt_status.setTextColor(context.getResources().getColor(colorInt));
    }

}
