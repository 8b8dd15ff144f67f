package com.obrodex.audiototext.v120.ui;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

/**
 * Binds {@link VoiceMemberViewModel_AssistedFactory} as the factory of an
 * {@link androidx.lifecycle.ViewModel}.
 */
public interface VoiceMemberViewModel_HiltModule {
  /**
   * Widens the concrete factory to the wildcard type that ViewModel lookup consumes.
   */
  ViewModelAssistedFactory<? extends ViewModel> bind(VoiceMemberViewModel_AssistedFactory factory);
}
