/*
 * Dagger factory for LbProofEditViewModelAssistedFactory. It passes on the UseCaseBus provider
 * unresolved, so a bus is fetched only when a view model is created.
 */
package com.obrodex.audiototext.ui.record.activity;

import com.obrodex.audiototext.core.UseCaseBus;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProofEditViewModelFactory implements Factory<LbProofEditViewModelAssistedFactory> {
  private final Provider<UseCaseBus> repositoryProvider;

  public ProofEditViewModelFactory(Provider<UseCaseBus> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LbProofEditViewModelAssistedFactory get() {
    // Each call builds a separate assisted factory that shares the same provider.
    return newInstance(repositoryProvider);
  }

  public static LbProofEditViewModelAssistedFactory newInstance(
      Provider<UseCaseBus> repositoryProvider) {
    return new LbProofEditViewModelAssistedFactory(repositoryProvider);
  }
}
