package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.core.service.AppService;
import com.obrodex.audiototext.search.provider.SearchProvider;

/**
 * Builds the folder search view model when the view model machinery asks for one. The
 * SavedStateHandle passed to create is never used.
 */
public final class LbFileSearchFolderViewModel_Factory implements ViewModelAssistedFactory<LbFileSearchFolderViewModel> {
  private final xIoh.fXDn.fXDn<SearchProvider> repositoryProvider;

  private final xIoh.fXDn.fXDn<AppService> settingsProvider;

  private final xIoh.fXDn.fXDn<UseCaseBus> fileRepositoryProvider;

  LbFileSearchFolderViewModel_Factory(xIoh.fXDn.fXDn<SearchProvider> repositoryProvider,
      xIoh.fXDn.fXDn<AppService> settingsProvider, xIoh.fXDn.fXDn<UseCaseBus> fileRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public LbFileSearchFolderViewModel create(SavedStateHandle handle) {
    // All three providers are queried again on every call. The arguments must follow the
    // constructor order: search provider, app service, use case bus.
    return new LbFileSearchFolderViewModel(repositoryProvider.get(), settingsProvider.get(), fileRepositoryProvider.get());
  }
}
