/*
 * Assisted factory that builds each LbWelcomeViewModel with a Context taken from the provider at
 * create time; the SavedStateHandle argument is ignored.
 */
package com.obrodex.audiototext.ui.start.activity;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import javax.inject.Provider;

public final class LbWelcomeViewModelFactory implements ViewModelAssistedFactory<LbWelcomeViewModel> {
  private final Provider<Context> contextProvider;

  LbWelcomeViewModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LbWelcomeViewModel create(SavedStateHandle SavedStateHandle) {
    // Calling get here rather than in the constructor resolves the Context again for every view
    // model created.
    return new LbWelcomeViewModel(contextProvider.get());
  }
}
