/*
 * Dagger factory that makes the LbRecorderViewModelAssistedFactory. It hands over the Context and
 * AppPreferences providers themselves, not their values, so those are resolved only when a view
 * model is created.
 */
package com.obrodex.audiototext.ui.record.activity;

import android.content.Context;

import com.obrodex.audiototext.cache.prefs.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LbRecorderViewModelFactoryProvider implements Factory<LbRecorderViewModelAssistedFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> repositoryProvider;

  public LbRecorderViewModelFactoryProvider(Provider<Context> contextProvider,
      Provider<AppPreferences> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LbRecorderViewModelAssistedFactory get() {
    // Returns a new assisted factory on every call; nothing is cached.
    return newInstance(contextProvider, repositoryProvider);
  }

  /**
   * Lets callers that already hold both providers build the assisted factory without an instance
   * of this class.
   */
  public static LbRecorderViewModelAssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<AppPreferences> repositoryProvider) {
    return new LbRecorderViewModelAssistedFactory(contextProvider, repositoryProvider);
  }
}
