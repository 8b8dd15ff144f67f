/*
 * Puts a UseCaseBus into LbLogActivity's transientDataProvider field. injectMembers asks the
 * provider for an instance on every call and passes it to the static setter, which callers can
 * also use directly.
 */
package com.obrodex.audiototext.ui.log.activity;

import com.obrodex.audiototext.core.UseCaseBus;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LbLogActivityMembersInjector implements MembersInjector<LbLogActivity> {
  private final Provider<UseCaseBus> transientDataProvider;

  public LbLogActivityMembersInjector(Provider<UseCaseBus> transientDataProvider) {
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public void injectMembers(LbLogActivity instance) {
    injectTransientDataProvider(instance, transientDataProvider.get());
  }

  public static void injectTransientDataProvider(LbLogActivity instance,
      UseCaseBus transientDataProvider) {
    // The field is written directly, so it must stay visible within this package.
    instance.transientDataProvider = transientDataProvider;
  }
}
