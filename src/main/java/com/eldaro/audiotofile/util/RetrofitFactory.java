/*
 * Builds Retrofit clients on an OkHttp stack with body-level logging, a PostSignInterceptor and an
 * optional A/B test header. createRetrofit wires the client to a base URL, scalar and Gson
 * converters and RxJava 3 call adapters, while createDefaultRetrofit fixes 20-second timeouts and
 * sends no A/B header.
 */
package com.eldaro.audiotofile.util;

import android.text.TextUtils;

import com.eldaro.audiotofile.interceptor.PostSignInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitFactory {

    /**
     * writeTimeout is applied to both reads and writes. The Long timeouts are unboxed, so passing
     * null throws NullPointerException.
     */
    private static OkHttpClient buildHttpClient(String abTestType, Long connectTimeout, Long writeTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);

        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(writeTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        // Application interceptors run in the order they are added, so the logger sees each
        // request before PostSignInterceptor and the A/B header interceptor act on it.
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(new PostSignInterceptor());

        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            // The header is added only when abTestType is non-empty; addHeader appends, so an
            // existing header with the same name is kept.
            if (!TextUtils.isEmpty(abTestType)) {
                requestBuilder.addHeader("ab_test_type_data", abTestType);
            }
            request = requestBuilder.build();

            return chain.proceed(request);
        });

        builder.addInterceptor(chain -> chain.proceed(chain.request()));


        return builder.build();
    }

    public static Retrofit createRetrofit(String baseUrl, String abTestType, Long connectTimeout, Long writeTimeout) {
        OkHttpClient httpClient = buildHttpClient(abTestType, connectTimeout, writeTimeout);
        return new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    public static Retrofit createDefaultRetrofit(String baseUrl) {

        return createRetrofit(baseUrl, null, 20L, 20L);
    }


}
