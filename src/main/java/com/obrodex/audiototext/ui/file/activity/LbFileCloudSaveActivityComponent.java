package com.obrodex.audiototext.ui.file.activity;

/**
 * Injects dependencies into a {@link LbFileCloudSaveActivity}.
 */
public interface LbFileCloudSaveActivityComponent {
  /**
   * Hilt_LbFileCloudSaveActivity.inject casts its component to this type before calling it.
   */
  void injectMembers(LbFileCloudSaveActivity lbFileCloudSaveActivity);
}
