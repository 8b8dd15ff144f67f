/*
 * Dagger factory that makes a new LbVideoToAudioModelFactory on each get through the static
 * newInstance. It passes the Context provider rather than a Context, so the Context is fetched
 * only when a model is created.
 */
package com.obrodex.audiototext.ui.main.util;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LbVideoToAudioModelFactoryProvider implements Factory<LbVideoToAudioModelFactory> {
  private final Provider<Context> contextProvider;

  public LbVideoToAudioModelFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LbVideoToAudioModelFactory get() {
    return newInstance(contextProvider);
  }

  public static LbVideoToAudioModelFactory newInstance(Provider<Context> contextProvider) {
    return new LbVideoToAudioModelFactory(contextProvider);
  }
}
