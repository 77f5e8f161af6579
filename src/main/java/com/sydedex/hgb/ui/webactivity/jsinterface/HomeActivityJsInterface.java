/*
 * Exposes postMessage to page JavaScript in a WebView and passes each message string straight to
 * the JsBridge supplied at construction.
 */
package com.sydedex.hgb.ui.webactivity.jsinterface;

import android.webkit.JavascriptInterface;

public class HomeActivityJsInterface {
    private static final String TAG = HomeActivityJsInterface.class.getSimpleName();
    private JsBridge jsBridge;

    public HomeActivityJsInterface(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @JavascriptInterface
    public void postMessage(String str) {
        jsBridge.show(str);
    }
}
