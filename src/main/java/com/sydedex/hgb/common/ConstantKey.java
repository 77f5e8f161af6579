/*
 * Shares constants through an interface: a few top-level values, string keys grouped in the nested
 * IntentKey, ACTION and TOKEN interfaces, and one int under NUM. All members are implicitly public
 * static final and the nested interfaces are static, so callers write
 * ConstantKey.IntentKey.ORDERNO and the like. These are compile-time constants, so Java inlines
 * them into callers, and changing one needs those callers recompiled.
 */
package com.sydedex.hgb.common;

public interface ConstantKey {
    String KEY_SCAN_INFO = "KEY_SCAN_INFO";
    int CODE_SETTING_LOCATION = 5001;
    String SIGN_PATH = "com.cyrevex.hgbcontractSign";
    /**
     * Kept as a String so all six zeros survive; compare it with equals, since as an int it would
     * collapse to 0.
     */
    String CODE_FACE_ID_RIGHT = "000000";
    /**
     * Most values repeat their field name, but some do not: CURRENTADDRESSID is addressId and
     * CONTRACT_CLASS is CONTRACT_CLASS_NAME. The value is what must match.
     */
    interface IntentKey {
        String ACTIVITY_URL = "ACTIVITY_URL";
        String ACTIVITY_TITLE = "ACTIVITY_TITLE";
        String ACTIVITY_FROM = "ACTIVITY_FROM";
        String AGREEMENT_TITLE = "AGREEMENT_TITLE";
        String BUNDLE_DATA = "bundle_data";
        String EVAL_QUESTION = "EVAL_QUESTION";
        String EVAL_LASTPRICE = "EVAL_LASTPRICE";
        String SKU_CODE = "sku_code";
        String COMMODITY_ID = "commodity_id";
        String TRANSPORT_ID = "transport_id";
        String NATIVESEQUENCENBR = "NATIVESEQUENCENBR";
        String CURRENTADDRESSID = "addressId";
        String SALE_GOOD_INFO = "SALE_GOOD_INFO";
        String RECYCLING_ORDER_DETAIL="RECYCLING_ORDER_DETAIL";
        String ORDER_TYPE="ORDER_TYPE";
        String ORDERNO="ORDERNO";
        String FLAG_RECYCLING_ORDER_DETAIL="FLAG_RECYCLING_ORDER_DETAIL";
        String PHONEMODEL="PHONEMODEL";
        String MODELINFO="MODELINFO";
        String GO_HOME_ACTIVITY="GO_HOME_ACTIVITY";
        String RESIGN="RESIGN";
        String TRACKING_INFO="TRACKING_INFO";
        String FLAG_MALL_ORDERDETAIL="FLAG_MALL_ORDERDETAIL";
        String FLAG_TRACKING_INFO="FLAG_TRACKING_INFO";
        String CREDIT_ORDER_DETAIL="CREDIT_ORDER_DETAIL";
        String IS_CREDIT_DETAIL="is_credit_detail";
        String NICKNAME="NICKNAME";
        //业务类型
        String CONTRACT_CLASS = "CONTRACT_CLASS_NAME";
        //微信账单传递参数
        String WECHAT_BILL_FROM = "WECHAT_BILL_FROM";
        String iv_pre = "iv_pre";

    }

    interface ACTION {
        String OBTAIN_USERALL = "OBTAIN_USERALL";
        String OBTAIN_USERAUTH = "OBTAIN_USERAUTH";
        String OBTAIN_YOUDUN_AUTH = "OBTAIN_YOUDUN_AUTH";
        String OBTAIN_MODELINFO = "OBTAIN_MODELINFO";
        String AUTH_TOKEN = "AUTH_TOKEN";
    }

    /**
     * Each value equals its field name, so these strings stay distinct as long as the names do.
     */
    interface TOKEN {
        String MAIN_NO_READ = "MAIN_NO_READ";
        String SWITCH_STATEMENT = "SWITCH_STATEMENT";
        String REFRESH_WALLET_INFO = "REFRESH_WALLET_INFO";
        String REFRESH_RECYLER_ACCOUNT = "REFRESH_RECYLER_ACCOUNT";
        String REFRESH_STORE_ACCOUNT = "REFRESH_STORE_ACCOUNT";
        String REFRESH_CONFIRM_RECEIPT = "REFRESH_CONFIRM_RECEIPT";
        String MODIFY_NICKNAME = "MODIFY_NICKNAME";
        String REFRESH_BASE_AUTH = "REFRESH_BASE_AUTH";
        String SHOW_SETTING_LOCATION = "SHOW_SETTING_LOCATION";
        String SIGN_URL = "SIGN_URL";
        String REFRESH_HISTORY_SEARCH = "REFRESH_HISTORY_SEARCH";
        String REFRESH_ADAPTER_AFTERSALE = "REFRESH_ADAPTER_AFTERSALE";
        String PAY_RESULT_STATUS="PAY_RESULT_STATUS";
        String REFRESH_MESSEAGE="REFRESH_MESSEAGE";
        /**
         * 刷新结算
         */
        String RERESH_JIESUAN="RERESH_JIESUAN";
    }

    interface NUM {
        int INVOICEMAXLENGTH = 6;
    }

    /**
     * 数据每页请求的大小
     */
    int PAGENUM_SIZE = 10;
}
