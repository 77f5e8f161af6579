/*
 * Rewrites each outgoing request before it is sent, adding the app version and, depending on
 * method and body type, the auth token. GET requests get version and token query parameters, and
 * POST form bodies get a version field. Multipart and JSON POST bodies are rebuilt with extra
 * fields, plus an Authorization header when the token from UserInfoMessageManager is non-empty.
 * Every other method passes through unchanged, and the possibly rebuilt request is handed on with
 * chain.proceed.
 */
package com.sydedex.hgb.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sydedex.hgb.common.UserInfoMessageManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 参数重新组装拦截器
 */
public class ParameterInterceptor implements Interceptor {
    private static final String FINALTOKEN = "YOUR_TOKEN_HERE";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // 如果是GET请求，则重新组装GET 参数栈
        String method = request.method();
        if ("GET".equals(method)) {
            HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
            httpUrlBuilder.addQueryParameter("version",
                    "1.4.10");
            // The token is fetched from UserInfoMessageManager on every request rather than kept
            // in this class.
            httpUrlBuilder.addQueryParameter("token",
                    UserInfoMessageManager.getInstance().getAuthToken());
            Request.Builder requestBuilder = request.newBuilder();
            HttpUrl newHttpUrl = httpUrlBuilder.build();
            request = requestBuilder.url(newHttpUrl).build();
        }
        // 如果是POST请求， 则在FormBody中添加版本信息
        if ("POST".equals(method)) {
            if (request.body() instanceof FormBody) {
                // FormBody cannot be appended to, so its fields are copied in encoded form into a
                // new builder; addEncoded keeps them from being encoded a second time.
                FormBody.Builder formBodyBuilder = new FormBody.Builder();

                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    formBodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                // Form posts get only the version field, appended after the copied fields; this
                // branch adds no token or Authorization header.
                FormBody body = formBodyBuilder
                        .addEncoded("version", "1.4.10")
                        .build();
                request = request.newBuilder()
                        .post(body)
                        .build();
            } else if (request.body() instanceof MultipartBody) {
                List<MultipartBody.Part> parts = ((MultipartBody) request.body()).parts();
                // Parts are copied as they are into a new builder fixed to multipart/form-data,
                // and the version part is added after them.
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                multipartBodyBuilder.setType(MultipartBody.FORM);
                for (MultipartBody.Part part : parts) {
                    multipartBodyBuilder.addPart(part);
                }
                multipartBodyBuilder.addFormDataPart("version", "1.4.10");

                String currentToken = UserInfoMessageManager.getInstance().getAuthToken();
                Request.Builder builder = request.newBuilder();
                // A null or empty token skips the header, so unauthenticated multipart posts go
                // out without Authorization.
                if (!TextUtils.isEmpty(currentToken)) {
                    builder.addHeader("Authorization", currentToken);
                }
                request = builder.post(multipartBodyBuilder.build()).build();
            } else {
                // Application/Json 请求，则通过转化转成Map，再转为json
                Buffer buffer = new Buffer();
                // Any other POST body is treated as JSON and written into a buffer so its text can
                // be read.
                request.body().writeTo(buffer);

                String paramsStr = buffer.readUtf8();
                buffer.close();
                // An empty body leaves the request unchanged, with no appId, appVer or
                // Authorization. A non-empty body that is not a JSON object cannot be read as a
                // JsonObject, and the call fails.
                if (!TextUtils.isEmpty(paramsStr)) {
                    // 转成Map
                    JsonObject paramsMap = new Gson().fromJson(paramsStr, JsonObject.class);
                    // addProperty overwrites any appId or appVer the caller already sent.
                    paramsMap.addProperty("appId", "hgb-android");
                    paramsMap.addProperty("appVer", "1.4.10");

                    String currentToken = UserInfoMessageManager.getInstance().getAuthToken();

                    // 转成json
                    String json = new Gson().toJson(paramsMap);
                    // The rebuilt body is always labelled UTF-8 JSON, whatever content type the
                    // original had.
                    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                    Request.Builder builder = request.newBuilder();
                    // Same empty-token rule as the multipart branch.
                    if (!TextUtils.isEmpty(currentToken)) {
                        builder.addHeader("Authorization", currentToken);
                    }
                    request = builder.post(RequestBody.create(mediaType, json)).build();
                }
            }
        }
        // Requests that are not GET or POST arrive here unchanged.
        return chain.proceed(request);
    }
}
