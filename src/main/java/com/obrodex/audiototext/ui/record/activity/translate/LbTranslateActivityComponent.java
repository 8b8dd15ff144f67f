/*
 * Declares the one method that injects a LbTranslateActivity's members.
 */
package com.obrodex.audiototext.ui.record.activity.translate;

public interface LbTranslateActivityComponent {
  void injectActivity(LbTranslateActivity activity);
}
