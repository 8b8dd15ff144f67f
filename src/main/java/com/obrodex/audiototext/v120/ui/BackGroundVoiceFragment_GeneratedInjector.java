/*
 * Component contract for injecting members into a BackGroundVoiceFragment.
 */
package com.obrodex.audiototext.v120.ui;

public interface BackGroundVoiceFragment_GeneratedInjector {
  void injectBackGroundVoiceFragment(BackGroundVoiceFragment backGroundVoiceFragment);
}
