/*
 * Wraps CDPDataApi. initCDPDataApi starts it with KEY and turns its string callbacks into at most
 * one success() call on the caller's listener. showErrorMessage turns an integer error code into a
 * toast. The listener hears only about success, and only when the parsed response holds a
 * non-empty interfaceProductOne list. Failures are logged and toasted instead, and the listener is
 * not called.
 */
package com.sydedex.hgb.common.sjb;

import android.content.Context;
import android.util.Log;

import com.sydedex.hgb.R;
import com.sydedex.hgb.util.ToastUtil;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;

public class SjbUtils {

    public static final String KEY = "YOUR_CDP_API_KEY";
    public static final String TEST_KEY = "YOUR_CDP_TEST_API_KEY";

    public static void initCDPDataApi(Context mContext, final CDPCallBackListener callBackListener) {
        CDPDataApi.getInstance().init(mContext, KEY, new CallBackListener() {
            @Override
            public void onSuccess(String s) {
                Log.e("initCDPDataApi", "onSuccess: " + s);
                //解析CheckUserModel
                BaseModel<CheckUserModel> bean = GsonUtils.getInstance().fromJson(s, CheckUserModel.class);
                // A null parse result or null data ends the handler without any callback.
                if (bean != null && bean.data != null) {
                    // For example, a missing or empty interfaceProductOne list gives no success()
                    // call, so a caller waiting for it never proceeds.
                    if (bean.data.interfaceProductOne != null && bean.data.interfaceProductOne.size() > 0) {
                        callBackListener.success();
                    }
                    if (bean.data.interfaceProductTwo != null && bean.data.interfaceProductTwo.size() > 0) {
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                // The raw failure text is both logged and shown to the user, and callBackListener
                // receives nothing.
                Log.e("initCDPDataApi", "onFailure: " + s);
                ToastUtil.showToast(s);
            }
        });
    }

    /**
     * 将错误码代表的信息显示出来
     *
     * @param errorCode 错误码
     */
    public static void showErrorMessage(final int errorCode, Context mContext) {
        // -1 means no matching code; each case below replaces it with a string resource ID.
        int messageID = -1;
        switch (errorCode) {
            case 0:
                messageID = R.string.txt_error_canceled;
                break;
            case 2:
                messageID = R.string.txt_error_permission;
                break;
            case 3:
                messageID = R.string.txt_error_camera;
                break;
            case 4:
                messageID = R.string.txt_error_license_not_found;
                break;
            case 5:
                messageID = R.string.txt_error_state;
                break;
            case 6:
                messageID = R.string.txt_error_license_expire;
                break;
            case 7:
                messageID = R.string.txt_error_license_package_name;
                break;
            case 8:
            // Codes 8, 17 and 18 all show the same message.
            case 17:
            case 18:
                messageID = R.string.txt_error_license;
                break;
            case 9:
                messageID = R.string.txt_error_timeout;
                break;
            case 10:
                messageID = R.string.txt_error_model;
                break;
            case 11:
                messageID = R.string.txt_error_model_not_found;
                break;
            case 12:
                messageID = R.string.error_api_key_secret;
                break;
            case 14:
                messageID = R.string.error_server;
                break;
            case 16:
                messageID = R.string.txt_error_action_over;
                break;
            case 19:
                messageID = R.string.txt_error_face_cover_detecting;
                break;
            case 20:
                messageID = R.string.txt_error_server_timeout;
                break;
            case 22:
                messageID = R.string.invalid_arguments;
                break;
            case 23:
                messageID = R.string.txt_error_action_fail;
                break;
        }
        // Codes with no case, such as 1, 13, 15 and 21, any negative value or any value above 23,
        // keep -1 and show nothing.
        if (messageID > -1) {
            ToastUtil.showToast(mContext.getString(messageID));
        }
    }

    public interface CDPCallBackListener {
        void success();
    }
}
