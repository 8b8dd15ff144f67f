/*
 * Dagger members injector that fills five fields of an LbRecordAndTranslatingActivity, one from
 * each of its Providers. The constructor keeps providers rather than values, so every
 * injectMembers call asks each provider for a value at that moment. Each public static inject
 * method writes a single field directly, so code holding only one dependency can set that field
 * without the other four.
 */
package com.obrodex.audiototext.ui.record.activity;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.function.settings.text.TextSizePrefs;
import com.obrodex.audiototext.ui.main.dialog.ScenePickerHelper;
import com.obrodex.audiototext.ui.record.broadcast.LbNotificationStatusBarReceiver;
import com.obrodex.audiototext.ui.record.presenter.RecorderServiceModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RecordActivityMembersInjector implements MembersInjector<LbRecordAndTranslatingActivity> {
  private final Provider<ScenePickerHelper> scenePickerHelperProvider;

  private final Provider<RecorderServiceModel> recorderServiceModelProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<TextSizePrefs> textSizePrefsProvider;

  private final Provider<LbNotificationStatusBarReceiver> statusBarReceiverProvider;

  public RecordActivityMembersInjector(Provider<ScenePickerHelper> scenePickerHelperProvider,
      Provider<RecorderServiceModel> recorderServiceModelProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<TextSizePrefs> textSizePrefsProvider,
      Provider<LbNotificationStatusBarReceiver> statusBarReceiverProvider) {
    this.scenePickerHelperProvider = scenePickerHelperProvider;
    this.recorderServiceModelProvider = recorderServiceModelProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.textSizePrefsProvider = textSizePrefsProvider;
    this.statusBarReceiverProvider = statusBarReceiverProvider;
  }

  /**
   * Fields are filled in a fixed order: scene picker, recorder service model, preferences, text
   * size, then status bar receiver; if a provider throws, every field after it stays unset.
   */
  @Override
  public void injectMembers(LbRecordAndTranslatingActivity instance) {
    injectSceneAndLanguageDialog(instance, scenePickerHelperProvider.get());
    injectRecorderServiceModel(instance, recorderServiceModelProvider.get());
    injectProfileApp(instance, appPreferencesProvider.get());
    injectFontSizeSpSetter(instance, textSizePrefsProvider.get());
    injectStatusBarReceiver(instance, statusBarReceiverProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be visible from this package; a null argument is
   * stored as is.
   */
  public static void injectSceneAndLanguageDialog(LbRecordAndTranslatingActivity instance, ScenePickerHelper scenePickerHelper) {
    instance.sceneAndLanguageDialog = scenePickerHelper;
  }

  /**
   * Stores the TextSizePrefs into fontSizeSpSetter.
   */
  public static void injectFontSizeSpSetter(LbRecordAndTranslatingActivity instance, TextSizePrefs textSizePrefs) {
    instance.fontSizeSpSetter = textSizePrefs;
  }

  public static void injectProfileApp(LbRecordAndTranslatingActivity instance,
      AppPreferences appPreferences) {
    instance.profileApp = appPreferences;
  }

  /**
   * Writes the field notificationStatusBarReceiver, whose name differs from this method's.
   */
  public static void injectStatusBarReceiver(LbRecordAndTranslatingActivity instance,
      LbNotificationStatusBarReceiver notificationStatusBarReceiver) {
    instance.notificationStatusBarReceiver = notificationStatusBarReceiver;
  }

  /**
   * Stores into the field mRecorderServiceModel, which is the name to look for in the activity.
   */
  public static void injectRecorderServiceModel(LbRecordAndTranslatingActivity instance,
      RecorderServiceModel recorderServiceModel) {
    instance.mRecorderServiceModel = recorderServiceModel;
  }
}
