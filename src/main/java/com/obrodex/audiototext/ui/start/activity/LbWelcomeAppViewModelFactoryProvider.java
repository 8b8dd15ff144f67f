package com.obrodex.audiototext.ui.start.activity;

public final class LbWelcomeAppViewModelFactoryProvider implements e7Oj.nkDJ.tVaW<LbWelcomeAppViewModelFactory> {
  /**
   * A public entry to the package-private constructor, usable from other packages.
   */
  public static LbWelcomeAppViewModelFactory newInstance() {
    return new LbWelcomeAppViewModelFactory();
  }
}
