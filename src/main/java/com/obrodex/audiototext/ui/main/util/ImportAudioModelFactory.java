/*
 * Builds an ImportAudioModel for Hilt's assisted ViewModel creation. Each create call takes a
 * Context from the provider at that moment; the SavedStateHandle is ignored.
 */
package com.obrodex.audiototext.ui.main.util;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

public final class ImportAudioModelFactory implements ViewModelAssistedFactory<ImportAudioModel> {
  private final Provider<Context> contextProvider;

  /**
   * Package-private, so instances come from ImportAudioModelFactoryProvider.newInstance.
   */
  ImportAudioModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImportAudioModel create(SavedStateHandle handle) {
    return new ImportAudioModel(contextProvider.get());
  }
}
