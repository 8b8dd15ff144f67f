package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch;

import com.obrodex.audiototext.core.service.AppService;
import dagger.MembersInjector;

public final class LbFileSearchFolderActivityMembersInjector implements MembersInjector<LbFileSearchFolderActivity> {
  public static void injectAppService(LbFileSearchFolderActivity instance,
      AppService appService) {
    // Stores the value as given, with no null check.
    instance.appService = appService;
  }
}
