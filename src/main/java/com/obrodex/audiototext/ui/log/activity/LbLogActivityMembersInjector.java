package com.obrodex.audiototext.ui.log.activity;

import com.obrodex.audiototext.core.UseCaseBus;
import dagger.MembersInjector;

public final class LbLogActivityMembersInjector implements MembersInjector<LbLogActivity> {
  /**
   * Assigns the field directly, so transientDataProvider must stay non-private and in this
   * package.
   */
  public static void injectLbLogDependency(LbLogActivity instance,
      UseCaseBus lbLogDependencyTransientDataProvider) {
    instance.transientDataProvider = lbLogDependencyTransientDataProvider;
  }
}
