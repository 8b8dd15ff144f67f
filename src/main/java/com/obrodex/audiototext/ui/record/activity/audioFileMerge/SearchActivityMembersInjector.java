/*
 * Dagger members injector that sets the field viewEventBusProvider on an
 * LbAudioFileMergeSearchActivity to the EventBus its Provider returns when injectMembers runs.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge;

import com.obrodex.audiototext.eventbus.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchActivityMembersInjector implements MembersInjector<LbAudioFileMergeSearchActivity> {
  private final Provider<EventBus> eventBusProvider;

  public SearchActivityMembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(LbAudioFileMergeSearchActivity instance) {
    injectViewEventBusProvider(instance, eventBusProvider.get());
  }

  /**
   * Static entry point that writes the given EventBus straight into the field, with no null check.
   */
  public static void injectViewEventBusProvider(LbAudioFileMergeSearchActivity instance,
      EventBus eventBus) {
    instance.viewEventBusProvider = eventBus;
  }
}
