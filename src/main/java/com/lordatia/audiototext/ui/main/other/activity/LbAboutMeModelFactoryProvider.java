/*
 * Supplies LbAboutMeModelViewModelFactory instances. Both get() and the static create() wrap the
 * same Context Provider in a new factory.
 */
package com.lordatia.audiototext.ui.main.other.activity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LbAboutMeModelFactoryProvider implements Factory<LbAboutMeModelViewModelFactory> {
  private final Provider<Context> contextProvider;

  public LbAboutMeModelFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LbAboutMeModelViewModelFactory get() {
    // Passes the Provider itself rather than a Context, so no Context is fetched until the factory
    // builds a model.
    return create(contextProvider);
  }

  public static LbAboutMeModelViewModelFactory create(Provider<Context> contextProvider) {
    return new LbAboutMeModelViewModelFactory(contextProvider);
  }
}
