/*
 * Declares the one callback that injects dependencies into a SoundEffectActivity.
 */
package com.obrodex.audiototext.v120.ui;

public interface SoundEffectActivity_GeneratedInjector {
  void injectSoundEffectActivity(SoundEffectActivity SoundEffectActivity);
}
