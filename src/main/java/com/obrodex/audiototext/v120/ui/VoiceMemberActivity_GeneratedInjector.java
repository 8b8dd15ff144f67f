/*
 * Declares the one callback that injects dependencies into a VoiceMemberActivity.
 */
package com.obrodex.audiototext.v120.ui;

public interface VoiceMemberActivity_GeneratedInjector {
  void injectVoiceMemberActivity(VoiceMemberActivity VoiceMemberActivity);
}
