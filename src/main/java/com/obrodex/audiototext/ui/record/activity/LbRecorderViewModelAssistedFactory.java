/*
 * Builds LbRecorderViewModel instances for Hilt's ViewModel factory, supplying a Context and an
 * AppPreferences from providers held since construction.
 */
package com.obrodex.audiototext.ui.record.activity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.cache.prefs.AppPreferences;

import javax.inject.Provider;

public final class LbRecorderViewModelAssistedFactory implements ViewModelAssistedFactory<LbRecorderViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> repositoryProvider;

  LbRecorderViewModelAssistedFactory(Provider<Context> contextProvider,
      Provider<AppPreferences> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  @NonNull
  public LbRecorderViewModel create(@NonNull SavedStateHandle handle) {
    // Both providers are read anew on each create call. The SavedStateHandle argument is not
    // passed to the view model.
    return new LbRecorderViewModel(contextProvider.get(), repositoryProvider.get());
  }
}
