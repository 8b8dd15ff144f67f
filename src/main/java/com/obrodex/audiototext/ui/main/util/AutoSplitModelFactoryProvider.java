package com.obrodex.audiototext.ui.main.util;

import android.content.Context;

import javax.inject.Provider;

public final class AutoSplitModelFactoryProvider implements e7Oj.nkDJ.tVaW<AutoSplitModelFactory> {
  /**
   * Builds a new factory on every call and passes the provider on unresolved.
   */
  public static AutoSplitModelFactory newInstance(Provider<Context> contextProvider) {
    return new AutoSplitModelFactory(contextProvider);
  }
}
