/*
 * Runs requests through the app's ParameterInterceptor in an OkHttp client whose next interceptor
 * records the rewritten request and answers 200 itself, so no network is used. The tests then read
 * what the interceptor changed: JSON body fields and the Authorization header on a POST, and a
 * version query parameter on a GET.
 */
package com.sydedex.hgb.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sydedex.hgb.common.UserInfoMessageManager;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** Every API request passes this interceptor: it adds the app's id, version and the login token. */
public class ParameterInterceptorTest {
    private Request sent;

    private Request send(Request request) throws Exception {
        // Interceptors run in the order they are added, so the recorder sees the request after
        // ParameterInterceptor has changed it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ParameterInterceptor())
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
        client.newCall(request).execute().close();
        return sent;
    }

    @After
    public void logOut() {
        // The token lives in a shared singleton, so it is cleared after each test to keep the next
        // test from seeing it.
        UserInfoMessageManager.getInstance().setAuthToken(null);
    }

    @Test
    public void jsonPostGetsAppFieldsAndToken() throws Exception {
        UserInfoMessageManager.getInstance().setAuthToken("t-123");
        Request out = send(new Request.Builder().url("http://127.0.0.1/api/login")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"mobile\":\"13800000000\",\"appVer\":\"0\"}"))
                .build());
        Buffer buffer = new Buffer();
        out.body().writeTo(buffer);
        Map<?, ?> body = new Gson().fromJson(buffer.readUtf8(), Map.class);
        assertEquals("13800000000", body.get("mobile"));
        assertEquals("hgb-android", body.get("appId"));
        // The body's own appVer of 0 is replaced, while mobile passes through unchanged.
        assertEquals("1.4.10", body.get("appVer"));
        assertEquals("t-123", out.header("Authorization"));
    }

    @Test
    public void jsonPostKeepsWholeNumbersWhole() throws Exception {
        Request out = send(new Request.Builder().url("http://127.0.0.1/api/wallet/history")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"pageIndex\":2,\"pageSize\":20}"))
                .build());
        Buffer buffer = new Buffer();
        out.body().writeTo(buffer);
        JsonObject body = new Gson().fromJson(buffer.readUtf8(), JsonObject.class);
        // Checks that the rewritten body keeps 2 as 2 and not as 2.0.
        assertEquals("2", body.get("pageIndex").getAsString());
    }

    @Test
    public void getGetsVersionQueryAndNoHeader() throws Exception {
        UserInfoMessageManager.getInstance().setAuthToken("t-123");
        Request out = send(new Request.Builder().url("http://127.0.0.1/api/banner?type=2").build());
        assertEquals("2", out.url().queryParameter("type"));
        assertEquals("1.4.10", out.url().queryParameter("version"));
        // Even with a token set, the GET goes out without the Authorization header.
        assertNull(out.header("Authorization"));
    }
}
