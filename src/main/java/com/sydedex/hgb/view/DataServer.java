package com.sydedex.hgb.view;

import android.text.TextUtils;

/**
 * Text helpers for showing user data.
 */
public class DataServer {

    /**
     * Masks the middle of a phone number, e.g. 13812345678 becomes 138****5678. Numbers shorter
     * than 7 characters are returned unchanged, and null becomes "".
     */
    public static String getSecurityMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        if (mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
