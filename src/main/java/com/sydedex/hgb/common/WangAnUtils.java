package com.sydedex.hgb.common;

import android.app.Activity;
import android.util.Log;

/**
 * Entry to the "wangan" identity-check SDK. That SDK is not part of this build, so the check is
 * reported as not available.
 */
public class WangAnUtils {

    private static final String TAG = "WangAnUtils";

    /**
     * Always false: the identity check is not available here.
     */
    public static boolean initWangAnApi(Activity activity) {
        Log.w(TAG, "网安认证不可用");
        return false;
    }
}
