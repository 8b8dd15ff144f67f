/*
 * Dagger factory that wraps one repository provider into BackGroundVoiceViewModel_AssistedFactory
 * objects, passing the provider on unresolved so the repository is only fetched inside create.
 */
package com.obrodex.audiototext.v120.ui;

import com.obrodex.audiototext.v120.repository.net.HttpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackGroundVoiceViewModel_AssistedFactory_Factory implements Factory<BackGroundVoiceViewModel_AssistedFactory> {
  private final Provider<HttpRepository> mHttpRepositoryProvider;

  public BackGroundVoiceViewModel_AssistedFactory_Factory(
      Provider<HttpRepository> mHttpRepositoryProvider) {
    this.mHttpRepositoryProvider = mHttpRepositoryProvider;
  }

  public static BackGroundVoiceViewModel_AssistedFactory_Factory create(
      Provider<HttpRepository> mHttpRepositoryProvider) {
    // Returns a new factory per call; nothing is shared between calls.
    return new BackGroundVoiceViewModel_AssistedFactory_Factory(mHttpRepositoryProvider);
  }

  public static BackGroundVoiceViewModel_AssistedFactory newInstance(
      Provider<HttpRepository> mHttpRepository) {
    return new BackGroundVoiceViewModel_AssistedFactory(mHttpRepository);
  }

  @Override
  public BackGroundVoiceViewModel_AssistedFactory get() {
    // Each get builds a new assisted factory around the same stored provider, without calling it.
    return newInstance(mHttpRepositoryProvider);
  }
}
