/*
 * Creates LbRecordIdentifyViewModel instances for Hilt, supplying an AudioRecorderPrefs fetched
 * from the injected provider at each create call.
 */
package com.obrodex.audiototext.ui.record.presenter;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;

import javax.inject.Provider;

public final class LbRecordIdentifyViewModelFactory implements ViewModelAssistedFactory<LbRecordIdentifyViewModel> {
  private final Provider<AudioRecorderPrefs> serviceProvider;

  LbRecordIdentifyViewModelFactory(Provider<AudioRecorderPrefs> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LbRecordIdentifyViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle goes unused; the view model receives only the prefs object.
    return new LbRecordIdentifyViewModel(serviceProvider.get());
  }
}
