/*
 * Builds an APIUrls whose OkHttp interceptor answers every call with a fixed status and body. The
 * app's SmartGsonConverterFactory and an RxJava2 adapter sit on top. Three outcomes follow. A
 * code-400 body inside HTTP 200 arrives as a BaseBean with null data, not as an error. HTTP 401
 * clears isLogin and starts LoginActivity without calling error(). HTTP 500 and an unparsable body
 * both reach error(), with 500 and -1.
 */
package com.sydedex.hgb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.base.core.network.bean.BaseBean;
import com.base.core.tools.SPUtil;
import com.google.gson.JsonObject;
import com.sydedex.hgb.base.BaseApplication;
import com.sydedex.hgb.network.APIUrls;
import com.sydedex.hgb.presenter.service.SmartGsonConverterFactory;
import com.sydedex.hgb.ui.login.LoginActivity;
import com.sydedex.hgb.ui.mine.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** How a server refusal reaches the screens: through the app's converter and OnErrorCallBack. */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorPathTest {

    private static APIUrls apiAnswering(int httpCode, String json) {
        // The interceptor never calls proceed, so the base URL is never contacted and every
        // request gets this response.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(httpCode).message("x")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build()).build();
        // RxJava2CallAdapterFactory.create() makes calls run on the subscribing thread, so each
        // subscribe below has finished before the next assertion.
        return new Retrofit.Builder().baseUrl("http://127.0.0.1/").client(client)
                .addConverterFactory(SmartGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(APIUrls.class);
    }

    @Test
    public void refusalWithoutDataStillGivesCodeAndMessage() {
        // blockingFirst returns the first emitted bean, which here is the refusal itself, since a
        // 200 response is not treated as a failure.
        BaseBean<JsonObject> bean = apiAnswering(200, "{\"code\":400,\"msg\":\"该手机号未注册\",\"data\":null}")
                .preCheck(new HashMap<>()).blockingFirst();
        assertEquals(400, bean.getCode());
        assertEquals("该手机号未注册", bean.getMsg());
        assertNull(bean.getData());
    }

    @Test
    public void expiredLoginLogsOutAndOpensLogin() {
        // A started SplashActivity gives a current activity on which the start of the login screen
        // can be observed.
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SPUtil.put(BaseApplication.getAppContenxt(), "isLogin", true);
        AtomicInteger errors = new AtomicInteger();
        apiAnswering(401, "{\"code\":401,\"msg\":\"登录已过期\"}").getSmsCode(new HashMap<>())
                .subscribe(bean -> { }, new OnErrorCallBack() {
                    @Override
                    public void error(int errorCode, String errorMessage) {
                        errors.incrementAndGet();
                    }
                });
        assertFalse((Boolean) SPUtil.get(BaseApplication.getAppContenxt(), "isLogin", true));
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Zero means the expired login was handled entirely inside the callback, without reaching
        // error().
        assertEquals(0, errors.get());
    }

    @Test
    public void serverFailureAndNoNetworkReachError() {
        // A one-element array lets the anonymous callback record the code.
        int[] code = new int[1];
        OnErrorCallBack callBack = new OnErrorCallBack(false) {
            @Override
            public void error(int errorCode, String errorMessage) {
                code[0] = errorCode;
            }
        };
        apiAnswering(500, "{\"code\":500,\"msg\":\"x\"}").getSmsCode(new HashMap<>()).subscribe(bean -> { }, callBack);
        assertEquals(500, code[0]);
        // A truncated body fails to parse and is reported with code -1, overwriting the 500 from
        // the first call.
        apiAnswering(200, "{").getSmsCode(new HashMap<>()).subscribe(bean -> { }, callBack);
        assertEquals(-1, code[0]);
    }
}
