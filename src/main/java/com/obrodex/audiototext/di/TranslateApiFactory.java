/*
 * Supplies a TranslateApi from NetworkModule.INSTANCE.provideConfigService without any inputs.
 * get() and the static provide take the same path, and a null result throws NullPointerException.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.translate.TranslateApi;

public final class TranslateApiFactory implements Factory<TranslateApi> {
  public TranslateApiFactory() {
  }

  @Override
  public TranslateApi get() {
    return provide();
  }

  public static TranslateApiFactory create() {
    return new TranslateApiFactory();
  }

  public static TranslateApi provide() {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideConfigService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
