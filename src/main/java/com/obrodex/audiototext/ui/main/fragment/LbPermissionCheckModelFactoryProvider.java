/*
 * A Dagger Factory with no inputs that returns a new LbPermissionCheckModelFactory on each get.
 */
package com.obrodex.audiototext.ui.main.fragment;

import dagger.internal.Factory;

public final class LbPermissionCheckModelFactoryProvider implements Factory<LbPermissionCheckModelFactory> {

  @Override
  public LbPermissionCheckModelFactory get() {
    return newInstance();
  }

  public static LbPermissionCheckModelFactory newInstance() {
    return new LbPermissionCheckModelFactory();
  }
}
