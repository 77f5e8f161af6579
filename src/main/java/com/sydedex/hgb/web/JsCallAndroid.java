package com.sydedex.hgb.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * Bridge the web page reaches as "JsCallAndroid".
 */
public class JsCallAndroid {

    private final Activity mActivity;

    public JsCallAndroid(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The page asks to be closed. JavaScript calls arrive off the main thread.
     */
    @JavascriptInterface
    public void finish() {
        mActivity.runOnUiThread(mActivity::finish);
    }
}
