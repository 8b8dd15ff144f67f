/*
 * Supplies AudioRecorderPrefs from createCacheManager on the held AppProvider. get() and the
 * static provide take the same path, and provide can be called without a factory instance.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;

public final class AudioRecorderPrefsFactory implements Factory<AudioRecorderPrefs> {
  private final AppProvider module;

  public AudioRecorderPrefsFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public AudioRecorderPrefs get() {
    return provide(module);
  }

  public static AudioRecorderPrefsFactory create(AppProvider module) {
    return new AudioRecorderPrefsFactory(module);
  }

  public static AudioRecorderPrefs provide(AppProvider instance) {
    // Each call invokes createCacheManager again, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.createCacheManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
