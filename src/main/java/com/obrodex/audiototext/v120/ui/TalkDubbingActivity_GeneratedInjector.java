/*
 * Declares the one callback that injects dependencies into a TalkDubbingActivity.
 */
package com.obrodex.audiototext.v120.ui;

public interface TalkDubbingActivity_GeneratedInjector {
  void injectTalkDubbingActivity(TalkDubbingActivity TalkDubbingActivity);
}
