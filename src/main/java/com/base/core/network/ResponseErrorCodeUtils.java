/*
 * Maps an HTTP status to a user message: listed codes get their own text, and other codes fall
 * back by range.
 */
package com.base.core.network;

/**
 * Message shown for an HTTP status when the error body gives none.
 */
public class ResponseErrorCodeUtils {

    public static String getResponseErrorCodeMessage(int httpCode) {
        switch (httpCode) {
            case 400:
                return "请求参数有误";
            case 401:
                return "登录已失效，请重新登录";
            case 403:
                return "权限不足";
            case 404:
                return "请求的资源不存在";
            case 405:
                return "请求方式不被允许";
            case 408:
                return "请求超时，请稍候再试";
            case 500:
                return "服务器出错";
            case 502:
                return "网关错误，请稍候再试";
            case 503:
                return "服务暂不可用，请稍候再试";
            case 504:
                return "网关超时，请稍候再试";
            default:
                // Any unlisted code of 500 or above, such as 501, gets the generic server text.
                if (httpCode >= 500) {
                    return "服务器异常，请稍候再试";
                }
                // Any other code, such as 429 or 0, gives the generic failure text with the code
                // appended, for example "网络请求失败(429)".
                return "网络请求失败(" + httpCode + ")";
        }
    }
}
