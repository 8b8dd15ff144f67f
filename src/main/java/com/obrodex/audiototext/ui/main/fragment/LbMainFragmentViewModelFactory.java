/*
 * Builds LbMainFragmentViewModel for the assisted ViewModel factory, taking a Context and a
 * UseCaseBus from providers at the moment of creation.
 */
package com.obrodex.audiototext.ui.main.fragment;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.UseCaseBus;

import javax.inject.Provider;

public final class LbMainFragmentViewModelFactory implements ViewModelAssistedFactory<LbMainFragmentViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UseCaseBus> preferencesProvider;

  /**
   * Package-private; LbMainFragmentViewModelFactoryProvider.newInstance creates it.
   */
  LbMainFragmentViewModelFactory(Provider<Context> contextProvider,
      Provider<UseCaseBus> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LbMainFragmentViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle goes unused. Each create call asks both providers for a value again.
    return new LbMainFragmentViewModel(contextProvider.get(), preferencesProvider.get());
  }
}
