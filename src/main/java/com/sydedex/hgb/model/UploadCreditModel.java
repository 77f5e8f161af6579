/*
 * Fetches the WeChat and Alipay credit-check configuration and submits credit details, with the
 * target endpoint or the returned fields chosen by a type string. The config response is handed to
 * the callback first, and only then are its text and QQ fields saved to SharedPreferences through
 * SPUtil. A callback reading those keys synchronously therefore still sees the old values. Every
 * subscription is added to the inherited mRxManager.
 */
package com.sydedex.hgb.model;

import android.text.TextUtils;

import com.base.core.network.bean.BaseBean;
import com.base.core.tools.SPUtil;
import com.sydedex.hgb.base.BaseApplication;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.service.RetrofitClient;
import com.sydedex.hgb.ui.statement.bean.WechatBillConfig;

import java.util.HashMap;
import java.util.Map;

public class UploadCreditModel extends BaseModel implements IUploadCreditModel {


    @Override
    public void gotWXBillConfig(String type, SmartModelCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        mRxManager.add(RetrofitClient.getInstance().createApi().selectWXBillConfig(params).compose(Transformer.io_main()).subscribe(bean -> {
            handWXBillConfig(type, bean, callback);
        }, throwable -> {
        }));
    }

    /**
     * type must be non-null because equals is called on it. Null data means no callback and no
     * saved values.
     */
    private void handWXBillConfig(String type, BaseBean<WechatBillConfig> bean, SmartModelCallback callback) {
        WechatBillConfig data = bean.getData();
        if (data != null) {
            String zfbCreditText = data.getZfbCreditText();
            String qqFirst = data.getqQ1();
            String qqSecond = data.getqQ2();
            // The two strings passed depend on type. uploadZfbCreditDetail gives the Alipay mp4
            // URL and Alipay email. media_video gives the WeChat mp4 URL and then the Alipay mp4
            // URL. Any other type gives the WeChat mp4 URL and WeChat email.
            if (type.equals("uploadZfbCreditDetail")) {
                callback.success(type, data.getZfbCreditMp4Url(), data.getZfbCreditEmail());
            } else if (type.equals("media_video")) {
                String zfbCreditMp4Url = data.getZfbCreditMp4Url();
                callback.success(type, data.getWxCreditMp4Url(), zfbCreditMp4Url);
            } else {
                callback.success(type, data.getWxCreditMp4Url(), data.getWxCreditEmail());
            }
            // Each value is saved only when non-empty, so an empty field in the response leaves
            // any earlier stored value in place.
            if (!TextUtils.isEmpty(zfbCreditText)) {
                SPUtil.put(BaseApplication.getAppContenxt(), "zfbCreditText", zfbCreditText);
            }
            if (!TextUtils.isEmpty(qqFirst)) {
                SPUtil.put(BaseApplication.getAppContenxt(), "qq1_credit", qqFirst);
            }

            if (!TextUtils.isEmpty(qqSecond)) {
                SPUtil.put(BaseApplication.getAppContenxt(), "qq2_credit", qqSecond);
            }
        }
    }

    @Override
    public void uploadCreditDetail(String type, String sequenceNbr, SmartModelCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("sequenceNbr", sequenceNbr);
        // Only the exact type uploadZfbCreditDetail uses the Alipay endpoint; every other type,
        // including unknown ones, goes to the WeChat endpoint.
        if (type.equals("uploadZfbCreditDetail")) {
            mRxManager.add(RetrofitClient.getInstance().createApi().submitAliCreditDetail(map).compose(Transformer.io_main()).subscribe(bean -> {
                handUploadCreditDetail(bean, callback);
            }));
        } else {
            mRxManager.add(RetrofitClient.getInstance().createApi().submitWxCreditDetail(map).compose(Transformer.io_main()).subscribe(bean -> {
                handUploadCreditDetail(bean, callback);
            }));
        }
    }

    /**
     * Reports success with empty strings whatever the bean contains; neither its code nor its
     * Boolean data is read.
     */
    public void handUploadCreditDetail(BaseBean<Boolean> bean, SmartModelCallback callback) {
        callback.success("upload_credit", "", "");
    }
}
