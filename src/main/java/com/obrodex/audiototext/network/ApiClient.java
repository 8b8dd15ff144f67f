package com.obrodex.audiototext.network;

import com.obrodex.audiototext.network.config.AppUrls;

import retrofit2.Retrofit;

/**
 * The one Retrofit of the app's backend (AppUrls.getBaseUrl), built on first use by
 * RetrofitFactory with its default timeouts.
 */
public class ApiClient {

    private static volatile ApiClient instance;

    private Retrofit retrofit;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = RetrofitFactory.createRetrofit(AppUrls.getBaseUrl());
        }
        return retrofit;
    }

    public Retrofit getApiRetrofit() {
        return getRetrofit();
    }
}
