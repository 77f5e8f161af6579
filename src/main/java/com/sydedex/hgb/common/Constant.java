/*
 * Holds app-wide constants in nested holders: base web addresses under URL and WebViewUrl, string
 * key names under SPKey, and an app id under STRING. INT and BOOLEAN are empty.
 */
package com.sydedex.hgb.common;

public class Constant {

    /**
     * These fields are static but not final, so any code may reassign an address at runtime, and
     * later reads see the new value.
     */
    public static final class URL {
        public static String NEWSURL = "https://m.mydrivers.com";

        public static String BASEURL = "http://app.company.example/";

        public static String CUSTOMER_SERVICE_URL = "http://service.company.example/chat.html";
    }

    /**
     * Interface fields are implicitly public static final, so unlike the URL fields this value
     * cannot be reassigned.
     */
    public interface WebViewUrl {
        String ACTIVITY_URL_HOME = "http://activity-beta.company.example/#/activity3_open";
    }

    public static final class INT {

    }

    public static final class BOOLEAN {

    }

    /**
     * Data is read and written by each string value, not by the field name, and several differ.
     * For example, LAST_ADDRESSID is the string currentAddressid and CHANNEL_CODE_NEW_02 is
     * channel_code_02.
     */
    public static final class SPKey {
        //版本升级 用户忽略新版本
        public static final String IGNORE_VERSION = "IGNORE_VERSION";

        public static final String USER_NO = "userNo";

        public static final String USER_NAME = "userName";

        public static final String IS_LOGIN = "isLogin";

        public static final String MOBILE="mobile";

        public static final String PAY_NUM="payNum";

        public static final String NICK="nick";

        public static final String AVATAR="avatar";

        public static final String IS_UPLOAD_INSTALL = "is_upload_install";

        public static final String CHANNEL_CODE = "channel_code";

        public static final String APP_VERSION = "appVer";

        public static final String IS_CHECK_PRESSIONED = "is_check_pressioned";

        public static final String H5_HOME_PATH = "h5_home_path";

        public static final String CHANNEL_DATA = "channel_data";

        public static final String CHANNEL_CODE_NEW_02 = "channel_code_02";

        public static final String WX_HGBORDERID = "wx_hgborderid";

        /**
         * The mixed case is part of the key and must match exactly.
         */
        public static final String FIRST_REfUSE_LOCATION = "FIRST_REfUSE_LOCATION";

        public static final String LAST_ADDRESSID = "currentAddressid";

        public static final String TOKEN = "token";

        /**
         * 最后一次登录的APP
         */
        public static final String LAST_LOGIN_APP = "last_login_app";

        public static final String LAST_OPEN_APP = "last_open_app";
    }

    public static final class STRING {
        public static final String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    }

}
