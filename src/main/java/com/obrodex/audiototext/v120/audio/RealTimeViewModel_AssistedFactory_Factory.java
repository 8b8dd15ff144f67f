/*
 * Dagger factory that hands out RealTimeViewModel_AssistedFactory objects: it stores three
 * providers at construction and, on each get, passes those same provider objects on through
 * newInstance, so no dependency is resolved until the assisted factory's create is called.
 */
package com.obrodex.audiototext.v120.audio;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;
import com.obrodex.audiototext.v120.repository.net.HttpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces RealTimeViewModel_AssistedFactory instances from three Provider holders.
 */
public final class RealTimeViewModel_AssistedFactory_Factory implements Factory<RealTimeViewModel_AssistedFactory> {
  private final Provider<AppPreferences> profileAppProvider;

  private final Provider<AudioRecorderPrefs> profileRecorderProvider;

  private final Provider<HttpRepository> mHttpRepositoryProvider;

  /**
   * Only stores the three providers; none of them is called here.
   */
  public RealTimeViewModel_AssistedFactory_Factory(Provider<AppPreferences> profileAppProvider,
      Provider<AudioRecorderPrefs> profileRecorderProvider,
      Provider<HttpRepository> mHttpRepositoryProvider) {
    this.profileAppProvider = profileAppProvider;
    this.profileRecorderProvider = profileRecorderProvider;
    this.mHttpRepositoryProvider = mHttpRepositoryProvider;
  }

  /**
   * Static entry point that simply forwards to the constructor; it adds no caching, so each call
   * yields a distinct factory.
   */
  public static RealTimeViewModel_AssistedFactory_Factory create(
      Provider<AppPreferences> profileAppProvider,
      Provider<AudioRecorderPrefs> profileRecorderProvider,
      Provider<HttpRepository> mHttpRepositoryProvider) {
    return new RealTimeViewModel_AssistedFactory_Factory(profileAppProvider, profileRecorderProvider, mHttpRepositoryProvider);
  }

  /**
   * Takes the Provider holders themselves, not their values, so nothing is fetched until the assisted
   * factory's create runs.
   */
  public static RealTimeViewModel_AssistedFactory newInstance(
      Provider<AppPreferences> profileApp, Provider<AudioRecorderPrefs> profileRecorder,
      Provider<HttpRepository> mHttpRepository) {
    return new RealTimeViewModel_AssistedFactory(profileApp, profileRecorder, mHttpRepository);
  }

  @Override
  public RealTimeViewModel_AssistedFactory get() {
    // Every call builds a new assisted factory, but all of them share this object's three provider
    // instances.
    return newInstance(profileAppProvider, profileRecorderProvider, mHttpRepositoryProvider);
  }
}
