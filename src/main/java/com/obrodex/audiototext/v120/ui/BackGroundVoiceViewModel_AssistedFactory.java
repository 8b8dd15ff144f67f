/*
 * Creates BackGroundVoiceViewModel instances, reading the repository from its provider only when
 * create runs.
 */
package com.obrodex.audiototext.v120.ui;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.v120.repository.net.HttpRepository;

import javax.inject.Provider;

public final class BackGroundVoiceViewModel_AssistedFactory implements ViewModelAssistedFactory<BackGroundVoiceViewModel> {
  private final Provider<HttpRepository> mHttpRepository;

  BackGroundVoiceViewModel_AssistedFactory(Provider<HttpRepository> mHttpRepository) {
    this.mHttpRepository = mHttpRepository;
  }

  @Override
  public BackGroundVoiceViewModel create(SavedStateHandle handle) {
    // Each create fetches the repository again, so whether view models share one depends on the
    // provider.
    return new BackGroundVoiceViewModel(mHttpRepository.get());
  }
}
