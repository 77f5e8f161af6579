/*
 * Callback that receives the strings posted from web-page JavaScript.
 */
package com.sydedex.hgb.ui.webactivity.jsinterface;

public interface JsBridge {
    void show(String str);
}
