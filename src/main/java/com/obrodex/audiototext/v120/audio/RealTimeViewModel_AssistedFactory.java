package com.obrodex.audiototext.v120.audio;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;
import com.obrodex.audiototext.v120.repository.net.HttpRepository;

import xIoh.fXDn.fXDn;

/**
 * Builds a RealTimeViewModel from three fXDn holders.
 */
public final class RealTimeViewModel_AssistedFactory implements ViewModelAssistedFactory<RealTimeViewModel> {
  private final fXDn<AppPreferences> profileApp;

  private final fXDn<AudioRecorderPrefs> profileRecorder;

  private final fXDn<HttpRepository> mHttpRepository;

  /**
   * Package-private, so only code in this package, such as the _Factory's newInstance, can
   * construct it.
   */
  RealTimeViewModel_AssistedFactory(fXDn<AppPreferences> profileApp,
      fXDn<AudioRecorderPrefs> profileRecorder, fXDn<HttpRepository> mHttpRepository) {
    this.profileApp = profileApp;
    this.profileRecorder = profileRecorder;
    this.mHttpRepository = mHttpRepository;
  }

  @Override
  public RealTimeViewModel create(SavedStateHandle handle) {
    // get() runs on every create call, not at construction, and the SavedStateHandle is never
    // used.
    return new RealTimeViewModel(profileApp.get(), profileRecorder.get(), mHttpRepository.get());
  }
}
