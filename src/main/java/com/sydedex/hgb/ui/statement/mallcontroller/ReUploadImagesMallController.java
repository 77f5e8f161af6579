/*
 * Sets up a mall status row for re-uploading photos. Only the middle button is shown, labelled
 * reuploadphoto on a yellow background, and clicking it runs MallController's handler and then its
 * reUpload.
 */
package com.sydedex.hgb.ui.statement.mallcontroller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;

/**
 *重新上传图片
 */

public class ReUploadImagesMallController extends MallController {
    public ReUploadImagesMallController(Activity activity, ImageView iv_status, TextView txt_status, TextView txt_desc,
                                        TextView btn_one, TextView btn_two, TextView btn_third) {
        super(activity, iv_status, txt_status, txt_desc, btn_one, btn_two, btn_third);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.drawable.ic_huishou_jiesuan_fore);
        // Hides the first and third buttons. txt_status keeps its current color because this state
        // never sets one.
        btn_one.setVisibility(View.GONE);
        btn_third.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);
        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.reuploadphoto);
        btn_two.setBackgroundResource(R.drawable.bg_yello_solid);
    }

    @Override
    protected void onTwoClick(View view) {
        // The base handler runs first, then reUpload starts the upload flow for this item.
        super.onTwoClick(view);
        reUpload();
    }
}
