/*
 * Dagger factory that builds a new WaveViewModelFactory on each get call; it needs no
 * dependencies.
 */
package com.obrodex.audiototext.ui.record.activity;

import dagger.internal.Factory;

public final class NoArgumentFactory implements Factory<WaveViewModelFactory> {
  @Override
  public WaveViewModelFactory get() {
    return newInstance();
  }

  public static WaveViewModelFactory newInstance() {
    return new WaveViewModelFactory();
  }
}
