package com.base.core.base;

import androidx.appcompat.app.AppCompatActivity;

import com.base.core.common.RxManager;
import com.base.core.tools.ToastUtils;
import com.sydedex.hgb.widget.dialog.LoadingDialog;

/**
 * Root of the app's screens: a log tag, the screen's Rx subscriptions (cleared in onDestroy), a
 * toast and a loading dialog.
 */
public abstract class SuperActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    protected RxManager mRxManager = new RxManager();

    private LoadingDialog loadingDialog;

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * The dialog is created on first use and reused after that.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void closeLoaingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        closeLoaingDialog();
        mRxManager.clear();
        super.onDestroy();
    }
}
