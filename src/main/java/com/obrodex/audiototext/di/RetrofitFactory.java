package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

import sxpu.g6kJ;

public final class RetrofitFactory implements Factory<Retrofit> {
  public static Retrofit provide(g6kJ ok_client) {
    // Needs the g6kJ instance as input, and a null Retrofit from NetworkModule throws
    // NullPointerException.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideRetrofit(ok_client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
