/*
 * Creates a PayViewModel backed by AppPreferences, reading the preferences from the stored
 * Provider on each create call.
 */
package com.lordatia.audiototext.ui.pay.activity;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.cache.prefs.AppPreferences;

import javax.inject.Provider;

public final class PayViewModelFactory implements ViewModelAssistedFactory<PayViewModel> {
  private final Provider<AppPreferences> preferencesProvider;

  PayViewModelFactory(Provider<AppPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PayViewModel create(SavedStateHandle handle) {
    // Each call returns a new PayViewModel, and the SavedStateHandle is not passed to it.
    return new PayViewModel(preferencesProvider.get());
  }
}
