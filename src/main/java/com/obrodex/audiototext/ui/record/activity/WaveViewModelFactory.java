/*
 * Builds an LbWaveViewModel for Hilt's assisted ViewModel factory; create ignores the
 * SavedStateHandle and passes the ViewModel no dependencies.
 */
package com.obrodex.audiototext.ui.record.activity;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

public final class WaveViewModelFactory implements ViewModelAssistedFactory<LbWaveViewModel> {
  WaveViewModelFactory() {
  }

  @Override
  public LbWaveViewModel create(SavedStateHandle handle) {
    return new LbWaveViewModel();
  }
}
