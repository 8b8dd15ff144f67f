/*
 * Creates a V120PayViewModel from AppPreferences read from the stored Provider on each create
 * call. The view model is built from the preferences alone, not from the SavedStateHandle.
 */
package com.obrodex.audiototext.v120.ui;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.cache.prefs.AppPreferences;

import javax.inject.Provider;

public final class V120PayViewModel_AssistedFactory implements ViewModelAssistedFactory<V120PayViewModel> {
  private final Provider<AppPreferences> mProfileApp;

  V120PayViewModel_AssistedFactory(Provider<AppPreferences> mProfileApp) {
    this.mProfileApp = mProfileApp;
  }

  @Override
  public V120PayViewModel create(SavedStateHandle handle) {
    return new V120PayViewModel(mProfileApp.get());
  }
}
