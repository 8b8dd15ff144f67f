/*
 * Declares the single method used to inject dependencies into an AudioSplitActivity.
 */
package com.obrodex.audiototext.ui.record.activity;

public interface AudioSplitActivityInjector {
  void injectAudioSplitActivity(AudioSplitActivity activity);
}
