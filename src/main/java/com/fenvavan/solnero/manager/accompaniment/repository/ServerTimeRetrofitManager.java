/*
 * Builds a Retrofit like RetrofitManager does, but creates its own OkHttpClient from scratch on
 * each build instead of deriving one from OkHttpClientUtils. That client applies this class's
 * timeout and retry fields. In debug mode it also gets a body-level logging interceptor before the
 * caller's interceptors. Callers set values, call build, then call create. instance() returns one
 * shared object, and newInstance() gives an independent one.
 */
package com.fenvavan.solnero.manager.accompaniment.repository;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ServerTimeRetrofitManager {
    private Retrofit mRetrofit;
    private String baseUrl;
    private String testUrl;
    private long readTimeOut = 60;
    private long writeTimeOut = 60;
    private long connectedTimeout = 60;
    private boolean retryOnConnectFailure =  false;
    /**
     * Defaults to true, which turns on body logging and lets a test URL win over the base URL
     * unless setDebug(false) is called before build.
     */
    private boolean debug = true;

    private ArrayList<Interceptor> interceptors = new ArrayList<>();

    private static ServerTimeRetrofitManager retrofitManager;

    private ServerTimeRetrofitManager() {}

    /**
     * Creates the shared instance on the first call, without the locking that
     * RetrofitManager.instance() uses.
     */
    public static ServerTimeRetrofitManager instance() {
        if (retrofitManager == null) {
            retrofitManager = new ServerTimeRetrofitManager();
        }
        return retrofitManager;
    }

    /**
     * Gives an object with separate settings and an empty interceptor list, unaffected by callers
     * of instance().
     */
    public static ServerTimeRetrofitManager newInstance() {
        return new ServerTimeRetrofitManager();
    }

    /**
     * Appends without checking for duplicates; the same interceptor added twice runs twice after
     * the next build.
     */
    public ServerTimeRetrofitManager addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public ServerTimeRetrofitManager build() {
        String url;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // In debug mode, the default, a non-empty testUrl is preferred, and an HttpLoggingInterceptor
        // interceptor set to BODY is added before the caller's interceptors.
        if (debug) {
            url = !TextUtils.isEmpty(testUrl) ? testUrl : baseUrl;
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.level(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        } else {
            url = baseUrl;
        }

        // Null entries are skipped, and the order of the rest is kept.
        if (interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
        }

        // Timeouts are read here in seconds, so setters must run before build. For example,
        // setReadTimeOut(30) followed by build gives a 30-second read timeout.
        builder.connectTimeout(connectedTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeOut, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeOut, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(retryOnConnectFailure);


        OkHttpClient mOkHttpClient = builder.build();
        // The converter order matches RetrofitManager: Scalars takes String and primitive bodies,
        // and Gson takes the rest.
        mRetrofit = new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(mOkHttpClient)
                .build();

        return this;
    }

    /**
     * Needs a prior build; before that, mRetrofit is null and this throws NullPointerException.
     */
    public <T> T create(Class<T> clz) {
        return mRetrofit.create(clz);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getConnectedTimeout() {
        return connectedTimeout;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public boolean isRetryOnConnectFailure() {
        return retryOnConnectFailure;
    }

    /**
     * Stored only; the base URL and the other settings apply at the next build.
     */
    public ServerTimeRetrofitManager setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ServerTimeRetrofitManager setConnectedTimeout(long connectedTimeout) {
        this.connectedTimeout = connectedTimeout;
        return this;
    }

    /**
     * Decides both whether logging is added and whether a test URL is preferred, each read at
     * build time.
     */
    public ServerTimeRetrofitManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public ServerTimeRetrofitManager setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public ServerTimeRetrofitManager setRetryOnConnectFailure(boolean retryOnConnectFailure) {
        this.retryOnConnectFailure = retryOnConnectFailure;
        return this;
    }

    public ServerTimeRetrofitManager setTestUrl(String testUrl) {
        this.testUrl = testUrl;
        return this;
    }

    public ServerTimeRetrofitManager setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }
}
