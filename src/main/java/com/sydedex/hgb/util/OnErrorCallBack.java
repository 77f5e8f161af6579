/*
 * Turns an RxJava error into a code and message for the subclass's error method, with an optional
 * toast. For an HTTP error, it first gets a message from the status code, then reads the error
 * body and tries to parse it as ErrorMsg JSON. A parsed server code of 401 triggers reLogin
 * without calling error, while 403, 500 and other codes call error and toast. If the body cannot
 * be read or parsed, the HTTP status and its message are used instead. Any other throwable is
 * reported as code -1 with a no-network message.
 */
package com.sydedex.hgb.util;

import com.base.core.network.ResponseErrorCodeUtils;
import com.base.core.network.bean.ErrorMsg;
import com.base.core.tools.LogUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 接口请求 error回调的封装
 * <p>
 * 网络请求 错误的 回调
 *
 */
public abstract class OnErrorCallBack implements Consumer<Throwable> {

    private static final String TAG = OnErrorCallBack.class.getSimpleName();

    /**
     * True by default; the one-argument constructor lets a caller turn toasts off while still
     * receiving error calls.
     */
    private boolean isToast = true;

    public OnErrorCallBack() {

    }

    public OnErrorCallBack(boolean isToast) {
        this.isToast = isToast;
    }

    /**
     * Called at most once per accept, and not at all when the server code is 401.
     */
    public abstract void error(int errorCode, String errorMessage);

    @Override
    public void accept(Throwable throwable) throws Exception {
        String msg;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            int httpCode = httpException.code();
            // This status-based message is the fallback used when the body cannot be read or
            // parsed.
            msg = ResponseErrorCodeUtils.getResponseErrorCodeMessage(httpCode);
            LogUtils.e(TAG, "httpCode-> " + httpCode + ", msg-> " + msg);

            String errorBody;
            try {
                Response response = httpException.response();
                ResponseBody body = response.errorBody();
                errorBody = body.string();
                LogUtils.e(TAG, "server data-> " + errorBody);

                // Becomes true only once the body has been parsed, which lets the catch below tell
                // a bad body apart from an exception thrown by the branches that follow.
                boolean parsed = false;
                try {
                    ErrorMsg errorMsg = new Gson().fromJson(errorBody, ErrorMsg.class);
                    int serverCode = errorMsg.getCode();
                    msg = errorMsg.getMsg();
                    LogUtils.e(TAG, "serverCode-> " + serverCode + ", msg-> " + msg);
                    parsed = true;

                    // The server code from the body decides the branch, not the HTTP status: for
                    // example, an HTTP 400 whose body has code 403 ends in error(403, "权限不足").
                    if (serverCode == 401) {
                        LoginUtil.reLogin();
                    } else if (serverCode == 403) {
                        error(serverCode, "权限不足");
                        if (isToast) {
                            ToastUtil.showToast("权限不足");
                        }
                    } else if (serverCode == 500) {
                        error(serverCode, "服务器出错");
                        if (isToast) {
                            ToastUtil.showToast("服务器出错");
                        }
                    } else {
                        error(serverCode, msg);
                        if (isToast) {
                            // Shows the same text as msg, which was set from getMsg above.
                            ToastUtil.showToast(errorMsg.getMsg());
                        }
                    }

                } catch (Exception e) {
                    // Only a body that cannot be parsed falls back here; a failing handler is not
                    // called a second time.
                    if (parsed) {
                        throw e;
                    }
                    e.printStackTrace();
                    // Here the HTTP status is passed, since no server code was obtained; for
                    // example, a 502 with a non-JSON body gives error(502, the status message).
                    error(httpCode, msg);
                    if (isToast) {
                        ToastUtil.showToast(msg);
                    }
                }

            } catch (IOException e) {
                // The body could not be read, so the status-based code and message are reported,
                // as for an unparsable body.
                e.printStackTrace();
                error(httpCode, msg);
                if (isToast) {
                    ToastUtil.showToast(msg);
                }
            }
        } else {
            LogUtils.e(TAG, "error msg： " + getMessage(throwable));
            // Every non-HTTP throwable maps to -1 and the no-network text, whatever its cause; the
            // real message only reaches the log.
            error(-1, "当前网络不可用");
            if (isToast) {
                ToastUtil.showToast("当前网络不可用");
            }
        }
    }

    /**
     * A dynamic proxy wraps a checked exception that its interface does not declare in
     * UndeclaredThrowableException, so this unwraps it to log the underlying message; a missing
     * cause yields null.
     */
    private static String getMessage(Throwable throwable) {
        if (throwable instanceof UndeclaredThrowableException) {
            throwable = ((UndeclaredThrowableException) throwable).getUndeclaredThrowable();
            return throwable != null ? throwable.getMessage() : null;
        }
        return throwable.getMessage();
    }

}
