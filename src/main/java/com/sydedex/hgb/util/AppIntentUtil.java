package com.sydedex.hgb.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * App Intent工具类
 *
 */
public class AppIntentUtil {
    /**
     * 微信的包名
     */
    public static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * 支付宝的包名
     */
    public static final String ZFB_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * 判断是否安装微信
     *
     * @return true：已安装微信   false：未安装微信
     */
    public static boolean isInstallWx(Context context) {
        // The API object is built on each call and used only for its install check; no app
        // registration happens here.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (msgApi.isWXAppInstalled()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否安装支付宝
     *
     * @return true：已安装支付宝   false：未安装支付宝
     */
    public static boolean isInstallAli(Context context) {

        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        // A null or empty resolve list both count as not installed.
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 跳转到Wx
     */
    public static boolean appToWx() {
        // If the package is absent, the launch is skipped and false is returned.
        if (AppUtils.isAppInstalled(WX_PACKAGE)) {
            // Unlike isInstallWx, this check goes by package name, so the two methods can
            // disagree; true only means a launch was requested.
            AppUtils.launchApp(WX_PACKAGE);
            return true;
        }
        return false;
    }

    /**
     * 跳转到Ali
     */
    public static boolean appToAli() {
        // Same pattern as appToWx with ZFB_PACKAGE, so a caller can show its own message when
        // false comes back.
        if (AppUtils.isAppInstalled(ZFB_PACKAGE)) {
            AppUtils.launchApp(ZFB_PACKAGE);
            return true;
        }
        return false;
    }


}
