/*
 * Every public method ends in show, which turns a null context into the application context,
 * builds a system toast and shows it. The resource-id overloads look the string up with the same
 * resolved context first. showToast and showShortToast behave alike, and showLongToast differs
 * only in duration.
 */
package com.base.core.tools;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.base.core.base.SuperApplication;

/**
 * Plain system toasts. A null context means the application context, so callers without a screen
 * (network callbacks, presenters) pass null.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, @StringRes int resId) {
        show(context, resolve(context).getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, @StringRes int resId) {
        show(context, resolve(context).getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(resolve(context), msg, duration);
        // Only API 25 (N_MR1) gets the handler hook; on every other version the toast's internal
        // fields are never touched.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            SafeToastUtil.hook(toast);
        }
        toast.show();
    }

    private static Context resolve(Context context) {
        return context != null ? context : SuperApplication.getAppContenxt();
    }
}
