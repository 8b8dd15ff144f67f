/*
 * Dagger factory that makes a new LbAudioSplitModelFactory on each get through newInstance. It
 * passes the Context provider rather than a Context, so the Context is fetched only when a model
 * is created.
 */
package com.obrodex.audiototext.ui.main.util;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LbAudioSplitModelFactoryProvider implements Factory<LbAudioSplitModelFactory> {
  private final Provider<Context> contextProvider;

  public LbAudioSplitModelFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LbAudioSplitModelFactory get() {
    return newInstance(contextProvider);
  }

  public static LbAudioSplitModelFactory newInstance(Provider<Context> contextProvider) {
    return new LbAudioSplitModelFactory(contextProvider);
  }
}
