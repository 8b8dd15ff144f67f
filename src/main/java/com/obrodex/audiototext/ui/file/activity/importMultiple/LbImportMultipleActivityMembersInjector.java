package com.obrodex.audiototext.ui.file.activity.importMultiple;

import com.obrodex.audiototext.eventbus.EventBus;
import dagger.MembersInjector;

public final class LbImportMultipleActivityMembersInjector implements MembersInjector<LbImportMultipleActivity> {
  public static void injectAppService(LbImportMultipleActivity instance,
      EventBus appService) {
    // Stores the service as passed, with no null check.
    instance.appService = appService;
  }
}
