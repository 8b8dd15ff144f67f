package com.obrodex.audiototext.ui.main.fragment;

import android.content.Context;

import com.obrodex.audiototext.core.UseCaseBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Passes both providers to the factory without resolving them.
 */
public final class LbMainFragmentViewModelFactoryProvider implements Factory<LbMainFragmentViewModelFactory> {
  public static LbMainFragmentViewModelFactory newInstance(Provider<Context> contextProvider,
      Provider<UseCaseBus> preferencesProvider) {
    return new LbMainFragmentViewModelFactory(contextProvider, preferencesProvider);
  }
}
