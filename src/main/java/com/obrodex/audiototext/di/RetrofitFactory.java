package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

public final class RetrofitFactory implements Factory<Retrofit> {
  public static Retrofit provide(OkHttpClient ok_client) {
    // Needs the OkHttpClient instance as input, and a null Retrofit from NetworkModule throws
    // NullPointerException.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideRetrofit(ok_client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
