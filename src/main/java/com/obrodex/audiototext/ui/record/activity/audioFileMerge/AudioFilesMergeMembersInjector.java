/*
 * Dagger members injector that sets two fields of an LbAudioFilesMergeActivity: the EventBus and
 * the ResourceProvider, each read from its Provider on every injectMembers call.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.eventbus.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AudioFilesMergeMembersInjector implements MembersInjector<LbAudioFilesMergeActivity> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public AudioFilesMergeMembersInjector(Provider<EventBus> eventBusProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.eventBusProvider = eventBusProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public void injectMembers(LbAudioFilesMergeActivity instance) {
    injectMergeRepository(instance, eventBusProvider.get());
    injectMergeService(instance, resourceProvider.get());
  }

  /**
   * Despite the method name, stores the EventBus into the field eventBusProvider, which holds the
   * bus itself and not a Provider.
   */
  public static void injectMergeRepository(LbAudioFilesMergeActivity instance,
      EventBus eventBusProvider) {
    instance.eventBusProvider = eventBusProvider;
  }

  /**
   * Stores the ResourceProvider into the activity's resourceProvider field.
   */
  public static void injectMergeService(LbAudioFilesMergeActivity instance,
      ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }
}
