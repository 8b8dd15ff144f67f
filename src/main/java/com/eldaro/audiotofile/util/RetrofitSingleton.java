/*
 * Lazily creates one shared Retrofit on the first getInstance call, using the default settings and
 * the base URL from ApiUrls, and reuses it afterwards.
 */
package com.eldaro.audiotofile.util;

import com.google.firebase.database.annotations.NotNull;
import com.eldaro.audiotofile.util2.ApiUrls;

import retrofit2.Retrofit;

public class RetrofitSingleton {

    private static Holder instance;

    @NotNull
    public static Holder getInstance() {
        if (instance == null) {
            instance = new Holder();
        }
        return instance;
    }

    public static class Holder {
        @NotNull
        private final Retrofit retrofit;

        private Holder() {
            // The base URL is read only when the Holder is built, so every later call uses that
            // same value.
            retrofit = RetrofitFactory.createDefaultRetrofit(ApiUrls.getBaseUrl());
        }

        @NotNull
        public Retrofit getRetrofit() {
            return retrofit;
        }
    }


}
