package com.base.core.tools;

import android.util.Log;

/**
 * Debug and error logging under a fixed tag, or a given one.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    /**
     * Android's Log rejects a null message, so null is logged as "null".
     */
    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
