package com.obrodex.audiototext.ui.start.activity;

public final class LbDbUpgradeViewModelFactoryProvider implements e7Oj.nkDJ.tVaW<LbDbUpgradeViewModelFactory> {
  /**
   * A public entry to the package-private constructor, usable from other packages.
   */
  public static LbDbUpgradeViewModelFactory newInstance() {
    return new LbDbUpgradeViewModelFactory();
  }
}
