/*
 * Dagger factory that builds an LbAudioReviewDialogsViewModelFactory. It passes along the two
 * providers themselves, not resolved values, so the built object can fetch a Context and a
 * ResourceProvider later, as often as it needs.
 */
package com.obrodex.audiototext.ui.record.activity;

import android.content.Context;

import com.obrodex.audiototext.core.ResourceProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextServiceFactory implements Factory<LbAudioReviewDialogsViewModelFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<ResourceProvider> appDependenciesProvider;

  public ContextServiceFactory(Provider<Context> contextProvider,
      Provider<ResourceProvider> appDependenciesProvider) {
    this.contextProvider = contextProvider;
    this.appDependenciesProvider = appDependenciesProvider;
  }

  @Override
  public LbAudioReviewDialogsViewModelFactory get() {
    // Builds a fresh object on every call; nothing is cached here.
    return newInstance(contextProvider, appDependenciesProvider);
  }

  public static LbAudioReviewDialogsViewModelFactory newInstance(Provider<Context> contextProvider,
      Provider<ResourceProvider> appDependenciesProvider) {
    return new LbAudioReviewDialogsViewModelFactory(contextProvider, appDependenciesProvider);
  }
}
