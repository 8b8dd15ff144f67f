/*
 * Builds an LbAboutMeModel from a Context taken from the held Provider each time create is called.
 */
package com.lordatia.audiototext.ui.main.other.activity;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

public final class LbAboutMeModelViewModelFactory implements ViewModelAssistedFactory<LbAboutMeModel> {
  private final Provider<Context> contextProvider;

  LbAboutMeModelViewModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LbAboutMeModel create(SavedStateHandle handle) {
    // Each call constructs a new LbAboutMeModel with whatever Context the Provider returns at that
    // moment.
    return new LbAboutMeModel(contextProvider.get());
  }
}
