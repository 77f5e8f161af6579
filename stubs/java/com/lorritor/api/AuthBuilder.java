// Stand-in for the identity SDK's face-check entry point (the outside face-check service is not available here):
// faceAuth reports "not available" to the caller's result listener as a JSON result with a failing ret_code.
package com.lorritor.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthBuilder {

    /**
     * 服务不可用时返回的结果码（成功为"000000"）
     */
    private static final String RET_CODE_UNAVAILABLE = "999999";
    private static final String RET_MSG_UNAVAILABLE = "人脸识别服务暂不可用";

    private final OnResultListener listener;

    /**
     * 订单号、认证key、结果通知地址由服务端下发；服务不可用，这里只保留回调
     */
    public AuthBuilder(String outOrderId, String authKey, String urlNotify, OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * 开始人脸认证；认证服务不可用，直接把失败结果交给回调
     */
    public void faceAuth(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret_code", RET_CODE_UNAVAILABLE);
            result.put("ret_msg", RET_MSG_UNAVAILABLE);
        } catch (JSONException e) {
            // put with non-null keys and String values does not throw
        }
        listener.onResult(result.toString());
    }

    /**
     * 认证结果（JSON字符串，含ret_code、ret_msg）
     */
    public interface OnResultListener {
        void onResult(String result);
    }
}
