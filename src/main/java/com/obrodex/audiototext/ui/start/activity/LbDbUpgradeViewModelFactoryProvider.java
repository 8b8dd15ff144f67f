/*
 * Dagger factory for LbDbUpgradeViewModelFactory; get and the static newInstance both build a
 * fresh instance on every call, with no caching.
 */
package com.obrodex.audiototext.ui.start.activity;

import dagger.internal.Factory;

public final class LbDbUpgradeViewModelFactoryProvider implements Factory<LbDbUpgradeViewModelFactory> {

  @Override
  public LbDbUpgradeViewModelFactory get() {
    return newInstance();
  }

  public static LbDbUpgradeViewModelFactory newInstance() {
    return new LbDbUpgradeViewModelFactory();
  }
}
