/*
 * Declares the single call that Hilt_LbImportMultipleActivity.inject makes to fill the activity.
 */
package com.obrodex.audiototext.ui.file.activity.importMultiple;

public interface LbImportMultipleComponent {
  void injectActivity(LbImportMultipleActivity activity);
}
