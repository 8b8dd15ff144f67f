/*
 * Fills three fields of LbRecorderPromptActivity from providers. injectMembers takes one value
 * from each provider in a fixed order: RecorderPromptPrefs, then AudioRecorderPrefs, then
 * AppPreferences. It hands each value to a static helper that assigns a single field directly. The
 * helpers are public and static, so code can set any one field without building an injector.
 * Because the fields are assigned directly, they cannot be private in LbRecorderPromptActivity.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LbRecorderPromptActivityMembersInjector implements MembersInjector<LbRecorderPromptActivity> {
  private final Provider<RecorderPromptPrefs> recorderPromptPrefsProvider;

  private final Provider<AudioRecorderPrefs> audioRecorderPrefsProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public LbRecorderPromptActivityMembersInjector(Provider<RecorderPromptPrefs> recorderPromptPrefsProvider,
      Provider<AudioRecorderPrefs> audioRecorderPrefsProvider, Provider<AppPreferences> appPreferencesProvider) {
    this.recorderPromptPrefsProvider = recorderPromptPrefsProvider;
    this.audioRecorderPrefsProvider = audioRecorderPrefsProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public void injectMembers(LbRecorderPromptActivity instance) {
    // Each call to injectMembers calls get on every provider again; whether the same object comes
    // back depends on the provider.
    injectFontSizeSpSetter(instance, recorderPromptPrefsProvider.get());
    injectProfileRecorder(instance, audioRecorderPrefsProvider.get());
    injectProfileApp(instance, appPreferencesProvider.get());
  }

  /**
   * The field fontSizeSpSetter receives the RecorderPromptPrefs object.
   */
  public static void injectFontSizeSpSetter(LbRecorderPromptActivity instance,
      RecorderPromptPrefs recorderPromptPrefs) {
    instance.fontSizeSpSetter = recorderPromptPrefs;
  }

  public static void injectProfileRecorder(LbRecorderPromptActivity instance,
      AudioRecorderPrefs audioRecorderPrefs) {
    // A null argument is stored as is, with no check.
    instance.profileRecorder = audioRecorderPrefs;
  }

  public static void injectProfileApp(LbRecorderPromptActivity instance,
      AppPreferences appPreferences) {
    instance.profileApp = appPreferences;
  }
}
