/*
 * Sets up the status row of a mall item whose next step is uploading a WeChat bill. initViewStatus
 * leaves only the middle button visible, styled as the upload action, and a click on it opens
 * UploadWechatBillActivity for the current item.
 */
package com.sydedex.hgb.ui.statement.mallcontroller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.statement.UploadWechatBillActivity;

/**
 *上传微信账单
 */

public class MallUploadWechatBillController extends MallController {
    public MallUploadWechatBillController(Context context, ImageView iv_status, TextView txt_status, TextView txt_desc, TextView btn_one, TextView btn_two, TextView btn_third) {
        super(context, iv_status, txt_status, txt_desc, btn_one, btn_two, btn_third);
    }

    @Override
    public void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_uncheck_);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_orange));
        // Hides the first and third buttons so that uploading is the only action this row offers.
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);
        btn_third.setVisibility(View.GONE);

        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText(R.string.upload_wechat_bill);
        btn_two.setBackgroundResource(R.drawable.bg_icj_yellow);
    }

    @Override
    protected void onTwoClick(View view) {
        // Runs MallController's own click handling before opening the upload screen.
        super.onTwoClick(view);
        uploadBill();
    }

    private void uploadBill() {
        Intent intent = new Intent(context, UploadWechatBillActivity.class);
        // Sends the constant 1 under WECHAT_BILL_FROM and the item's sequence number under the key
        // sequeneceNbr, spelled as written here. Whatever reads the extra must use the same key.
        intent.putExtra("WECHAT_BILL_FROM", 1);
        intent.putExtra("sequeneceNbr", mCreditProductBean.getSequenceNbr());
        context.startActivity(intent);
    }
}
