package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch;

import com.obrodex.audiototext.eventbus.EventBus;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LbFileSearchFolderActivityMembersInjector implements MembersInjector<LbFileSearchFolderActivity> {
  private final Provider<EventBus> appServiceProvider;

  public LbFileSearchFolderActivityMembersInjector(Provider<EventBus> appServiceProvider) {
    this.appServiceProvider = appServiceProvider;
  }

  @Override
  public void injectMembers(LbFileSearchFolderActivity instance) {
    injectAppService(instance, appServiceProvider.get());
  }

  public static void injectAppService(LbFileSearchFolderActivity instance,
      EventBus appService) {
    // Stores the value as given, with no null check.
    instance.viewEventBusProvider = appService;
  }
}
