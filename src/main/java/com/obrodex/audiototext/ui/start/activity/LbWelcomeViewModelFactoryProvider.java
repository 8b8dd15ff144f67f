/*
 * Dagger factory that produces LbWelcomeViewModelFactory instances, a new one on every get call.
 */
package com.obrodex.audiototext.ui.start.activity;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LbWelcomeViewModelFactoryProvider implements Factory<LbWelcomeViewModelFactory> {
  private final Provider<Context> contextProvider;

  public LbWelcomeViewModelFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LbWelcomeViewModelFactory get() {
    // The Provider itself is handed over, not a Context, so no Context is fetched until a view
    // model is created.
    return newInstance(contextProvider);
  }

  public static LbWelcomeViewModelFactory newInstance(Provider<Context> contextProvider) {
    return new LbWelcomeViewModelFactory(contextProvider);
  }
}
