/*
 * Builds a VoiceMemberViewModel from an HttpRepository taken from the stored Provider each time
 * create runs. The view model is built from the repository alone, not from the SavedStateHandle.
 */
package com.obrodex.audiototext.v120.ui;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.v120.repository.net.HttpRepository;

import javax.inject.Provider;

public final class VoiceMemberViewModel_AssistedFactory implements ViewModelAssistedFactory<VoiceMemberViewModel> {
  private final Provider<HttpRepository> mHttpRepository;

  VoiceMemberViewModel_AssistedFactory(Provider<HttpRepository> mHttpRepository) {
    this.mHttpRepository = mHttpRepository;
  }

  @Override
  public VoiceMemberViewModel create(SavedStateHandle handle) {
    return new VoiceMemberViewModel(mHttpRepository.get());
  }
}
