/*
 * Fills the four injected fields of an LbRecorderActivity. The constructor keeps one Dagger
 * provider per dependency. injectMembers resolves each provider when it is called and passes the
 * value to a static setter that assigns the activity's field. The setters can be used on their own
 * with values already in hand.
 */
package com.obrodex.audiototext.ui.record.activity;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;
import com.obrodex.audiototext.ui.record.broadcast.LbNotificationStatusBarReceiver;
import com.obrodex.audiototext.ui.record.presenter.RecorderServiceModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RecorderActivityMembersInjector implements
    MembersInjector<LbRecorderActivity> {
  private final Provider<RecorderServiceModel> recorderServiceModelProvider;

  private final Provider<AudioRecorderPrefs> audioRecorderPrefsProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<LbNotificationStatusBarReceiver> statusBarReceiverProvider;

  public RecorderActivityMembersInjector(
      Provider<RecorderServiceModel> recorderServiceModelProvider,
      Provider<AudioRecorderPrefs> audioRecorderPrefsProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<LbNotificationStatusBarReceiver> statusBarReceiverProvider) {
    this.recorderServiceModelProvider = recorderServiceModelProvider;
    this.audioRecorderPrefsProvider = audioRecorderPrefsProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.statusBarReceiverProvider = statusBarReceiverProvider;
  }

  @Override
  public void injectMembers(LbRecorderActivity instance) {
    // Fields are set in this order: service model, recorder prefs, app prefs, then status-bar
    // receiver. Each get() runs per injection, so sharing across activities follows the providers'
    // scoping.
    injectRecorderServiceModel(instance, recorderServiceModelProvider.get());
    injectProfileRecorder(instance, audioRecorderPrefsProvider.get());
    injectProfileApp(instance, appPreferencesProvider.get());
    injectStatusBarReceiver(instance, statusBarReceiverProvider.get());
  }

  public static void injectRecorderServiceModel(LbRecorderActivity instance,
      RecorderServiceModel recorderServiceModel) {
    instance.recorderServiceModel = recorderServiceModel;
  }

  /**
   * The setter names differ from the fields they write: this one assigns profileRecorder, and
   * injectProfileApp assigns profileApp.
   */
  public static void injectProfileRecorder(LbRecorderActivity instance, AudioRecorderPrefs audioRecorderPrefs) {
    instance.profileRecorder = audioRecorderPrefs;
  }

  public static void injectProfileApp(LbRecorderActivity instance,
      AppPreferences appPreferences) {
    instance.profileApp = appPreferences;
  }

  /**
   * Stores the receiver in notificationStatusBarReceiver. This setter only assigns the field and
   * registers nothing.
   */
  public static void injectStatusBarReceiver(LbRecorderActivity instance,
      LbNotificationStatusBarReceiver statusBarReceiver) {
    instance.notificationStatusBarReceiver = statusBarReceiver;
  }
}
