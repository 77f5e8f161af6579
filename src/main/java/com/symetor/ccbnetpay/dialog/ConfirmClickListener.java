/*
 * On click, closes the ConfirmDialog it was built with and then finishes that dialog's activity.
 */
package com.symetor.ccbnetpay.dialog;

import android.util.Log;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.e("tag", "onClick:点击确定" );
        dialog.dismissDialog();
        this.dialog.activity.finish();
    }
}
