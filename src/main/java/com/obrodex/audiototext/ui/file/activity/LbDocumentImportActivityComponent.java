package com.obrodex.audiototext.ui.file.activity;

/**
 * Injects dependencies into a {@link LbDocumentImportActivity}.
 */
public interface LbDocumentImportActivityComponent {
  /**
   * Hilt_LbDocumentImportActivity.inject casts its component to this type before calling it.
   */
  void injectMembers(LbDocumentImportActivity lbDocumentImportActivity);
}
