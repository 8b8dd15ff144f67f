package com.obrodex.audiototext.ui.record.presenter;

import dagger.internal.Factory;

public final class RecordPresenterFactory implements Factory<TranscribeTaskManager> {
  /**
   * Returns a new instance each call. transientDataProvider is not set here;
   * RecordPresenterInjector assigns it.
   */
  public static TranscribeTaskManager newInstance() {
    return new TranscribeTaskManager();
  }
}
