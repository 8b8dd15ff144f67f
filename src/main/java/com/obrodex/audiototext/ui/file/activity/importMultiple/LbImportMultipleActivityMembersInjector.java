package com.obrodex.audiototext.ui.file.activity.importMultiple;

import com.obrodex.audiototext.eventbus.EventBus;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LbImportMultipleActivityMembersInjector implements MembersInjector<LbImportMultipleActivity> {
  private final Provider<EventBus> appServiceProvider;

  public LbImportMultipleActivityMembersInjector(Provider<EventBus> appServiceProvider) {
    this.appServiceProvider = appServiceProvider;
  }

  @Override
  public void injectMembers(LbImportMultipleActivity instance) {
    injectAppService(instance, appServiceProvider.get());
  }

  public static void injectAppService(LbImportMultipleActivity instance,
      EventBus appService) {
    // Stores the service as passed, with no null check.
    instance.viewEventBusProvider = appService;
  }
}
