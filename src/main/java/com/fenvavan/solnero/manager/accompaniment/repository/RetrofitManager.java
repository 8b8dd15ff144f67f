/*
 * Holds Retrofit settings (base URL, test URL, debug flag, interceptors) and builds a Retrofit
 * from them on request. Callers set values, call build, then call create for service interfaces.
 * instance() returns one shared object, so settings and interceptors added by any caller persist
 * for all; newInstance() gives an independent one. build takes its client from OkHttpClientUtils
 * and does not read this class's timeout or retry fields, which are only stored and returned by
 * their getters.
 */
package com.fenvavan.solnero.manager.accompaniment.repository;

import android.text.TextUtils;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class RetrofitManager {
    private Retrofit mRetrofit;
    private String baseUrl;
    private String testUrl;
    private long readTimeOut = 60;
    private long writeTimeOut = 60;
    private long connectedTimeout = 60;
    private boolean retryOnConnectFailure =  false;
    /**
     * Defaults to true, so a test URL wins over the base URL unless setDebug(false) is called
     * before build.
     */
    private boolean debug = true;

    /**
     * Grows with each addInterceptor call and is never cleared; every build applies all entries in
     * the order they were added.
     */
    private ArrayList<Interceptor> interceptors = new ArrayList<>();

    private static RetrofitManager retrofitManager;

    private RetrofitManager() {}

    public static RetrofitManager instance() {
        if (retrofitManager == null) {
            synchronized (RetrofitManager.class) {
                if (retrofitManager == null) {
                    retrofitManager = new RetrofitManager();
                }
            }
        }
        return retrofitManager;
    }

    public static RetrofitManager newInstance() {
        return new RetrofitManager();
    }

    /**
     * Takes effect only at the next build; the Retrofit already built keeps its client.
     */
    public RetrofitManager addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * In debug mode, the default, a non-empty testUrl overrides baseUrl. The client is the
     * OkHttpClientUtils singleton's, with the stored interceptors added.
     */
    public RetrofitManager build() {
        String url;
        if (debug) {
            url = !TextUtils.isEmpty(testUrl) ? testUrl : baseUrl;
        } else {
            url = baseUrl;
        }
        // newBuilder keeps the shared client's timeouts and its "Connection: close" interceptor,
        // and shares its connection pool; the stored interceptors are added after them.
        OkHttpClient.Builder builder = OkHttpClientUtils.instance().getOkHttpClient().newBuilder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }

        // Retrofit uses the first converter that accepts a type. Scalars handles String and
        // primitive bodies, and everything else falls through to Gson.
        mRetrofit = new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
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
     * Like the other setters, this stores the value only; build must run again before it applies.
     */
    public RetrofitManager setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RetrofitManager setConnectedTimeout(long connectedTimeout) {
        this.connectedTimeout = connectedTimeout;
        return this;
    }

    public RetrofitManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RetrofitManager setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RetrofitManager setRetryOnConnectFailure(boolean retryOnConnectFailure) {
        this.retryOnConnectFailure = retryOnConnectFailure;
        return this;
    }

    public RetrofitManager setTestUrl(String testUrl) {
        this.testUrl = testUrl;
        return this;
    }

    public RetrofitManager setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }
}
