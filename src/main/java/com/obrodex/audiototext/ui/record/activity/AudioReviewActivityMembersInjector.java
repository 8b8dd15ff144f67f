/*
 * Sets the three injected fields of an LbAudioReviewActivity from Dagger providers. The
 * constructor stores one provider per dependency. injectMembers asks each provider for a value at
 * injection time and passes it to a static setter, which writes the activity's field directly. The
 * static setters can also be called on their own with a value already in hand.
 */
package com.obrodex.audiototext.ui.record.activity;

import com.obrodex.audiototext.function.settings.text.TextSizePrefs;
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper;
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AudioReviewActivityMembersInjector implements
    MembersInjector<LbAudioReviewActivity> {
  private final Provider<TranscribeTaskManager> transcribeTaskManagerProvider;

  private final Provider<LanguagePickerHelper> dialogHelperProvider;

  private final Provider<TextSizePrefs> textSizePrefsProvider;

  public AudioReviewActivityMembersInjector(
      Provider<TranscribeTaskManager> transcribeTaskManagerProvider,
      Provider<LanguagePickerHelper> dialogHelperProvider,
      Provider<TextSizePrefs> textSizePrefsProvider) {
    this.transcribeTaskManagerProvider = transcribeTaskManagerProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.textSizePrefsProvider = textSizePrefsProvider;
  }

  @Override
  public void injectMembers(LbAudioReviewActivity instance) {
    // Each get() runs on every injectMembers call, so whether instances are shared depends on how
    // the providers are scoped. Fields are set in a fixed order: task manager, then language
    // picker, then text size.
    injectTranscribeTaskManager(instance, transcribeTaskManagerProvider.get());
    injectDialogHelper(instance, dialogHelperProvider.get());
    injectTextSizePrefs(instance, textSizePrefsProvider.get());
  }

  public static void injectTranscribeTaskManager(LbAudioReviewActivity instance,
      TranscribeTaskManager transcribeTaskManager) {
    instance.transcribeTaskManager = transcribeTaskManager;
  }

  public static void injectDialogHelper(LbAudioReviewActivity instance, LanguagePickerHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }

  public static void injectTextSizePrefs(LbAudioReviewActivity instance, TextSizePrefs textSizePrefs) {
    instance.textSizePrefs = textSizePrefs;
  }
}
