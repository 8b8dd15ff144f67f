/*
 * Declares the one call that Hilt_LbFileSearchFolderActivity.inject uses to fill the activity.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch;

public interface LbFileSearchFolderComponent {
  void injectActivity(LbFileSearchFolderActivity activity);
}
