/*
 * Keeps one shared HTTP stack: a lazily created singleton that builds one OkHttpClient and a
 * cached Retrofit proxy for APIUrls. The constructor adds the common-parameter interceptor, then
 * 30-second connect and read timeouts, then a logging interceptor. createApi builds Retrofit on
 * its first call with the base URL, a custom Gson converter factory and the RxJava2 call adapter.
 * The instance also holds a token string that callers set and clear.
 */
package com.sydedex.hgb.presenter.service;

import com.blankj.utilcode.util.AppUtils;
import com.safframework.http.interceptor.LoggingInterceptor;
import com.sydedex.hgb.common.Constant;
import com.sydedex.hgb.network.APIUrls;
import com.sydedex.hgb.network.ParameterInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 管理类
 */
public class RetrofitClient {
    /**
     * Public and mutable; clearToken sets it to "" rather than null.
     */
    public String mToken;//全局数据
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RetrofitClient instance;
    public void setToken(String token) {
        mToken = token;
    }
    public String getToken() {
        return mToken;
    }

    public void clearToken(){
        mToken="";
    }
    /**
     * Static but assigned in the constructor, so it exists only once getInstance has run;
     * createApi needs an instance anyway.
     */
    private static OkHttpClient mOkHttpClient;
    private static volatile APIUrls mApiUrls;
    //设置超时时间
    private static final int READTIMEOUT = 30;
    private static final int CONNECTTIMEOUT = 30;

    private ParameterInterceptor mParameterInterceptor;
    private RetrofitClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        /**
         * 公共请求参数拦截器
         */
        mParameterInterceptor = new ParameterInterceptor();
        // Interceptors run in the order they are added, so the logger added below sees requests
        // after the common parameters are attached.
        builder.addInterceptor(mParameterInterceptor);
        //设置超时
        builder.connectTimeout(CONNECTTIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(READTIMEOUT, TimeUnit.SECONDS);
        builder.addInterceptor(new LoggingInterceptor.Builder()
                .loggable(AppUtils.isAppDebug())  //true-输出log；false-去除log
                .request()
                .requestTag("shuntaohttp")
                .response()
                .responseTag("shuntaohttp")
                .hideVerticalLine()//隐藏竖线边框
                .build());
        mOkHttpClient = builder.build();
    }

    public  APIUrls createApi() {
        // The proxy is built once under the class lock and then cached, so the base URL and client
        // in use at the first call stay fixed.
        if (mApiUrls == null) {
            synchronized (RetrofitClient.class) {
                if (mApiUrls == null) {
                    Retrofit mRetrofit = new Retrofit.Builder()
                            .client(mOkHttpClient)
                            .baseUrl(Constant.URL.BASEURL)
                            .addConverterFactory(SmartGsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                    mApiUrls = mRetrofit.create(APIUrls.class);
                }
            }
        }
        return mApiUrls;
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }
}
