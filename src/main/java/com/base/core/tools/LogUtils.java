package com.base.core.tools;

import android.util.Log;

/**
 * Error logging under the caller's tag.
 */
public class LogUtils {

    /**
     * Android's Log rejects a null message, so null is logged as "null".
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
