/*
 * Declares the one callback that injects dependencies into a SoundEffectFragment.
 */
package com.obrodex.audiototext.v120.ui;

public interface SoundEffectFragment_GeneratedInjector {
  void injectSoundEffectFragment(SoundEffectFragment SoundEffectFragment);
}
