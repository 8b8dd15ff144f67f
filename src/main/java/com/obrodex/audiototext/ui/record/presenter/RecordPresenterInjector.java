package com.obrodex.audiototext.ui.record.presenter;

import com.obrodex.audiototext.core.UseCaseBus;
import dagger.MembersInjector;

public final class RecordPresenterInjector implements MembersInjector<TranscribeTaskManager> {
  /**
   * Sets transientDataProvider on an already built TranscribeTaskManager.
   */
  public static void injectPresenter(TranscribeTaskManager instance, UseCaseBus transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }
}
