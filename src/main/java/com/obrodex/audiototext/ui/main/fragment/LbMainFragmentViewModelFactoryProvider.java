/*
 * A Dagger Factory that builds a new LbMainFragmentViewModelFactory on each get. It passes the
 * Provider objects themselves, not their values, so the Context and UseCaseBus are fetched only
 * when a ViewModel is created.
 */
package com.obrodex.audiototext.ui.main.fragment;

import android.content.Context;

import com.obrodex.audiototext.core.UseCaseBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LbMainFragmentViewModelFactoryProvider implements Factory<LbMainFragmentViewModelFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<UseCaseBus> preferencesProvider;

  public LbMainFragmentViewModelFactoryProvider(Provider<Context> contextProvider, Provider<UseCaseBus> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LbMainFragmentViewModelFactory get() {
    return newInstance(contextProvider, preferencesProvider);
  }

  /**
   * Static so that callers can build the factory without a provider instance.
   */
  public static LbMainFragmentViewModelFactory newInstance(Provider<Context> contextProvider,
      Provider<UseCaseBus> preferencesProvider) {
    return new LbMainFragmentViewModelFactory(contextProvider, preferencesProvider);
  }
}
