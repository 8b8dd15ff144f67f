/*
 * Creates LbAudioFileMergeViewModel instances for Hilt's assisted ViewModel factory. It keeps four
 * Providers instead of resolved values, so a Context, ResourceProvider, EventBus and UseCaseBus
 * are fetched each time create runs and passed to the constructor in that order.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;

import javax.inject.Provider;

public final class MergeViewModelFactory implements ViewModelAssistedFactory<LbAudioFileMergeViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UseCaseBus> useCaseBusProvider;

  MergeViewModelFactory(Provider<Context> contextProvider,
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider,
      Provider<UseCaseBus> useCaseBusProvider) {
    this.contextProvider = contextProvider;
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
    this.useCaseBusProvider = useCaseBusProvider;
  }

  @Override
  public LbAudioFileMergeViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not used; Java evaluates the arguments left to right, so if one
    // provider throws, the later providers are never asked.
    return new LbAudioFileMergeViewModel(contextProvider.get(), resourceProvider.get(), eventBusProvider.get(), useCaseBusProvider.get());
  }
}
