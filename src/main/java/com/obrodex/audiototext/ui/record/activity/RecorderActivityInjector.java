/*
 * Declares the single method that injects dependencies into an LbRecorderActivity.
 */
package com.obrodex.audiototext.ui.record.activity;

public interface RecorderActivityInjector {
  void injectLbRecorderActivity(LbRecorderActivity activity);
}
