/*
 * Hands out PayViewModelFactory objects: get() delegates to the static create(), which wraps the
 * stored AppPreferences Provider in a new factory.
 */
package com.lordatia.audiototext.ui.pay.activity;

import dagger.internal.Factory;

import com.obrodex.audiototext.cache.prefs.AppPreferences;

import javax.inject.Provider;

public final class PayViewModelFactoryProvider implements Factory<PayViewModelFactory> {
  private final Provider<AppPreferences> preferencesProvider;

  public PayViewModelFactoryProvider(Provider<AppPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PayViewModelFactory get() {
    // Each get() builds a new factory, and because the Provider itself is passed on,
    // AppPreferences is not read until a model is created.
    return create(preferencesProvider);
  }

  public static PayViewModelFactory create(Provider<AppPreferences> preferencesProvider) {
    return new PayViewModelFactory(preferencesProvider);
  }
}
