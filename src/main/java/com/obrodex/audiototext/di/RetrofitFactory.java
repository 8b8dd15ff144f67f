/*
 * Turns an OkHttpClient into a Retrofit via NetworkModule.INSTANCE.provideRetrofit. The client
 * comes from ok_clientProvider, which HttpClientFactory's output type can satisfy, so building a
 * Retrofit here first obtains that client.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> ok_clientProvider;

  public RetrofitFactory(Provider<OkHttpClient> ok_clientProvider) {
    this.ok_clientProvider = ok_clientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the module call, so a failure in the client provider stops
    // Retrofit creation.
    return provide(ok_clientProvider.get());
  }

  public static RetrofitFactory create(Provider<OkHttpClient> ok_clientProvider) {
    return new RetrofitFactory(ok_clientProvider);
  }

  public static Retrofit provide(OkHttpClient ok_client) {
    // Needs the OkHttpClient instance as input, and a null Retrofit from NetworkModule throws
    // NullPointerException.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideRetrofit(ok_client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
