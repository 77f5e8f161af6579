/*
 * Plain Dialog base holding an RxManager that is cleared whenever the dialog stops, plus a lazily
 * created LoadingDialog built from the dialog's context and shown or closed on request.
 */
package com.base.core.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.core.common.RxManager;
import com.sydedex.hgb.widget.dialog.LoadingDialog;

public class BaseNormalDialog extends Dialog {

    protected LoadingDialog mLoadingDialog;
    protected RxManager mRxManager = new RxManager();

    public BaseNormalDialog(@NonNull Context context) {
        super(context);
    }

    public BaseNormalDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseNormalDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The same RxManager instance is kept, so it is cleared on every stop and reused if the
        // dialog is shown again.
        mRxManager.clear();
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
            mLoadingDialog.show();
        } else {
            mLoadingDialog.show();
        }
    }

    public void closeLoaingDialog() {
        // Dismisses only a loading dialog that exists and is showing, so calling this before
        // showLoadingDialog does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

}
