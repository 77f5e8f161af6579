package com.base.core.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Facts about the phone the app runs on, sent with logins and shown on the recycling page.
 */
public class DeviceUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDvicesManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDevicesBuildModel() {
        return Build.MODEL;
    }

    /**
     * The system's ANDROID_ID: stable for this app on this device until a factory reset.
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Total size of the internal storage, formatted for display (for example "64.00 GB").
     */
    public static String getInternalToatalSpace(Context context) {
        return MemoryTool.getInternalToatalSpace(context);
    }
}
