/*
 * Dagger factory that produces MergeViewModelFactory objects. It holds the four Providers that
 * MergeViewModelFactory needs and hands them over unchanged, so the providers themselves, not
 * their values, reach the ViewModel factory.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge;

import android.content.Context;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MergeViewModelFactoryProvider implements Factory<MergeViewModelFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UseCaseBus> useCaseBusProvider;

  public MergeViewModelFactoryProvider(Provider<Context> contextProvider,
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider,
      Provider<UseCaseBus> useCaseBusProvider) {
    this.contextProvider = contextProvider;
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
    this.useCaseBusProvider = useCaseBusProvider;
  }

  @Override
  public MergeViewModelFactory get() {
    return create(contextProvider, resourceProvider, eventBusProvider, useCaseBusProvider);
  }

  /**
   * Static so callers that already hold the providers can build a factory without this wrapper; it
   * reaches the package-private constructor because both classes share a package.
   */
  public static MergeViewModelFactory create(Provider<Context> contextProvider,
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider,
      Provider<UseCaseBus> useCaseBusProvider) {
    return new MergeViewModelFactory(contextProvider, resourceProvider, eventBusProvider, useCaseBusProvider);
  }
}
