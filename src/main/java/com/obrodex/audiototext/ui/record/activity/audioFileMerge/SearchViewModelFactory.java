/*
 * Creates LbAudioFileMergeSearchViewModel instances for Hilt's assisted ViewModel factory,
 * fetching an EventBus and a UseCaseBus from their Providers on every create call; the
 * SavedStateHandle is ignored.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;

import javax.inject.Provider;

public final class SearchViewModelFactory implements ViewModelAssistedFactory<LbAudioFileMergeSearchViewModel> {
  /**
   * Despite its name, this supplies the EventBus passed as the ViewModel's first constructor
   * argument.
   */
  private final Provider<EventBus> repositoryProvider;

  private final Provider<UseCaseBus> useCaseProvider;

  SearchViewModelFactory(Provider<EventBus> repositoryProvider,
      Provider<UseCaseBus> useCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public LbAudioFileMergeSearchViewModel create(SavedStateHandle handle) {
    return new LbAudioFileMergeSearchViewModel(repositoryProvider.get(), useCaseProvider.get());
  }
}
