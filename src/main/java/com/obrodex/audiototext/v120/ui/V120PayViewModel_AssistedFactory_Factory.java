/*
 * Hands out V120PayViewModel_AssistedFactory objects. It holds the AppPreferences Provider, and
 * each get builds a new assisted factory wrapping that same provider.
 */
package com.obrodex.audiototext.v120.ui;

import com.obrodex.audiototext.cache.prefs.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class V120PayViewModel_AssistedFactory_Factory implements Factory<V120PayViewModel_AssistedFactory> {
  private final Provider<AppPreferences> mProfileAppProvider;

  public V120PayViewModel_AssistedFactory_Factory(
      Provider<AppPreferences> mProfileAppProvider) {
    this.mProfileAppProvider = mProfileAppProvider;
  }

  @Override
  public V120PayViewModel_AssistedFactory get() {
    // The provider itself is passed on, so AppPreferences is not read until the assisted factory
    // creates a view model.
    return newInstance(mProfileAppProvider);
  }

  public static V120PayViewModel_AssistedFactory_Factory create(
      Provider<AppPreferences> mProfileAppProvider) {
    return new V120PayViewModel_AssistedFactory_Factory(mProfileAppProvider);
  }

  public static V120PayViewModel_AssistedFactory newInstance(
      Provider<AppPreferences> mProfileAppProvider) {
    return new V120PayViewModel_AssistedFactory(mProfileAppProvider);
  }
}
