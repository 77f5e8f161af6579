/*
 * Shows a row with one yellow button that opens UploadWechatBillActivity for the row's order. The
 * Intent passes a source flag of 0 and the order's sequence number.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.statement.UploadWechatBillActivity;

public class UploadWechatBillController extends AccountController {

    public UploadWechatBillController(Activity context, ImageView iv_status, TextView txt_status, TextView btn_one, TextView btn_two, TextView txt_extra) {
        super(context, iv_status, txt_status, btn_one, btn_two, txt_extra);
    }

    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_uncheck_);
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);
        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.upload_wechat_bill);
        btn_two.setBackgroundResource(R.drawable.bg_icj_yellow);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_orange));
    }

    @Override
    protected void onTwoClick(View v) {
        super.onTwoClick(v);
        uploadBill();
    }

    private void uploadBill() {
        try {
            Intent intent = new Intent(context, UploadWechatBillActivity.class);
            intent.putExtra("WECHAT_BILL_FROM", 0);
            // The receiving activity must read the extra under exactly this key spelling,
            // "sequeneceNbr".
            intent.putExtra("sequeneceNbr", orderStatusBean.getSequenceNbr());
            context.startActivity(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
