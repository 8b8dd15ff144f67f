/*
 * Dagger factory that makes a new ImportAudioModelFactory on each get through newInstance. It
 * passes the Context provider rather than a Context, so the Context is fetched only when a model
 * is created.
 */
package com.obrodex.audiototext.ui.main.util;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ImportAudioModelFactoryProvider implements Factory<ImportAudioModelFactory> {
  private final Provider<Context> contextProvider;

  public ImportAudioModelFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImportAudioModelFactory get() {
    return newInstance(contextProvider);
  }

  public static ImportAudioModelFactory newInstance(Provider<Context> contextProvider) {
    return new ImportAudioModelFactory(contextProvider);
  }
}
