/*
 * Sets four dependencies on a RecordFragment: an EventBus, a UseCaseBus, a TranscribeTaskManager
 * and a LanguagePickerHelper. The constructor or create stores one Provider for each.
 * injectMembers then takes one value from each provider and passes it to a matching static setter,
 * which writes the fragment's field. Each static setter can also be called on its own to set a
 * single field.
 */
package com.obrodex.audiototext.v120.ui;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper;
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordFragment_MembersInjector implements MembersInjector<RecordFragment> {
  /**
   * Supplies the EventBus that is written to the fragment field viewEventBusProvider.
   */
  private final Provider<EventBus> viewEventBusProvider;

  private final Provider<UseCaseBus> transientDataProvider;

  /**
   * Supplies the TranscribeTaskManager that is stored in the field audioToSrtRequest.
   */
  private final Provider<TranscribeTaskManager> audioToSrtRequestProvider;

  /**
   * Supplies the LanguagePickerHelper that is stored in the field selectRecognizeLanguageDialog.
   */
  private final Provider<LanguagePickerHelper> selectRecognizeLanguageDialogProvider;

  public RecordFragment_MembersInjector(Provider<EventBus> viewEventBusProvider,
      Provider<UseCaseBus> transientDataProvider, Provider<TranscribeTaskManager> audioToSrtRequestProvider,
      Provider<LanguagePickerHelper> selectRecognizeLanguageDialogProvider) {
    this.viewEventBusProvider = viewEventBusProvider;
    this.transientDataProvider = transientDataProvider;
    this.audioToSrtRequestProvider = audioToSrtRequestProvider;
    this.selectRecognizeLanguageDialogProvider = selectRecognizeLanguageDialogProvider;
  }

  public static MembersInjector<RecordFragment> create(
      Provider<EventBus> viewEventBusProvider, Provider<UseCaseBus> transientDataProvider,
      Provider<TranscribeTaskManager> audioToSrtRequestProvider,
      Provider<LanguagePickerHelper> selectRecognizeLanguageDialogProvider) {
    return new RecordFragment_MembersInjector(viewEventBusProvider, transientDataProvider, audioToSrtRequestProvider, selectRecognizeLanguageDialogProvider);
  }

  @Override
  public void injectMembers(RecordFragment instance) {
    // Fields are set in this order: event bus, use-case bus, task manager, language helper. Each
    // get() is called just before its setter, so if one provider throws, the fields after it stay
    // unset.
    injectViewEventBusProvider(instance, viewEventBusProvider.get());
    injectTransientDataProvider(instance, transientDataProvider.get());
    injectAudioToSrtRequest(instance, audioToSrtRequestProvider.get());
    injectSelectRecognizeLanguageDialog(instance, selectRecognizeLanguageDialogProvider.get());
  }

  public static void injectViewEventBusProvider(RecordFragment instance,
      EventBus viewEventBusProvider) {
    instance.viewEventBusProvider = viewEventBusProvider;
  }

  public static void injectTransientDataProvider(RecordFragment instance,
      UseCaseBus transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }

  /**
   * This method is static, so one field can be set without building an injector.
   */
  public static void injectAudioToSrtRequest(RecordFragment instance,
      TranscribeTaskManager audioToSrtRequest) {
    instance.audioToSrtRequest = audioToSrtRequest;
  }

  public static void injectSelectRecognizeLanguageDialog(RecordFragment instance,
      LanguagePickerHelper selectRecognizeLanguageDialog) {
    instance.selectRecognizeLanguageDialog = selectRecognizeLanguageDialog;
  }
}
