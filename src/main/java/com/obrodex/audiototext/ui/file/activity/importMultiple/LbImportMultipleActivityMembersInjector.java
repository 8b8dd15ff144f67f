package com.obrodex.audiototext.ui.file.activity.importMultiple;

import com.obrodex.audiototext.core.service.AppService;
import dagger.MembersInjector;

public final class LbImportMultipleActivityMembersInjector implements MembersInjector<LbImportMultipleActivity> {
  public static void injectAppService(LbImportMultipleActivity instance,
      AppService appService) {
    // Stores the service as passed, with no null check.
    instance.appService = appService;
  }
}
