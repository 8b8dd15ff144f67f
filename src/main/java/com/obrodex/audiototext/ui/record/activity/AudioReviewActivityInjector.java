/*
 * Declares the single method that fills the injected fields of an LbAudioReviewActivity.
 */
package com.obrodex.audiototext.ui.record.activity;

public interface AudioReviewActivityInjector {
  void injectLbAudioReviewActivity(LbAudioReviewActivity activity);
}
