/*
 * Exposes RealTimeViewModel_AssistedFactory as a ViewModelAssistedFactory for some ViewModel
 * subtype.
 */
package com.obrodex.audiototext.v120.audio;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

public interface RealTimeViewModel_HiltModule {
  ViewModelAssistedFactory<? extends ViewModel> bind(
      RealTimeViewModel_AssistedFactory factory);
}
