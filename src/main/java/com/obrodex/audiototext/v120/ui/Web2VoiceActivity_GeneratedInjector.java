/*
 * Declares the one callback that injects dependencies into a Web2VoiceActivity.
 */
package com.obrodex.audiototext.v120.ui;

public interface Web2VoiceActivity_GeneratedInjector {
  void injectWeb2VoiceActivity(Web2VoiceActivity Web2VoiceActivity);
}
