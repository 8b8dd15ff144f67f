package com.obrodex.audiototext.v120.audio;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;
import com.obrodex.audiototext.v120.repository.net.HttpRepository;

import e7Oj.nkDJ.tVaW;

import xIoh.fXDn.fXDn;

/**
 * Produces RealTimeViewModel_AssistedFactory instances from three fXDn holders.
 */
public final class RealTimeViewModel_AssistedFactory_Factory implements tVaW<RealTimeViewModel_AssistedFactory> {
  private final fXDn<AppPreferences> profileAppProvider;

  private final fXDn<AudioRecorderPrefs> profileRecorderProvider;

  private final fXDn<HttpRepository> mHttpRepositoryProvider;

  public RealTimeViewModel_AssistedFactory_Factory(fXDn<AppPreferences> profileAppProvider,
      fXDn<AudioRecorderPrefs> profileRecorderProvider,
      fXDn<HttpRepository> mHttpRepositoryProvider) {
    this.profileAppProvider = profileAppProvider;
    this.profileRecorderProvider = profileRecorderProvider;
    this.mHttpRepositoryProvider = mHttpRepositoryProvider;
  }

  /**
   * Returns a new factory on every call, unlike the InstanceHolder factories that share one
   * instance.
   */
  public static RealTimeViewModel_AssistedFactory_Factory create(
      fXDn<AppPreferences> profileAppProvider,
      fXDn<AudioRecorderPrefs> profileRecorderProvider,
      fXDn<HttpRepository> mHttpRepositoryProvider) {
    return new RealTimeViewModel_AssistedFactory_Factory(profileAppProvider, profileRecorderProvider, mHttpRepositoryProvider);
  }

  /**
   * Takes the fXDn holders themselves, not their values, so nothing is fetched until the assisted
   * factory's create runs.
   */
  public static RealTimeViewModel_AssistedFactory newInstance(
      fXDn<AppPreferences> profileApp, fXDn<AudioRecorderPrefs> profileRecorder,
      fXDn<HttpRepository> mHttpRepository) {
    return new RealTimeViewModel_AssistedFactory(profileApp, profileRecorder, mHttpRepository);
  }

  @Override
  public RealTimeViewModel_AssistedFactory get() {
    // Each get() builds a new assisted factory around the same three holders.
    return newInstance(profileAppProvider, profileRecorderProvider, mHttpRepositoryProvider);
  }
}
