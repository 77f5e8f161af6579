/*
 * Performs a two-step key exchange with the server. getPublicKey asks for an RSA public key with a
 * millisecond timestamp. handData checks the reply's signature and stores the key in memory and
 * preferences, then calls uploadKey. uploadKey creates a new AES key and a 16-character sign key,
 * sends the AES key RSA-encrypted and the sign key AES-encrypted, and signs the request with an
 * MD5 hash. handUploadEncryptKey persists both keys only on a 200 reply, and hasSignKey reports
 * whether a sign key has been persisted.
 */
package com.sydedex.hgb.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.core.base.SuperApplication;
import com.base.core.common.RxManager;
import com.base.core.network.bean.BaseBean;
import com.base.core.tools.SPUtil;
import com.blankj.utilcode.util.EncryptUtils;
import com.sydedex.hgb.model.encrypt.RsaKeyModel;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.util.encrypt.VideoEncryptUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SecurityService {
    /**
     * Set only by handData: the verified key on success, "" on a failed check, and null until a
     * 200 reply has been processed.
     */
    private static String publicKey;
    /**
     * aesKey and signKey are replaced on every uploadKey call and read again in
     * handUploadEncryptKey, so a second upload before the first reply arrives means the first
     * reply persists the newer keys.
     */
    private static String aesKey;
    private static String signKey;

    private static String TAG = "SecurityService";


    /**
     * 请求公钥，成功返回后校验
     */
    public static void getPublicKey() {
        Map<String, Object> map = new HashMap<>();
        // The request timestamp is taken when the call is built, in milliseconds since the epoch.
        map.put("timestamp", System.currentTimeMillis());
        // A new RxManager is created for each call. A network error is only logged, which leaves
        // publicKey and the stored preference as they were.
        new RxManager().add(RetrofitService.getInstance().createShowApi().getPublicKey(map)
                .compose(Transformer.io_main())
                .subscribe(bean ->
                        handData(bean),
                        throwable -> Log.e(TAG, "获取公钥失败", throwable)
                )
        );

    }

    /**
     * 处理返回的消息体
     *
     * @param bean 返回的消息体
     */
    private static void handData(BaseBean<RsaKeyModel> bean) {

        Map<String, String> map = new HashMap<>();
        // Any code other than 200 is dropped silently: nothing is stored and no upload follows.
        if (bean.getCode() == 200) {
            // Only rsaPublicKey and timestamp form the verified string. The returned sign is
            // checked against the app's own key, VideoEncryptUtil.puk, not the key it signs.
            map.put("rsaPublicKey", bean.getData().getRsaPublicKey());
            map.put("timestamp", bean.getData().getTimestamp() + "");

            try {
                // If building the link string throws UnsupportedEncodingException, neither branch
                // below runs and the previous key state is kept.
                String mMapStr = VideoEncryptUtil.createLinkStringByGet(map);
                Log.e(TAG, "mMapStr = $mMapStr");

                boolean b = VideoEncryptUtil.verifyPublicKey(mMapStr, VideoEncryptUtil.puk, bean.getData().getSign());

                if (b) {
                    publicKey = bean.getData().getRsaPublicKey();
                    Log.e(TAG, "校验通过");
                    // The key is persisted under "publicKey" before the upload, and uploadKey is
                    // then called at once, so a successful check always starts the second step.
                    SPUtil.put(SuperApplication.getAppContenxt().getApplicationContext(), "publicKey", publicKey);
                    uploadKey(publicKey);
                } else {
                    // A failed check clears both the in-memory and the persisted key to "", so
                    // passing either value to uploadKey stops at its empty check.
                    publicKey = "";
                    Log.e(TAG, "校验失败");
                    SPUtil.put(SuperApplication.getAppContenxt().getApplicationContext(), "publicKey", "");
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 上传秘钥
     */
    public static void uploadKey(String rsaPublicKey) {


        // Precondition: TextUtils.isEmpty is true for both null and "", and in either case no keys
        // are generated.
        if (TextUtils.isEmpty(rsaPublicKey)) {
            Log.e(TAG, "请先获取公钥");
            return;
        }

        aesKey = VideoEncryptUtil.generateKey();
        Log.e(TAG, "aesKey= $aesKey");
        signKey = VideoEncryptUtil.getUUID_16();
        Log.e(TAG, "signKey= $signKey");

        // The signature is computed over these five fields. appId and appVer are fixed strings
        // sent with every upload.
        Map<String, String> map = new HashMap<>();
        map.put("appId", "hgb-android");
        map.put("appVer", "1.4.10");
        map.put("timestamp", System.currentTimeMillis() + "");
        //rsa 加密后的密钥
        map.put("encryptKey", VideoEncryptUtil.rsaEncryptAESKey(aesKey, rsaPublicKey));
        //aes 加密后的signKey
        map.put("signKey", VideoEncryptUtil.aesEncrypt(signKey, aesKey));
        String mMapStr = null;
        try {
            mMapStr = VideoEncryptUtil.createLinkStringByGet(map);
            Log.e(TAG, "mMapStr = $mMapStr");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The signature is the MD5 hex of the link string followed by the plain signKey. It is
        // added to the map after the link string is built, so it is not part of what it signs.
        map.put("sign", EncryptUtils.encryptMD5ToString(mMapStr + signKey));

        new RxManager().add(RetrofitService.getInstance().createShowApi().uploadEncryptKey(map)
                .compose(Transformer.io_main())
                .subscribe(bean ->
                        handUploadEncryptKey(bean),
                        throwable -> Log.e(TAG, "秘钥上传失败", throwable)
                )
        );

    }


    /**
     * 处理返回的上传秘钥返回的消息体
     *
     * @param bean 返回的消息体
     */
    private static void handUploadEncryptKey(BaseBean<String> bean) {
        // The new keys are written to preferences only on 200. On any other code, or on a network
        // error, they stay in memory only.
        if (bean.getCode() == 200) {
            Log.e(TAG, "秘钥上传成功");
            SPUtil.put(SuperApplication.getAppContenxt().getApplicationContext(), "privateaesKey", aesKey);
            SPUtil.put(SuperApplication.getAppContenxt().getApplicationContext(), "private_signKey", signKey);

        } else {
            Log.e(TAG, "秘钥上传失败");
        }

    }


    /**
     * Returns true only when a non-empty string is stored under "private_signKey", which
     * handUploadEncryptKey writes after an accepted upload.
     */
    public static boolean hasSignKey(Context context){
        String key = (String) SPUtil.get(context, "private_signKey", "");
        if(TextUtils.isEmpty(key)){
            return false;
        }
        return true;
    }

}
