package com.lordatia.audiototext.ui.main.fragment;

import dagger.MembersInjector;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper;
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager;

/**
 * Static setters that assign DocumentaryFragment's fields directly, so those fields must stay
 * visible in this package. Each argument is stored as given, null included.
 */
public final class DocumentaryFragmentMembersInjector implements MembersInjector<DocumentaryFragment> {
  public static void injectRecordPresenter(DocumentaryFragment fragment, TranscribeTaskManager transcribeTaskManager) {
    fragment.transcribeTaskManager = transcribeTaskManager;
  }

  public static void injectDialogHelper(DocumentaryFragment fragment, EventBus eventBus) {
    fragment.eventBus = eventBus;
  }

  public static void injectViewHelper(DocumentaryFragment fragment, UseCaseBus useCaseBus) {
    fragment.useCaseBus = useCaseBus;
  }

  public static void injectLanguagePicker(DocumentaryFragment fragment, LanguagePickerHelper languagePickerHelper) {
    fragment.languagePickerHelper = languagePickerHelper;
  }
}
