package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sxpu.g6kJ;

public final class HttpClientFactory implements Factory<g6kJ> {
  public HttpClientFactory() {
  }

  @Override
  public g6kJ get() {
    return provide();
  }

  public static HttpClientFactory create() {
    return new HttpClientFactory();
  }

  /**
   * Supplies the g6kJ instance that RetrofitFactory takes, and null throws NullPointerException.
   */
  public static g6kJ provide() {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
