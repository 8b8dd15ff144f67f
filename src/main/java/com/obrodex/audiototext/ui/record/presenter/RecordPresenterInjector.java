/*
 * Field injector that writes a UseCaseBus into TranscribeTaskManager.transientDataProvider;
 * RecordPresenterFactory calls the static injectPresenter too, so both creation paths set the
 * field the same way.
 */
package com.obrodex.audiototext.ui.record.presenter;

import com.obrodex.audiototext.core.UseCaseBus;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RecordPresenterInjector implements MembersInjector<TranscribeTaskManager> {
  private final Provider<UseCaseBus> transientDataProvider;

  public RecordPresenterInjector(Provider<UseCaseBus> transientDataProvider) {
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public void injectMembers(TranscribeTaskManager instance) {
    // Fetches from the provider on every call, then delegates to the static helper.
    injectPresenter(instance, transientDataProvider.get());
  }

  public static void injectPresenter(TranscribeTaskManager instance, UseCaseBus transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }
}
