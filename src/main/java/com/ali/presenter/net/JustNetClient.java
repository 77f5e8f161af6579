/*
 * Builds and caches, behind one process-wide singleton, the OkHttp client, the Retrofit instance
 * and the API proxies made from it. The first init overload to run creates the singleton and fixes
 * the OkHttp client, and later init calls return that same instance unchanged. getRetrofit builds
 * Retrofit once with the converter and the RxJava2 call adapter. It takes the base URL from the
 * caller or from the preference written by initialze. The just, justWith and saveJust methods
 * create service proxies from that Retrofit and keep them for reuse, and all lazy creation locks
 * on the class object.
 */
package com.ali.presenter.net;

import com.ali.AnApplication;
import com.ali.presenter.callback.JustNetApi;
import com.ali.take.Convert;
import com.ali.take.LAPreference;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@SuppressWarnings(value={"unchecked","unused" })
public class JustNetClient<E>  extends Convert<E> {
    private static final int DEFAULT_CONNECT_TIMEOUT = 30;
    private static final int DEFAULT_READ_TIMEOUT = 30;
    // Volatile so the double-checked reads in init see a fully constructed instance.
    private static volatile JustNetClient instance = null;
    private static OkHttpClient okHttpClient;
    // Static, so the first base URL used fixes it for every caller, and URLs passed to later
    // getRetrofit(String) calls are not applied.
    private static Retrofit justRetrofit;
    private static JustNetApi justWithApi;
    // Per-instance cache of the last proxy made by just or saveJust; just replaces it when asked
    // for a different interface type.
    private E justApi;
    //设置默认认
    private JustNetClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new NetInterceptor());
        builder.connectTimeout(DEFAULT_CONNECT_TIMEOUT,TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIMEOUT,TimeUnit.SECONDS);
            okHttpClient =  builder.build();
    }
    private JustNetClient(Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_CONNECT_TIMEOUT,TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIMEOUT,TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);
            okHttpClient =  builder.build();
    }
    // Uses the caller's client as given, so neither NetInterceptor nor the default timeouts are
    // added here.
    private JustNetClient( OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }
    //懒加载 建议在你需要的时候传入url
    public JustNetApi justWith() {
        if (justWithApi == null){
            synchronized (JustNetClient.class){
                if (justWithApi == null){
                    justWithApi =  getRetrofit().create(JustNetApi.class);
                }
            }
        }
        return justWithApi;
    }
    //懒加载 建议在你需要的时候传入url
    public JustNetApi justWith(String url) {
        if (justWithApi == null){
            synchronized (JustNetClient.class){
                if (justWithApi == null){
                    justWithApi =  getRetrofit(url).create(JustNetApi.class);
                }
            }
        }
        return justWithApi;
    }
    //懒加载 建议在你需要的时候传入url
    public E just(Class<E> api) {
        // If the cached proxy does not implement the requested interface, a new one is created and
        // overwrites the cache, so alternating between two interfaces rebuilds a proxy on each
        // switch.
        if (justApi == null || !api.isInstance(justApi)){
            synchronized (JustNetClient.class){
                if (justApi == null || !api.isInstance(justApi)){
                    justApi =  getRetrofit().create(api);
                }
            }
        }
        return justApi;
    }
    //懒加载 建议在你需要的时候传入url
    public E just(String url, Class<E> api) {
        if (justApi == null || !api.isInstance(justApi)){
            synchronized (JustNetClient.class){
                if (justApi == null || !api.isInstance(justApi)){
                    justApi =  getRetrofit(url).create(api);
                }
            }
        }
        return justApi;
    }
    //内部type 自动创建Api
    public E saveJust(String url,E api) {
        if (justApi == null){
            synchronized (JustNetClient.class){
                if (justApi == null){
                    // The proxy type comes from the inherited getTClass.
                    justApi =  getRetrofit(url).create(getTClass());
                }
            }
        }
        return justApi;
    }
    //内部type 自动创建Api
    public E saveJust(E api) {
        if (justApi == null){
            synchronized (JustNetClient.class){
                if (justApi == null){
                    justApi =  getRetrofit().create(getTClass());
                }
            }
        }
        return justApi;
    }
    //可以不传参 使用全局域名
    public Retrofit getRetrofit() {
        if (justRetrofit == null){
            synchronized (JustNetClient.class){
                if (justRetrofit == null){
                    // Reads the stored baseUrl preference, or the default host if initialze never
                    // ran; initialze must run before this first build to take effect.
                    justRetrofit = getRetrofit(LAPreference.getInstance(AnApplication.getInstance()).
                            getString("baseUrl","https://api-host.example/api/"));
                }
            }
        }
        return  justRetrofit;
    }
    //传入全局域名
    public Retrofit getRetrofit(String baseUrl) {
            // There is no unlocked pre-check here, so every call takes the class lock even after
            // Retrofit exists.
            synchronized (JustNetClient.class) {
                if (justRetrofit == null) {
                    justRetrofit = new Retrofit.Builder().client(okHttpClient)
                            .baseUrl(baseUrl)
                            .addConverterFactory(NetNetConverter.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        return justRetrofit;
    }

    public static JustNetClient init() {
        if (instance == null){
            synchronized (JustNetClient.class){
                if (instance == null){
                    instance = new JustNetClient();
                }
            }
        }
        return instance;
    }
    // Only writes the preference and returns its result; it changes the base URL only if Retrofit
    // has not been built yet.
    public static boolean initialze(String baseUrl) {
       return LAPreference.getInstance(AnApplication.getInstance()).putString("baseUrl",baseUrl);
    }
    // Example: once init() has created the singleton, init(interceptor) returns it and this
    // interceptor is never added.
    public static JustNetClient init(Interceptor interceptor) {
        if (instance == null){
            synchronized (JustNetClient.class){
                if (instance == null){
                    instance = new JustNetClient(interceptor);
                }
            }
        }
        return instance;
    }
    public static JustNetClient init(OkHttpClient okHttpClient) {
        if (instance == null){
            synchronized (JustNetClient.class){
                if (instance == null){
                    instance = new JustNetClient(okHttpClient);
                }
            }
        }
        return instance;
    }
}
