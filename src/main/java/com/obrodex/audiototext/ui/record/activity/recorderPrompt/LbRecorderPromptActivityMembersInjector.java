package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs;
import dagger.MembersInjector;

/**
 * Each setter writes one field directly; the fields must stay visible within this package.
 */
public final class LbRecorderPromptActivityMembersInjector implements MembersInjector<LbRecorderPromptActivity> {
  public static void injectRecordingService(LbRecorderPromptActivity instance,
      RecorderPromptPrefs recordingService) {
    instance.recordingService = recordingService;
  }

  public static void injectFileManager(LbRecorderPromptActivity instance,
      AudioRecorderPrefs fileManager) {
    instance.fileManager = fileManager;
  }

  public static void injectAudioConfig(LbRecorderPromptActivity instance,
      AppPreferences audioConfig) {
    instance.audioConfig = audioConfig;
  }
}
