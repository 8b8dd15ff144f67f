/*
 * Dagger factory that wraps two Providers, one for EventBus and one for UseCaseBus, into a new
 * SearchViewModelFactory on each get call.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchViewModelFactoryProvider implements Factory<SearchViewModelFactory> {
  private final Provider<EventBus> repositoryProvider;

  private final Provider<UseCaseBus> useCaseProvider;

  public SearchViewModelFactoryProvider(Provider<EventBus> repositoryProvider,
      Provider<UseCaseBus> useCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public SearchViewModelFactory get() {
    return createSearchViewModel(repositoryProvider, useCaseProvider);
  }

  /**
   * Passes the Providers on without calling them, so no EventBus or UseCaseBus is resolved until
   * the resulting factory creates a ViewModel.
   */
  public static SearchViewModelFactory createSearchViewModel(
      Provider<EventBus> repositoryProvider, Provider<UseCaseBus> useCaseProvider) {
    return new SearchViewModelFactory(repositoryProvider, useCaseProvider);
  }
}
