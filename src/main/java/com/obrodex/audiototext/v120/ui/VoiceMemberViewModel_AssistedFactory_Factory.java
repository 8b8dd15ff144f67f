/*
 * Supplies VoiceMemberViewModel_AssistedFactory objects to the dependency graph. It keeps the
 * HttpRepository Provider, and each get builds a new assisted factory around that same provider
 * rather than around a resolved repository.
 */
package com.obrodex.audiototext.v120.ui;

import com.obrodex.audiototext.v120.repository.net.HttpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceMemberViewModel_AssistedFactory_Factory implements Factory<VoiceMemberViewModel_AssistedFactory> {
  private final Provider<HttpRepository> mHttpRepositoryProvider;

  public VoiceMemberViewModel_AssistedFactory_Factory(
      Provider<HttpRepository> mHttpRepositoryProvider) {
    this.mHttpRepositoryProvider = mHttpRepositoryProvider;
  }

  @Override
  public VoiceMemberViewModel_AssistedFactory get() {
    // Because the provider is passed on instead of its value, the repository is not read until the
    // assisted factory's create runs.
    return newInstance(mHttpRepositoryProvider);
  }

  public static VoiceMemberViewModel_AssistedFactory_Factory create(
      Provider<HttpRepository> mHttpRepositoryProvider) {
    return new VoiceMemberViewModel_AssistedFactory_Factory(mHttpRepositoryProvider);
  }

  public static VoiceMemberViewModel_AssistedFactory newInstance(
      Provider<HttpRepository> mHttpRepositoryProvider) {
    return new VoiceMemberViewModel_AssistedFactory(mHttpRepositoryProvider);
  }
}
