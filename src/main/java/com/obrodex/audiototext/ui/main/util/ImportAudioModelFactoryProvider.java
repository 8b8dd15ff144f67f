package com.obrodex.audiototext.ui.main.util;

import android.content.Context;

import javax.inject.Provider;

public final class ImportAudioModelFactoryProvider implements e7Oj.nkDJ.tVaW<ImportAudioModelFactory> {
  /**
   * Builds a new factory on every call and passes the provider on unresolved.
   */
  public static ImportAudioModelFactory newInstance(Provider<Context> contextProvider) {
    return new ImportAudioModelFactory(contextProvider);
  }
}
