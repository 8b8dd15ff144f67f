package com.obrodex.audiototext.ui.record.activity;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs;
import com.obrodex.audiototext.ui.record.broadcast.LbNotificationStatusBarReceiver;
import com.obrodex.audiototext.ui.record.presenter.RecorderServiceModel;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills four activity fields by direct assignment, so none of them can be private. Each provider
 * is asked once per injectMembers.
 */
public final class RecorderActivityMembersInjector implements
    MembersInjector<LbRecorderActivity> {
  private final Provider<RecorderServiceModel> recorderPresenterProvider;

  private final Provider<AudioRecorderPrefs> runnerProvider;

  private final Provider<AppPreferences> dispatcherProvider;

  private final Provider<LbNotificationStatusBarReceiver> statusBarReceiverProvider;

  public RecorderActivityMembersInjector(
      Provider<RecorderServiceModel> recorderPresenterProvider,
      Provider<AudioRecorderPrefs> runnerProvider,
      Provider<AppPreferences> dispatcherProvider,
      Provider<LbNotificationStatusBarReceiver> statusBarReceiverProvider) {
    this.recorderPresenterProvider = recorderPresenterProvider;
    this.runnerProvider = runnerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.statusBarReceiverProvider = statusBarReceiverProvider;
  }

  @Override
  public void injectMembers(LbRecorderActivity instance) {
    // The order is presenter, recorder prefs, app preferences, then receiver. A provider that
    // throws leaves the later fields unset.
    injectRecorderPresenter(instance, recorderPresenterProvider.get());
    injectRunner(instance, runnerProvider.get());
    injectDispatcher(instance, dispatcherProvider.get());
    injectStatusBarReceiver(instance, statusBarReceiverProvider.get());
  }

  public static void injectRecorderPresenter(LbRecorderActivity instance,
      RecorderServiceModel recorderPresenter) {
    instance.recorderServiceModel = recorderPresenter;
  }

  public static void injectRunner(LbRecorderActivity instance, AudioRecorderPrefs runner) {
    // The value passed as runner is stored in profileRecorder; the target field is what
    // matters.
    instance.profileRecorder = runner;
  }

  public static void injectDispatcher(LbRecorderActivity instance,
      AppPreferences dispatcher) {
    // The AppPreferences passed as dispatcher is stored as profileApp.
    instance.profileApp = dispatcher;
  }

  public static void injectStatusBarReceiver(LbRecorderActivity instance,
      LbNotificationStatusBarReceiver statusBarReceiver) {
    instance.notificationStatusBarReceiver = statusBarReceiver;
  }
}
