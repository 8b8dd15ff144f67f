/*
 * Dagger factory that hands out LbClipboardViewModelFactory objects, each wrapping the same
 * Context provider.
 */
package com.obrodex.audiototext.ui.record.presenter;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LbClipboardViewModelFactoryProvider implements Factory<LbClipboardViewModelFactory> {
  private final Provider<Context> contextProvider;

  public LbClipboardViewModelFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LbClipboardViewModelFactory get() {
    // Builds a new factory on every call rather than caching one.
    return newInstance(contextProvider);
  }

  /**
   * Public entry point to the package-private LbClipboardViewModelFactory constructor.
   */
  public static LbClipboardViewModelFactory newInstance(Provider<Context> contextProvider) {
    return new LbClipboardViewModelFactory(contextProvider);
  }
}
