package com.sydedex.hgb.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.sydedex.hgb.base.BaseApplication;

/**
 * App-wide short toasts, shown with the application context so callers need none.
 */
public class ToastUtil {

    /**
     * One toast is reused, so a new message replaces the one on screen instead of queueing
     * behind it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Toast sToast;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Empty or null messages show nothing.
     */
    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(() -> {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(BaseApplication.getAppContenxt(), msg, Toast.LENGTH_SHORT);
            sToast.show();
        });
    }

    /**
     * The context may be null; the text is always read through the application context.
     */
    public static void showToast(Context context, @StringRes int resId) {
        showToast(BaseApplication.getAppContenxt().getString(resId));
    }

    /**
     * A toast of its own that does not replace the current one, so several of these show one
     * after another.
     */
    public static void showPatchToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(() -> Toast.makeText(BaseApplication.getAppContenxt(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Toasts need a looper thread; calls from worker threads (Rx error callbacks) are moved to the
     * main thread.
     */
    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            sMainHandler.post(action);
        }
    }
}
