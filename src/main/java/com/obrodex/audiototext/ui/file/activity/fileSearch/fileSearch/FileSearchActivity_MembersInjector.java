/*
 * Injects an EventBus into an LbFileSearchActivity through a single static setter.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.obrodex.audiototext.eventbus.EventBus;

public final class FileSearchActivity_MembersInjector implements MembersInjector<LbFileSearchActivity> {
  private final Provider<EventBus> eventBusProvider;

  public FileSearchActivity_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(LbFileSearchActivity instance) {
    injectViewEventBusProvider(instance, eventBusProvider.get());
  }

    public static void injectViewEventBusProvider(LbFileSearchActivity instance, EventBus eventBus){
        // The bus instance is stored, not its provider, so the activity keeps the one instance
        // that get returned at injection time.
        instance.viewEventBusProvider = eventBus;
    }

}
