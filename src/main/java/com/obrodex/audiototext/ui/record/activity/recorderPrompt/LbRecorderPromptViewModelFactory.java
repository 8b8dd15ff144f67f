package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs;
import com.obrodex.audiototext.network.config.PublicBeanManager;

/**
 * Keeps providers, not values, so each create call reads fresh values from them.
 */
public final class LbRecorderPromptViewModelFactory implements ViewModelAssistedFactory<LbRecorderPromptViewModel> {
  private final xIoh.fXDn.fXDn<Context> contextProvider;

  private final xIoh.fXDn.fXDn<AppPreferences> audioConfigProvider;

  private final xIoh.fXDn.fXDn<AudioRecorderPrefs> fileProvider;

  private final xIoh.fXDn.fXDn<PublicBeanManager> repositoryProvider;

  private final xIoh.fXDn.fXDn<RecorderPromptPrefs> recordingProvider;

  LbRecorderPromptViewModelFactory(xIoh.fXDn.fXDn<Context> contextProvider,
      xIoh.fXDn.fXDn<AppPreferences> audioConfigProvider, xIoh.fXDn.fXDn<AudioRecorderPrefs> fileProvider,
      xIoh.fXDn.fXDn<PublicBeanManager> repositoryProvider,
      xIoh.fXDn.fXDn<RecorderPromptPrefs> recordingProvider) {
    this.contextProvider = contextProvider;
    this.audioConfigProvider = audioConfigProvider;
    this.fileProvider = fileProvider;
    this.repositoryProvider = repositoryProvider;
    this.recordingProvider = recordingProvider;
  }

  /**
   * The SavedStateHandle is ignored; the ViewModel receives only the five provider values, in
   * constructor order.
   */
  @Override
  public LbRecorderPromptViewModel create(SavedStateHandle handle) {
    // Each provider is read once per create call; nothing is cached between ViewModels.
    return new LbRecorderPromptViewModel(contextProvider.get(), audioConfigProvider.get(), fileProvider.get(), repositoryProvider.get(), recordingProvider.get());
  }
}
