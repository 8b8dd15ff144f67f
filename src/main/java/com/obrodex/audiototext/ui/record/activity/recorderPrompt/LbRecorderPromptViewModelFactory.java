/*
 * Creates LbRecorderPromptViewModel instances. The factory holds five providers, and each create
 * call takes a fresh value from every provider and passes them to the constructor. The
 * SavedStateHandle argument is not used. The field names do not follow their types:
 * audioConfigProvider supplies AppPreferences, fileProvider supplies AudioRecorderPrefs,
 * repositoryProvider supplies PublicBeanManager, and recordingProvider supplies
 * RecorderPromptPrefs.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import javax.inject.Provider;

public final class LbRecorderPromptViewModelFactory implements ViewModelAssistedFactory<LbRecorderPromptViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> audioConfigProvider;

  private final Provider<AudioRecorderPrefs> fileProvider;

  private final Provider<PublicBeanManager> repositoryProvider;

  private final Provider<RecorderPromptPrefs> recordingProvider;

  /**
   * The constructor is package-private; outside this package, instances come from
   * LbRecorderPromptViewModelFactory_Factory.newInstance.
   */
  LbRecorderPromptViewModelFactory(Provider<Context> contextProvider,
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
  public LbRecorderPromptViewModel create(SavedStateHandle handle) {
    // Arguments go in the order Context, AppPreferences, AudioRecorderPrefs, PublicBeanManager,
    // RecorderPromptPrefs. The five types all differ, so passing them in another order would not
    // compile.
    return new LbRecorderPromptViewModel(contextProvider.get(), audioConfigProvider.get(), fileProvider.get(), repositoryProvider.get(), recordingProvider.get());
  }
}
