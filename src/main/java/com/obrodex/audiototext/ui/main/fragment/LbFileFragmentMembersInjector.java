/*
 * Sets four dependencies on an LbFileFragment from Dagger Providers. injectMembers pulls one value
 * from each provider in a fixed order and hands it to a static setter, which writes the matching
 * field. Each setter can also be called on its own. Setter, field and type names do not line up;
 * for example, injectFileComponent stores an EventBus in viewEventBusProvider.
 */
package com.obrodex.audiototext.ui.main.fragment;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper;
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LbFileFragmentMembersInjector implements MembersInjector<LbFileFragment> {
  private final Provider<LanguagePickerHelper> fileDialogProvider;
  private final Provider<UseCaseBus> transientDataProvider;
  private final Provider<EventBus> viewEventBusProvider;
  private final Provider<TranscribeTaskManager> audioToSrtRequestProvider;

  public LbFileFragmentMembersInjector(Provider<LanguagePickerHelper> fileDialogProvider,
      Provider<UseCaseBus> transientDataProvider, Provider<EventBus> viewEventBusProvider,
      Provider<TranscribeTaskManager> audioToSrtRequestProvider) {
    this.fileDialogProvider = fileDialogProvider;
    this.transientDataProvider = transientDataProvider;
    this.viewEventBusProvider = viewEventBusProvider;
    this.audioToSrtRequestProvider = audioToSrtRequestProvider;
  }

  @Override
  public void injectMembers(LbFileFragment instance) {
    // get() runs on every injectMembers call, so whether fragments share an instance depends on
    // each provider's scope.
    injectFileDialog(instance, fileDialogProvider.get());
    injectTransientDataProvider(instance, transientDataProvider.get());
    injectFileComponent(instance, viewEventBusProvider.get());
    injectRecordPresenter(instance, audioToSrtRequestProvider.get());
  }

  public static void injectRecordPresenter(LbFileFragment instance,
      TranscribeTaskManager audioToSrtRequest) {
    // The setters write fields directly, so those fields must stay non-private and visible from
    // this package.
    instance.audioToSrtRequest = audioToSrtRequest;
  }

  public static void injectFileComponent(LbFileFragment instance, EventBus viewEventBusProvider) {
    instance.viewEventBusProvider = viewEventBusProvider;
  }

  public static void injectTransientDataProvider(LbFileFragment instance, UseCaseBus transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }

  public static void injectFileDialog(LbFileFragment instance, LanguagePickerHelper fileDialog) {
    instance.fileDialog = fileDialog;
  }

}
