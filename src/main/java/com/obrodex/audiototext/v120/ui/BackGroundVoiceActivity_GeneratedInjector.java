/*
 * Component contract for injecting members into a BackGroundVoiceActivity.
 */
package com.obrodex.audiototext.v120.ui;

public interface BackGroundVoiceActivity_GeneratedInjector {
  void injectBackGroundVoiceActivity(BackGroundVoiceActivity backGroundVoiceActivity);
}
