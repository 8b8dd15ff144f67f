/*
 * Offers BackGroundVoiceViewModel_AssistedFactory wherever a ViewModelAssistedFactory for some
 * ViewModel is required.
 */
package com.obrodex.audiototext.v120.ui;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

public interface BackGroundVoiceViewModel_HiltModule {
  ViewModelAssistedFactory<? extends ViewModel> bind(
      BackGroundVoiceViewModel_AssistedFactory factory);
}
