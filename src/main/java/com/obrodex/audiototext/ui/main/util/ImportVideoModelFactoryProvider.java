/*
 * Dagger factory that makes a new ImportVideoModelFactory on each get through newInstance. It
 * passes the Context provider rather than a Context, so the Context is fetched only when a model
 * is created.
 */
package com.obrodex.audiototext.ui.main.util;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ImportVideoModelFactoryProvider implements Factory<ImportVideoModelFactory> {
  private final Provider<Context> contextProvider;

  public ImportVideoModelFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImportVideoModelFactory get() {
    return newInstance(contextProvider);
  }

  public static ImportVideoModelFactory newInstance(Provider<Context> contextProvider) {
    return new ImportVideoModelFactory(contextProvider);
  }
}
