package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch;

import com.obrodex.audiototext.eventbus.EventBus;
import dagger.MembersInjector;

public final class LbFileSearchFolderActivityMembersInjector implements MembersInjector<LbFileSearchFolderActivity> {
  public static void injectAppService(LbFileSearchFolderActivity instance,
      EventBus appService) {
    // Stores the value as given, with no null check.
    instance.appService = appService;
  }
}
