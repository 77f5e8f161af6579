/*
 * Turns any Throwable from an RxJava stream into one call to error(code, msg) plus a toast. For a
 * Retrofit HttpException it reads the error body, parses it with Gson into ErrorMsg and reports
 * the HTTP status with the parsed message. Unreadable or unparsable bodies and non-HTTP errors are
 * reported with fallback codes and fixed toast texts.
 */
package com.base.core.network;

import com.base.core.network.bean.ErrorMsg;
import com.base.core.tools.LogUtils;
import com.base.core.tools.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class OnErrorCallBack implements Consumer<Throwable> {

    private static final String TAG = "OnErrorCallBack";

    /**
     * Subclasses receive the HTTP status code, -1000 when the error body cannot be parsed, or
     * -2000 for any non-HTTP throwable.
     */
    public abstract void error(int code, String msg);

    @Override
    public void accept(Throwable throwable) throws Exception {
        //异常
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            int errorCode = httpException.code();
            String msg;
            try {
                // If reading the body fails, the HTTP status is still reported, but with the
                // exception's own message.
                msg = httpException.response().errorBody().string();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showToast(null, "当前网络异常，请稍候再试");
                error(errorCode, httpException.message());
                return;
            }

            LogUtils.e(TAG, "errorCode-> " + errorCode + ", msg-> " + msg);
            Gson gson = new Gson();
            // Only parsing is guarded, so error() is called exactly once.
            String parsedMsg;
            try {
                ErrorMsg errorMsg = gson.fromJson(msg, ErrorMsg.class);
                parsedMsg = errorMsg.getMsg();
            } catch (Exception e) {
                ToastUtils.showToast(null, "异常错误，请稍候再试");
                error(-1000, e.getMessage());
                return;
            }
            error(errorCode, parsedMsg);

            ToastUtils.showToast(null, parsedMsg);
        } else {
            error(-2000, throwable.getMessage());
            LogUtils.e(TAG, "异常信息： " + throwable.getMessage());
            ToastUtils.showToast(null, "网络异常，请稍候再试");
        }
    }

}
