package com.obrodex.audiototext.ui.start.activity;

import android.content.Context;

public final class LbWelcomeViewModelFactoryProvider implements e7Oj.nkDJ.tVaW<LbWelcomeViewModelFactory> {
  /**
   * A public entry to the package-private constructor, usable from other packages.
   */
  public static LbWelcomeViewModelFactory newInstance(xIoh.fXDn.fXDn<Context> contextProvider) {
    return new LbWelcomeViewModelFactory(contextProvider);
  }
}
