/*
 * Injection entry point that Hilt_LbRecorderPromptActivity calls to fill LbRecorderPromptActivity.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

public interface RecorderPromptActivityComponent {
  void inject(LbRecorderPromptActivity activity);
}
