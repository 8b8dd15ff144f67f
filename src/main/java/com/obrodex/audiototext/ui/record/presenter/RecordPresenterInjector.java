package com.obrodex.audiototext.ui.record.presenter;

import com.obrodex.audiototext.core.UseCaseBus;

public final class RecordPresenterInjector implements e7Oj.zsC9<TranscribeTaskManager> {
  /**
   * Sets transientDataProvider on an already built TranscribeTaskManager.
   */
  public static void injectPresenter(TranscribeTaskManager instance, UseCaseBus transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }
}
