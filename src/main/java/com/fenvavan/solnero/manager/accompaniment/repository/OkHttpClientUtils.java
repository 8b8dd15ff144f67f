/*
 * Lazily creates one process-wide OkHttpClient with 60-second connect, read and write timeouts,
 * connection retry off, and an interceptor that adds "Connection: close" to each request.
 * RetrofitManager derives its clients from this shared client through newBuilder.
 */
package com.fenvavan.solnero.manager.accompaniment.repository;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpClientUtils {
    /**
     * Volatile, so the double-checked locking in instance() never hands out a reference to an
     * object that is not yet fully built.
     */
    private static volatile OkHttpClientUtils instance;
    private OkHttpClient okHttpClient;
    private long readTimeOut = 60;
    private long writeTimeOut = 60;
    private long connectedTimeout = 60;
    private boolean retryOnConnectFailure =  false;

    /**
     * The constructor is public, so direct calls make extra instances, each with its own client;
     * only instance() returns the shared one.
     */
    public OkHttpClientUtils() {
        initOkHttp();
    }

    /**
     * Reads the timeout fields at construction, so changing them later does not change the client
     * that was built.
     */
    private void initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectedTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeOut, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeOut, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(retryOnConnectFailure);

        // Adds a "Connection: close" header to every request
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.addHeader("Connection", "close");
                return chain.proceed(requestBuilder.build());
            }
        });
        okHttpClient = builder.build();
    }

    /**
     * Checks once without the lock and again inside it, so at most one instance is created.
     */
    public static OkHttpClientUtils instance() {
        if (instance == null) {
            synchronized (OkHttpClientUtils.class) {
                if (instance == null) {
                    instance = new OkHttpClientUtils();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

}
