/*
 * Dagger factory producing LbRecordIdentifyViewModelFactory objects that share one
 * AudioRecorderPrefs provider; the prefs are fetched later, when a view model is created.
 */
package com.obrodex.audiototext.ui.record.presenter;

import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LbRecordIdentifyViewModelFactoryProvider implements Factory<LbRecordIdentifyViewModelFactory> {
  private final Provider<AudioRecorderPrefs> serviceProvider;

  public LbRecordIdentifyViewModelFactoryProvider(Provider<AudioRecorderPrefs> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LbRecordIdentifyViewModelFactory get() {
    // A new factory is built on each get call.
    return newInstance(serviceProvider);
  }

  /**
   * Public route to the package-private factory constructor.
   */
  public static LbRecordIdentifyViewModelFactory newInstance(
      Provider<AudioRecorderPrefs> serviceProvider) {
    return new LbRecordIdentifyViewModelFactory(serviceProvider);
  }
}
