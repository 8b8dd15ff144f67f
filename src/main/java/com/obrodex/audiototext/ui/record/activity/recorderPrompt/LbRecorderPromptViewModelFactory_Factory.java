package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import android.content.Context;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs;
import com.obrodex.audiototext.network.config.PublicBeanManager;

/**
 * Passes the five providers through unchanged and in order; the factory constructor is
 * package-private.
 */
public final class LbRecorderPromptViewModelFactory_Factory implements e7Oj.nkDJ.tVaW<LbRecorderPromptViewModelFactory> {
  public static LbRecorderPromptViewModelFactory newInstance(xIoh.fXDn.fXDn<Context> contextProvider,
      xIoh.fXDn.fXDn<AppPreferences> audioConfigProvider, xIoh.fXDn.fXDn<AudioRecorderPrefs> fileProvider,
      xIoh.fXDn.fXDn<PublicBeanManager> repositoryProvider,
      xIoh.fXDn.fXDn<RecorderPromptPrefs> recordingProvider) {
    return new LbRecorderPromptViewModelFactory(contextProvider, audioConfigProvider, fileProvider, repositoryProvider, recordingProvider);
  }
}
