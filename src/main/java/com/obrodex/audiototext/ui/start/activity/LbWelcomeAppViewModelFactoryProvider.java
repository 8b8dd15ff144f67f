/*
 * Dagger factory for LbWelcomeAppViewModelFactory; get delegates to newInstance, so each call
 * yields a separate new instance.
 */
package com.obrodex.audiototext.ui.start.activity;

import dagger.internal.Factory;

public final class LbWelcomeAppViewModelFactoryProvider implements Factory<LbWelcomeAppViewModelFactory> {

  @Override
  public LbWelcomeAppViewModelFactory get() {
    return newInstance();
  }

  public static LbWelcomeAppViewModelFactory newInstance() {
    return new LbWelcomeAppViewModelFactory();
  }
}
