/*
 * Declares the one callback that injects dependencies into a RecordFragment.
 */
package com.obrodex.audiototext.v120.ui;

public interface RecordFragment_GeneratedInjector {
  void injectRecordFragment(RecordFragment RecordFragment);
}
