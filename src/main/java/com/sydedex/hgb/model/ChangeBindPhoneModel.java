/*
 * Runs a three-step change of the bound mobile number against the remote API: request an SMS code,
 * exchange phone and code for a preCheckCode, then submit phone, code and preCheckCode together.
 * Each step builds a parameter map, composes Transformer.io_main(), and registers its subscription
 * in the inherited mRxManager, so clear() on the model reaches all pending requests. All results
 * go to one LoadDataCallback, whose six methods pair up as success and failure for each step.
 */
package com.sydedex.hgb.model;

import android.text.TextUtils;

import com.base.core.network.bean.BaseBean;
import com.google.gson.JsonObject;
import com.sydedex.hgb.model.entity.ResponseSubmitMobileMode;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.service.RetrofitClient;
import com.sydedex.hgb.util.OnErrorCallBack;

import java.util.HashMap;
import java.util.Map;

public class ChangeBindPhoneModel extends BaseModel implements IChangeBindPhoneModel {

    @Override
    public void getVerfyCode(String phoneNum, LoadDataCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNum);
        // The SMS request carries the TI_XIAN action, while the pre-check and submit steps both
        // send CHANGE_MOBILE.
        map.put("action", "TI_XIAN");
        mRxManager.add(RetrofitClient.getInstance().createApi().getSmsCode(map).compose(Transformer.io_main()).subscribe(stringBaseBean -> {
            callback.getVerfySuccess("获取验证码成功!");
        }, throwable -> {
            // Any error is reported with the same fixed rate-limit message, whatever its cause;
            // the throwable itself is not passed on.
            callback.getVerfyFailure("您的操作频率过快，请稍后再试！");
        }));
    }

    @Override
    public void getPreCheckCode(String phoneNum, String verfyCode, LoadDataCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNum);
        map.put("smsCode", verfyCode);
        map.put("action", "CHANGE_MOBILE");
        // If the request itself fails, the handler below passes the error on to verfyFailure.
        mRxManager.add(RetrofitClient.getInstance().createApi().preCheck(map).compose(Transformer.io_main()).subscribe(bean -> {
            preCheckTask(bean, callback);
        }, new OnErrorCallBack() {
            @Override
            public void error(int code, String error) {
                callback.verfyFailure(error);
            }
        }));
    }

    /**
     * 处理预处理提交结果
     */
    private void preCheckTask(BaseBean<JsonObject> bean, LoadDataCallback callback) {
        // A null data object reports the server's msg to verfyFailure. When data is present, a
        // non-empty preCheckCode goes to verfySuccess, and an empty one triggers neither callback.
        JsonObject data = bean.getData();
        if (data != null) {
            String preCheckCode = data.get("preCheckCode").getAsString();
            if (!TextUtils.isEmpty(preCheckCode)) {
                callback.verfySuccess(preCheckCode);
            }
        } else {
            callback.verfyFailure(bean.getMsg());
        }
    }

    /**
     * preCheckCode must be the value handed to verfySuccess by getPreCheckCode. If the request
     * fails, submitFailure receives the error.
     */
    @Override
    public void submitMobile(String phoneNum, String verfyCode, String preCheckCode, LoadDataCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNum);
        map.put("smsCode", verfyCode);
        map.put("preCheckCode", preCheckCode);
        map.put("action", "CHANGE_MOBILE");
        mRxManager.add(RetrofitClient.getInstance().createApi().submitMobile(map).compose(Transformer.io_main()).subscribe(bean -> {
            handSubmitResult(bean, callback);
        }, new OnErrorCallBack() {
            @Override
            public void error(int code, String error) {
                callback.submitFailure(error);
            }
        }));
    }

    /**
     * 处理提交手机号结果
     */
    private void handSubmitResult(BaseBean<ResponseSubmitMobileMode> bean, LoadDataCallback callback) {
        // On success the callback receives the mobile returned by the server, not the phoneNum
        // that was sent. An empty mobile triggers no callback, and null data reports the server's
        // msg through submitFailure.
        ResponseSubmitMobileMode data = bean.getData();
        if (data != null) {
            String phoneNum = data.getMobile();
            if (!TextUtils.isEmpty(phoneNum)) {
                callback.submitSuccess(phoneNum);
            }
        } else {
            callback.submitFailure(bean.getMsg());
        }
    }

    /**
     * Methods pair by step: getVerfy* for the SMS code, verfy* for the pre-check, and submit* for
     * the final submission. A caller must implement all six, even if it uses only one step.
     */
    public interface LoadDataCallback {

        void getVerfySuccess(String succesInfo);

        void getVerfyFailure(String error);

        void verfySuccess(String preCheckCode);

        void verfyFailure(String error);

        void submitSuccess(String phoneNumber);

        void submitFailure(String error);

    }
}
