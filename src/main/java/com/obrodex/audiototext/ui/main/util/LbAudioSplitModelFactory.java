/*
 * Builds an LbAudioSplitModel for Hilt's assisted ViewModel creation. Each create call takes a
 * Context from the provider at that moment; the SavedStateHandle is not passed to the model.
 */
package com.obrodex.audiototext.ui.main.util;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

public final class LbAudioSplitModelFactory implements ViewModelAssistedFactory<LbAudioSplitModel> {
  private final Provider<Context> contextProvider;

  /**
   * Package-private, so instances come from LbAudioSplitModelFactoryProvider.newInstance.
   */
  LbAudioSplitModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LbAudioSplitModel create(SavedStateHandle handle) {
    return new LbAudioSplitModel(contextProvider.get());
  }
}
