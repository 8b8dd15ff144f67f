/*
 * Supplies a Retrofit with no inputs by calling NetworkModule.INSTANCE.provideBaseRetrofit, unlike
 * RetrofitFactory, which needs an OkHttpClient. A null result throws NullPointerException.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class DefaultRetrofitFactory implements Factory<Retrofit> {
  public DefaultRetrofitFactory() {
  }

  @Override
  public Retrofit get() {
    return provide();
  }

  public static DefaultRetrofitFactory create() {
    return new DefaultRetrofitFactory();
  }

  public static Retrofit provide() {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideBaseRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
