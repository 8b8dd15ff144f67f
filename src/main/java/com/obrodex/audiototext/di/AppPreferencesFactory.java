/*
 * Supplies AppPreferences by calling getProfileApp on the AppProvider module passed at
 * construction, so every get() goes through that same module instance.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.cache.prefs.AppPreferences;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final AppProvider module;

  public AppPreferencesFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public AppPreferences get() {
    return provide(module);
  }

  public static AppPreferencesFactory create(AppProvider module) {
    return new AppPreferencesFactory(module);
  }

  public static AppPreferences provide(AppProvider instance) {
    // If getProfileApp returns null, checkNotNull throws NullPointerException with this message
    // instead of returning null.
    return Preconditions.checkNotNull(instance.getProfileApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
