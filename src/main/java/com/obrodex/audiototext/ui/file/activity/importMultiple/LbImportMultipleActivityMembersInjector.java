/*
 * Fills the import activity's viewEventBusProvider: each injectMembers call takes an EventBus from
 * the provider and hands it to the static setter, which callers may also use alone.
 */
package com.obrodex.audiototext.ui.file.activity.importMultiple;

import com.obrodex.audiototext.eventbus.EventBus;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LbImportMultipleActivityMembersInjector implements MembersInjector<LbImportMultipleActivity> {
  private final Provider<EventBus> eventBusProvider;

  public LbImportMultipleActivityMembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(LbImportMultipleActivity instance) {
    injectViewEventBusProvider(instance, eventBusProvider.get());
  }

  public static void injectViewEventBusProvider(LbImportMultipleActivity instance,
      EventBus eventBus) {
    // Assigned directly, so the field must be visible in this package.
    instance.viewEventBusProvider = eventBus;
  }
}
