/*
 * Styles a recycling row whose photos must be uploaded again. It shows one red button that opens
 * ReUploadPhotoActivity for the bound order.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 * 重新上传图片
 */

public class ReUploadImagesController extends AccountController {
    public ReUploadImagesController(Activity activity, ImageView iv_status, TextView txt_status,
                                    TextView txt_desc, TextView btn_one, TextView btn_two) {
        super(activity, iv_status, txt_status, txt_desc, btn_one, btn_two);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_unphoto);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_red));
        // The first button is hidden so re-uploading is the only action.
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);

        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.reuploadphoto);
        btn_two.setBackgroundResource(R.drawable.bg_icj_red_solid);
    }

    @Override
    protected void onTwoClick(View view) {
        super.onTwoClick(view);
        // Sends the order's sequence number as a string to the re-upload screen.
        reUpload();
    }
}
