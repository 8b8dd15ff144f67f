/*
 * Injection entry point that the Hilt base activity casts its generated component to.
 */
package com.obrodex.audiototext.ui.start.activity;

public interface LbWelcomeNewActivityComponent {
  void injectActivity(LbWelcomeNewActivity activity);
}
