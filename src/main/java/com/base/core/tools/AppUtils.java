package com.base.core.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about this app's installed package.
 */
public class AppUtils {

    /**
     * The versionName of the installed package, or "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
