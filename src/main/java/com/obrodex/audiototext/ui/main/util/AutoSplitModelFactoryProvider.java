/*
 * Dagger factory that makes a new AutoSplitModelFactory on each get by delegating to newInstance.
 * It hands over the Context provider itself, so the Context is resolved only when a model is
 * created.
 */
package com.obrodex.audiototext.ui.main.util;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AutoSplitModelFactoryProvider implements Factory<AutoSplitModelFactory> {
  private final Provider<Context> contextProvider;

  public AutoSplitModelFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AutoSplitModelFactory get() {
    return newInstance(contextProvider);
  }

  public static AutoSplitModelFactory newInstance(Provider<Context> contextProvider) {
    return new AutoSplitModelFactory(contextProvider);
  }
}
