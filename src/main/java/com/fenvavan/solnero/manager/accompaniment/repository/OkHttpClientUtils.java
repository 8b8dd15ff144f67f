package com.fenvavan.solnero.manager.accompaniment.repository;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import sxpu.cMnD;
import sxpu.d2Gj;
import sxpu.g6kJ;
import sxpu.r4ov;

/**
 * Holds one client created on first use and used by RetrofitManager.build; its timeouts stay at 60
 * seconds because these fields have no setters.
 */
public class OkHttpClientUtils {
    private static OkHttpClientUtils instance;
    private g6kJ okHttpClient;
    private long readTimeOut = 60;
    private long writeTimeOut = 60;
    private long connectedTimeout = 60;
    private boolean retryOnConnectFailure =  false;

    public OkHttpClientUtils() {
        initOkHttp();
    }

    private void initOkHttp() {
        g6kJ.fXDn builder = new g6kJ.fXDn();
        builder.nkDJ(connectedTimeout, TimeUnit.SECONDS);
        builder.I6p8(readTimeOut, TimeUnit.SECONDS);
        builder.nUu0(writeTimeOut, TimeUnit.SECONDS);
        builder.AgF1(retryOnConnectFailure);

        // Adds a "Connection: close" header to every request
        builder.fXDn(new cMnD() {
            @Override
            public d2Gj intercept(cMnD.fXDn chain) throws IOException {
                r4ov.fXDn requestBuilder = chain.request().LZ1M();
                requestBuilder.fXDn("Connection", "close");
                d2Gj response = chain.proceed(requestBuilder.zsC9());
                return response;
            }
        });
        okHttpClient = builder.zsC9();
    }

    /**
     * Creates the instance on first use; the inner check stops a thread that waited on the lock
     * from creating a second one.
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

    public g6kJ getOkHttpClient() {
        return okHttpClient;
    }

}
