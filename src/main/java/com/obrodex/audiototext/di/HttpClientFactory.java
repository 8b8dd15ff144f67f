/*
 * Supplies an OkHttpClient from NetworkModule.INSTANCE.provideOkHttpClient with no dependencies.
 * The instance path and the static path do the same thing.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  public HttpClientFactory() {
  }

  @Override
  public OkHttpClient get() {
    // Each get() calls the module method again, and this class keeps no reference to an earlier
    // client.
    return provide();
  }

  public static HttpClientFactory create() {
    return new HttpClientFactory();
  }

  /**
   * Supplies the OkHttpClient instance that RetrofitFactory takes, and null throws NullPointerException.
   */
  public static OkHttpClient provide() {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
