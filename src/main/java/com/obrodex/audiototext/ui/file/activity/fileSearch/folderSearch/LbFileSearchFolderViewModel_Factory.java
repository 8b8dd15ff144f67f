/*
 * Builds an LbFileSearchFolderViewModel for the ViewModel machinery: the three providers are
 * stored at construction, and each create call takes one value from each and passes them to the
 * view model constructor.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.search.provider.SearchProvider;
import javax.inject.Provider;

public final class LbFileSearchFolderViewModel_Factory implements ViewModelAssistedFactory<LbFileSearchFolderViewModel> {
  /**
   * Held unchanged after construction, like the other two providers.
   */
  private final Provider<SearchProvider> repositoryProvider;

  private final Provider<EventBus> settingsProvider;

  private final Provider<UseCaseBus> fileRepositoryProvider;

  LbFileSearchFolderViewModel_Factory(Provider<SearchProvider> repositoryProvider,
      Provider<EventBus> settingsProvider, Provider<UseCaseBus> fileRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public LbFileSearchFolderViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is ignored; each call makes a new view model, while whether the
    // arguments are shared depends on the providers' bindings.
    return new LbFileSearchFolderViewModel(repositoryProvider.get(), settingsProvider.get(), fileRepositoryProvider.get());
  }
}
