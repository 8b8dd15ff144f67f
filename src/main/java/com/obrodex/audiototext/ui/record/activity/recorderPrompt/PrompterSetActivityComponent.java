/*
 * Injection entry point that Hilt_LbPrompterSetActivity uses to fill LbPrompterSetActivity.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

public interface PrompterSetActivityComponent {
  void inject(LbPrompterSetActivity activity);
}
