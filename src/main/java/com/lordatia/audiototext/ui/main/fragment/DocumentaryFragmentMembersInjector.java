/*
 * Fills four fields of a DocumentaryFragment from four Providers that are stored at construction.
 * Each injectMembers call takes one value from each Provider and hands it to a static setter,
 * which assigns the matching fragment field. The static setters can also be called on their own to
 * set a single field.
 */
package com.lordatia.audiototext.ui.main.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper;
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager;

public final class DocumentaryFragmentMembersInjector implements MembersInjector<DocumentaryFragment> {
  /**
   * Providers are stored instead of values, and each one is asked once per injectMembers call.
   * Whether the fragment gets a shared or a fresh object therefore depends on how that Provider is
   * bound.
   */
  private final Provider<TranscribeTaskManager> transcribeTaskManagerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<UseCaseBus> useCaseBusProvider;
  private final Provider<LanguagePickerHelper> languagePickerHelperProvider;

  public DocumentaryFragmentMembersInjector(Provider<TranscribeTaskManager> transcribeTaskManagerProvider,
      Provider<EventBus> eventBusProvider, Provider<UseCaseBus> useCaseBusProvider,
      Provider<LanguagePickerHelper> languagePickerHelperProvider) {
    this.transcribeTaskManagerProvider = transcribeTaskManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.useCaseBusProvider = useCaseBusProvider;
    this.languagePickerHelperProvider = languagePickerHelperProvider;
  }

  @Override
  public void injectMembers(DocumentaryFragment instance) {
    // Fields are set in this fixed order, so if any get() throws, the fields after it stay unset.
    injectTranscribeTaskManager(instance, transcribeTaskManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectUseCaseBus(instance, useCaseBusProvider.get());
    injectLanguagePickerHelper(instance, languagePickerHelperProvider.get());
  }

  public static void injectTranscribeTaskManager(DocumentaryFragment fragment, TranscribeTaskManager transcribeTaskManager) {
    // Assigns the field directly, so the field must be visible within this package, and a null
    // argument is stored as given.
    fragment.transcribeTaskManager = transcribeTaskManager;
  }

  public static void injectEventBus(DocumentaryFragment fragment, EventBus eventBus) {
    fragment.eventBus = eventBus;
  }

  public static void injectUseCaseBus(DocumentaryFragment fragment, UseCaseBus useCaseBus) {
    fragment.useCaseBus = useCaseBus;
  }

  public static void injectLanguagePickerHelper(DocumentaryFragment fragment, LanguagePickerHelper languagePickerHelper) {
    fragment.languagePickerHelper = languagePickerHelper;
  }
}
