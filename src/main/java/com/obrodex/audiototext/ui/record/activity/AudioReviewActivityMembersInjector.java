package com.obrodex.audiototext.ui.record.activity;

import com.obrodex.audiototext.function.settings.text.TextSizePrefs;
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper;
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets three activity fields by direct assignment, so none of those fields can be private.
 */
public final class AudioReviewActivityMembersInjector implements
    MembersInjector<LbAudioReviewActivity> {
  private final Provider<TranscribeTaskManager> presenter2Provider;

  private final Provider<LanguagePickerHelper> dialogProvider;

  private final Provider<TextSizePrefs> runnerProvider;

  public AudioReviewActivityMembersInjector(
      Provider<TranscribeTaskManager> presenter2Provider,
      Provider<LanguagePickerHelper> dialogProvider,
      Provider<TextSizePrefs> runnerProvider) {
    this.presenter2Provider = presenter2Provider;
    this.dialogProvider = dialogProvider;
    this.runnerProvider = runnerProvider;
  }

  @Override
  public void injectMembers(LbAudioReviewActivity instance) {
    // Each provider is asked once per injection, in this order. If one throws, the later fields
    // stay unset.
    injectPresenter2(instance, presenter2Provider.get());
    injectDialog(instance, dialogProvider.get());
    injectRunner(instance, runnerProvider.get());
  }

  public static void injectPresenter2(LbAudioReviewActivity instance,
      TranscribeTaskManager presenter2) {
    instance.presenter2 = presenter2;
  }

  public static void injectDialog(LbAudioReviewActivity instance, LanguagePickerHelper dialog) {
    // The parameter and field names differ; the assignment target is what counts.
    instance.dialogHelper = dialog;
  }

  public static void injectRunner(LbAudioReviewActivity instance, TextSizePrefs runner) {
    // A TextSizePrefs value goes into the field named dialogsViewModel.
    instance.dialogsViewModel = runner;
  }
}
