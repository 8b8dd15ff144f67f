/*
 * Sets the activity's viewEventBusProvider field: injectMembers asks the EventBus provider for a
 * value on each call and passes it to the static setter, which can also be called directly.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch;

import com.obrodex.audiototext.eventbus.EventBus;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LbFileSearchFolderActivityMembersInjector implements MembersInjector<LbFileSearchFolderActivity> {
  private final Provider<EventBus> eventBusProvider;

  public LbFileSearchFolderActivityMembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(LbFileSearchFolderActivity instance) {
    injectViewEventBusProvider(instance, eventBusProvider.get());
  }

  public static void injectViewEventBusProvider(LbFileSearchFolderActivity instance,
      EventBus eventBus) {
    // A direct field write, so the field cannot be private to the activity.
    instance.viewEventBusProvider = eventBus;
  }
}
