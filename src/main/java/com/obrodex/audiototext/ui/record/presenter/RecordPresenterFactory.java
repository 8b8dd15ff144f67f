/*
 * Dagger factory for TranscribeTaskManager: constructs it with the no-argument constructor, then
 * sets its transientDataProvider field to a UseCaseBus taken from the provider.
 */
package com.obrodex.audiototext.ui.record.presenter;

import com.obrodex.audiototext.core.UseCaseBus;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RecordPresenterFactory implements Factory<TranscribeTaskManager> {
  private final Provider<UseCaseBus> transientDataProvider;

  public RecordPresenterFactory(Provider<UseCaseBus> transientDataProvider) {
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public TranscribeTaskManager get() {
    TranscribeTaskManager instance = newInstance();
    // Injection must follow construction; newInstance alone leaves that field unassigned.
    RecordPresenterInjector.injectPresenter(instance, transientDataProvider.get());
    return instance;
  }

  public static TranscribeTaskManager newInstance() {
    return new TranscribeTaskManager();
  }
}
