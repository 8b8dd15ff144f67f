/*
 * Creates LbProofEditViewModel instances for Hilt's ViewModel factory, giving each one a
 * UseCaseBus from the provider.
 */
package com.obrodex.audiototext.ui.record.activity;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.UseCaseBus;

import javax.inject.Provider;

public final class LbProofEditViewModelAssistedFactory implements ViewModelAssistedFactory<LbProofEditViewModel> {
  private final Provider<UseCaseBus> repositoryProvider;

  LbProofEditViewModelAssistedFactory(Provider<UseCaseBus> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  @NonNull
  public LbProofEditViewModel create(@NonNull SavedStateHandle handle) {
    // The SavedStateHandle is not passed on. A UseCaseBus is fetched from the provider on each
    // create call.
    return new LbProofEditViewModel(repositoryProvider.get());
  }
}
