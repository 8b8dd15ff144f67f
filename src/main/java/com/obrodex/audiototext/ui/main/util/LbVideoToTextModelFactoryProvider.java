/*
 * Dagger factory that makes a new LbVideoToTextModelFactory on each get through the static
 * newInstance. It passes the Context provider rather than a Context, so the Context is fetched
 * only when a model is created.
 */
package com.obrodex.audiototext.ui.main.util;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LbVideoToTextModelFactoryProvider implements Factory<LbVideoToTextModelFactory> {
  private final Provider<Context> contextProvider;

  public LbVideoToTextModelFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LbVideoToTextModelFactory get() {
    return newInstance(contextProvider);
  }

  public static LbVideoToTextModelFactory newInstance(Provider<Context> contextProvider) {
    return new LbVideoToTextModelFactory(contextProvider);
  }
}
