/*
 * Assisted factory that gives the view model machinery a new LbDbUpgradeViewModel on each create
 * call; the SavedStateHandle it receives is not passed on.
 */
package com.obrodex.audiototext.ui.start.activity;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

public final class LbDbUpgradeViewModelFactory implements ViewModelAssistedFactory<LbDbUpgradeViewModel> {
  LbDbUpgradeViewModelFactory() {
  }

  @Override
  public LbDbUpgradeViewModel create(SavedStateHandle SavedStateHandle) {
    return new LbDbUpgradeViewModel();
  }
}
