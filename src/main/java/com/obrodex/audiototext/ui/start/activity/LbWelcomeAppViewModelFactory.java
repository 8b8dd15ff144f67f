/*
 * Assisted factory that returns a new LbWelcomeAppViewModel on every create call; the
 * SavedStateHandle argument is not used in building it.
 */
package com.obrodex.audiototext.ui.start.activity;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

public final class LbWelcomeAppViewModelFactory implements ViewModelAssistedFactory<LbWelcomeAppViewModel> {
  LbWelcomeAppViewModelFactory() {
  }

  @Override
  public LbWelcomeAppViewModel create(SavedStateHandle SavedStateHandle) {
    return new LbWelcomeAppViewModel();
  }
}
