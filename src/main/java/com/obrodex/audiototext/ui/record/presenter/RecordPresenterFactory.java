package com.obrodex.audiototext.ui.record.presenter;

public final class RecordPresenterFactory implements e7Oj.nkDJ.tVaW<TranscribeTaskManager> {
  /**
   * Returns a new instance each call. transientDataProvider is not set here;
   * RecordPresenterInjector assigns it.
   */
  public static TranscribeTaskManager newInstance() {
    return new TranscribeTaskManager();
  }
}
