/*
 * Declares the single method that injects dependencies into a TextToVoiceActivity.
 */
package com.obrodex.audiototext.ui.record.activity;

public interface TextToVoiceActivityInjector {
  void injectTextToVoiceActivity(TextToVoiceActivity activity);
}
