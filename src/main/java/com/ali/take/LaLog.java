/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.ali.take;

import android.util.Log;

/**
 * 调试日志
 */
public class LaLog {

    private static final String TAG = "LaLog";

    private LaLog() {
    }

    public static void d(String msg) {
        // A null message is logged as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }
}
