/*
 * Holds three providers and builds a RealTimeViewModel on demand, calling each provider only when
 * create runs rather than when the factory is constructed.
 */
package com.obrodex.audiototext.v120.audio;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;
import com.obrodex.audiototext.v120.repository.net.HttpRepository;

import javax.inject.Provider;

/**
 * Builds a RealTimeViewModel from three Provider holders.
 */
public final class RealTimeViewModel_AssistedFactory implements ViewModelAssistedFactory<RealTimeViewModel> {
  private final Provider<AppPreferences> profileApp;

  private final Provider<AudioRecorderPrefs> profileRecorder;

  private final Provider<HttpRepository> mHttpRepository;

  /**
   * Package-private, so only code in this package, such as
   * RealTimeViewModel_AssistedFactory_Factory.newInstance, can construct it.
   */
  RealTimeViewModel_AssistedFactory(Provider<AppPreferences> profileApp,
      Provider<AudioRecorderPrefs> profileRecorder, Provider<HttpRepository> mHttpRepository) {
    this.profileApp = profileApp;
    this.profileRecorder = profileRecorder;
    this.mHttpRepository = mHttpRepository;
  }

  @Override
  public RealTimeViewModel create(SavedStateHandle handle) {
    // Providers are read in argument order: app preferences, recorder preferences, then the
    // repository.
    return new RealTimeViewModel(profileApp.get(), profileRecorder.get(), mHttpRepository.get());
  }
}
