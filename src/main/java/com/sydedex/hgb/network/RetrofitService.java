/*
 * Holds one process-wide OkHttpClient and hands out Retrofit proxies for APIUrls built on it.
 * getInstance lazily creates the singleton with double-checked locking, and the constructor builds
 * the client with the parameter-rewriting interceptor and 30-second connect and read timeouts.
 * createApi and createShowApi each lazily cache one proxy against Constant.URL.BASEURL, differing
 * only in Gson converter factory. The overload taking a base URL builds a new uncached proxy on
 * every call.
 */
package com.sydedex.hgb.network;

import com.base.core.network.gsonconverter.MyGsonConverterFactory;
import com.blankj.utilcode.util.AppUtils;
import com.safframework.http.interceptor.LoggingInterceptor;
import com.sydedex.hgb.common.Constant;
import com.sydedex.hgb.presenter.service.SmartGsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求框架
 *
 */

public class RetrofitService {
    private final static int READTIMEOUT = 30;//读取超时30秒
    private final static int CONNECTTIMEOUT = 30;//连接超时
    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile RetrofitService instance;
    /**
     * Static but assigned only in the private constructor, so it stays null until getInstance has
     * run once.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Each cached proxy is created at most once, under the class lock.
     */
    private static volatile APIUrls mApiUrls;
    private static volatile APIUrls mShowApiUrls;
    private ParameterInterceptor mParameterInterceptor;
    /**
     * Only stored here; ParameterInterceptor reads its token from UserInfoMessageManager, so
     * setting this field does not change outgoing requests.
     */
    public String mToken;




    public void setToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }

    public void clearToken() {

        // Cleared to an empty string rather than null, so getToken returns "" after a clear.
        mToken = "";
    }

    private RetrofitService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //Token和参数重新组装需要的拦截器
        mParameterInterceptor = new ParameterInterceptor();
        // Added before the logging interceptor, which is enabled only in debug builds, so logged
        // requests already carry the added version, token and header.
        builder.addInterceptor(mParameterInterceptor);
        builder.connectTimeout(CONNECTTIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(READTIMEOUT, TimeUnit.SECONDS);
        //请求LOG日志
        builder.addInterceptor(new LoggingInterceptor
                .Builder()
                .loggable(AppUtils.isAppDebug())
                .request()
                .requestTag("http")
                .response()
                .responseTag("http")
                .hideVerticalLine()
                .build());


        //创建okHttpClient对象
        mOkHttpClient = builder.build();
    }

    /**
     * createShowApi and createApi each cache their own instance, so each keeps its own converter
     * factory.
     */
    public APIUrls createShowApi() {
        if (mShowApiUrls == null) {
            synchronized (RetrofitService.class) {
                if (mShowApiUrls == null) {
                    // This proxy parses responses with MyGsonConverterFactory, while createApi
                    // uses SmartGsonConverterFactory.
                    Retrofit retrofit = new Retrofit.Builder()
                            .client(mOkHttpClient)
                            .baseUrl(Constant.URL.BASEURL)
                            .addConverterFactory(MyGsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                    mShowApiUrls = retrofit.create(APIUrls.class);
                }
            }
        }
        return mShowApiUrls;
    }

    public APIUrls createApi() {
        if (mApiUrls == null) {
            synchronized (RetrofitService.class) {
                if (mApiUrls == null) {
                    Retrofit retrofit = new Retrofit.Builder()
                            .client(mOkHttpClient)
                            .baseUrl(Constant.URL.BASEURL)//设置baseUrl
                            .addConverterFactory(SmartGsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                    mApiUrls = retrofit.create(APIUrls.class);
                }
            }
        }
        return mApiUrls;
    }


    /**
     * Builds a fresh Retrofit and proxy on every call and caches nothing; Retrofit rejects a base
     * URL whose path does not end in '/'.
     */
    public APIUrls createShowApi(String baseUrl) {
        synchronized (RetrofitService.class) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(mOkHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(MyGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return retrofit.create(APIUrls.class);
        }
    }


    public static RetrofitService getInstance() {
        // The outer check skips locking once the instance exists. The inner one stops two threads
        // that both saw null from each building a client.
        if (instance == null) {
            synchronized (RetrofitService.class) {
                if (instance == null) {
                    instance = new RetrofitService();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null if called before getInstance.
     */
    public static OkHttpClient getmOkHttpClient() {
        return mOkHttpClient;
    }
}
