/*
 * Ends a user's session. clearCookies wipes the WebView cookie store and web storage. clearLogin
 * also resets the shared WebView kept in the global map, stores isLogin as false and clears the
 * user info manager. reLogin runs clearLogin and then opens LoginActivity from the current
 * activity.
 */
package com.sydedex.hgb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.base.core.tools.ActManager;
import com.base.core.tools.SPUtil;
import com.sydedex.hgb.base.BaseApplication;
import com.sydedex.hgb.base.Singleton;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.ui.login.LoginActivity;

/**
 * 登录工具类
 *
 */
public class LoginUtil {

    /**
     * 清除Cookie
     */
    public static void clearCookies(Context mContext) {
        // The older-API branch below uses CookieSyncManager.getInstance, which needs this instance
        // to exist first.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        // From Lollipop, removal runs asynchronously with no callback and flush persists it; below
        // that, the older removeAllCookie and sync calls are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * 清除登录数据
     */
    public static void clearLogin() {
        // The WebView stored under the key serviceWeb is reset in place rather than destroyed; if
        // the key is absent, this step is skipped.
        WebView serviceWeb = (WebView) Singleton.getInstance().getGlobalMap().get("serviceWeb");
        if (serviceWeb != null) {
            serviceWeb.setWebChromeClient(null);
            serviceWeb.setWebViewClient(null);
            serviceWeb.getSettings().setJavaScriptEnabled(false);
            serviceWeb.clearHistory();
            serviceWeb.clearFormData();
            serviceWeb.clearCache(true);
        }

        LoginUtil.clearCookies(BaseApplication.getAppContenxt());

        //保存用户登录状态：false 未登录   true：已登录
        SPUtil.put(BaseApplication.getAppContenxt(), "isLogin", false);

        // 清除用户信息
        UserInfoMessageManager.getInstance().clear();
    }

    /**
     * 登录过期 、token失效的时候  跳转登录页
     */
    public static void reLogin() {
        // 清除登录数据
        LoginUtil.clearLogin();
        // Data is cleared before navigation so the login screen starts from a logged-out state;
        // the screen is opened from whichever activity is on top.
        Activity act = ActManager.getAppManager().currentActivity();
        Intent intent = new Intent(act, LoginActivity.class);
        act.startActivity(intent);
    }

}
