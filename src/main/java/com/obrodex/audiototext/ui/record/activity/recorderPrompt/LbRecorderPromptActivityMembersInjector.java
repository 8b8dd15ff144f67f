package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each setter writes one field directly; the fields must stay visible within this package.
 */
public final class LbRecorderPromptActivityMembersInjector implements MembersInjector<LbRecorderPromptActivity> {
  private final Provider<RecorderPromptPrefs> recordingServiceProvider;

  private final Provider<AudioRecorderPrefs> fileManagerProvider;

  private final Provider<AppPreferences> audioConfigProvider;

  public LbRecorderPromptActivityMembersInjector(Provider<RecorderPromptPrefs> recordingServiceProvider,
      Provider<AudioRecorderPrefs> fileManagerProvider, Provider<AppPreferences> audioConfigProvider) {
    this.recordingServiceProvider = recordingServiceProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.audioConfigProvider = audioConfigProvider;
  }

  @Override
  public void injectMembers(LbRecorderPromptActivity instance) {
    injectRecordingService(instance, recordingServiceProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectAudioConfig(instance, audioConfigProvider.get());
  }

  public static void injectRecordingService(LbRecorderPromptActivity instance,
      RecorderPromptPrefs recordingService) {
    instance.fontSizeSpSetter = recordingService;
  }

  public static void injectFileManager(LbRecorderPromptActivity instance,
      AudioRecorderPrefs fileManager) {
    instance.profileRecorder = fileManager;
  }

  public static void injectAudioConfig(LbRecorderPromptActivity instance,
      AppPreferences audioConfig) {
    instance.profileApp = audioConfig;
  }
}
