/*
 * Dagger Factory that builds LbRecorderPromptViewModelFactory from five providers. get passes the
 * providers themselves, not their values, on to newInstance. No dependency is resolved here; the
 * values are read only when the resulting factory's create method runs. Each get call builds a new
 * LbRecorderPromptViewModelFactory, and every instance shares the same provider objects.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import android.content.Context;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LbRecorderPromptViewModelFactory_Factory implements Factory<LbRecorderPromptViewModelFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> audioConfigProvider;

  private final Provider<AudioRecorderPrefs> fileProvider;

  private final Provider<PublicBeanManager> repositoryProvider;

  private final Provider<RecorderPromptPrefs> recordingProvider;

  public LbRecorderPromptViewModelFactory_Factory(Provider<Context> contextProvider,
      Provider<AppPreferences> audioConfigProvider, Provider<AudioRecorderPrefs> fileProvider,
      Provider<PublicBeanManager> repositoryProvider,
      Provider<RecorderPromptPrefs> recordingProvider) {
    this.contextProvider = contextProvider;
    this.audioConfigProvider = audioConfigProvider;
    this.fileProvider = fileProvider;
    this.repositoryProvider = repositoryProvider;
    this.recordingProvider = recordingProvider;
  }

  @Override
  public LbRecorderPromptViewModelFactory get() {
    // No provider's get is called here, so a failing dependency shows up later, during ViewModel
    // creation, not when this factory is resolved.
    return newInstance(contextProvider, audioConfigProvider, fileProvider, repositoryProvider, recordingProvider);
  }

  /**
   * Public static entry point, needed because the LbRecorderPromptViewModelFactory constructor is
   * package-private. It does no null checks and passes the providers through in constructor order.
   */
  public static LbRecorderPromptViewModelFactory newInstance(Provider<Context> contextProvider,
      Provider<AppPreferences> audioConfigProvider, Provider<AudioRecorderPrefs> fileProvider,
      Provider<PublicBeanManager> repositoryProvider,
      Provider<RecorderPromptPrefs> recordingProvider) {
    return new LbRecorderPromptViewModelFactory(contextProvider, audioConfigProvider, fileProvider, repositoryProvider, recordingProvider);
  }
}
