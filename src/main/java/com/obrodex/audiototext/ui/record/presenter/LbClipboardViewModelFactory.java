/*
 * Builds LbClipboardViewModel instances for the Hilt ViewModel machinery, pulling a Context from
 * the injected provider on each create call.
 */
package com.obrodex.audiototext.ui.record.presenter;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

public final class LbClipboardViewModelFactory implements ViewModelAssistedFactory<LbClipboardViewModel> {
  private final Provider<Context> contextProvider;

  LbClipboardViewModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LbClipboardViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is ignored; only the Context reaches the view model.
    return new LbClipboardViewModel(contextProvider.get());
  }
}
