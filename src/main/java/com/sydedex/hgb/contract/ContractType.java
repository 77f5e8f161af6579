/*
 * Holds shared string constants: top-level type strings, plus key names grouped in EXTRA. Fields
 * declared in an interface are implicitly public static final, so these are compile-time
 * constants. They are inlined into the code that uses them, and any class that uses one must be
 * recompiled after its value changes.
 */
package com.sydedex.hgb.contract;

public interface ContractType {

    String ALICREDIT_TYPE = "uploadZfbCreditDetail";
    //微信授权下
    String WXCREDIT_TYPE = "wx_credit";
    String ADD_NOTICE_TYPE = "add_notice";
    String NOTICE_HORN_TYPE = "notice_horn";
    String UPLOAD_CREDIT_TYPE = "upload_credit";
    String UPLOAD_WEB_TYPE = "upload_web";

    //评论的已评价类型
    String VALUE_EVALUE_PRICE = "evaluated";
    String UPLOAD_VIDEO_TYPE = "media_video";

    /**
     * This nested interface is implicitly static. The stored string, not the constant's name, is
     * what the writer and reader of a key must share, and several differ from their names;
     * FRAMENT_TRSAN_ORDERID, for instance, holds "oder_id".
     */
    interface EXTRA {

        String WEB_TYPE = "webType";

        //信用构开始
        String CURRENT_UPLOAD = "current_upload";//申请标记
        String CURRENT_VIDEO_PATH = "current_video_path";//视频地址
        String BANK_GREDITE_ODER_ID = "bank_gredite_oder_id";//订单id
        String FRAMENT_TRSAN_ORDERID = "oder_id";//传递订单id
        String SEQUENECE_NBR = "sequenece_nbr";
        String FRAMENT_SIGNI_CONTRACT = "saveSignUrl";
        String FROM_TYPE = "from_type";
        String CONTRACT_TYPE = "contract_jump_type";
        String FROMENT_NATIVEVIDEOID = "NATIVE_VIDEOID";
        String NATIVEVIDEO = "nativeVideo";
        String NATIVEEMAIL = "nativeEmail";
        String PRIVITE_PUBLICI_KEY = "publicKey";//公共钥key
        String PRIVITE_AESKEY = "privateaesKey";
        String BANKCARDNAME = "bankcardName";
        String BANKCARDNUMBER = "bankcardNumber";
        String PUBLIC_SIGNKEY = "private_signKey";
        String ZFB_CREDITTEXT = "zfbCreditText";
        //信用构结束
        //信用购开始
        String QQ1_CREDIT = "qq1_credit";
        String QQ2_CREDIT = "qq2_credit";
        String CREADIT_TEMPID = "credit_tempId";
        //信用购结束

        String NOTICE_ID = "update_notice_id";

    }
}
