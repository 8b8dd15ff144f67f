package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.core.service.AppService;
import com.obrodex.audiototext.search.provider.SearchProvider;

public final class LbFileSearchFolderViewModelFactoryProvider implements e7Oj.nkDJ.tVaW<LbFileSearchFolderViewModel_Factory> {
  /**
   * Static way to create the folder search factory from its three providers.
   */
  public static LbFileSearchFolderViewModel_Factory newInstance(
      xIoh.fXDn.fXDn<SearchProvider> repositoryProvider,
      xIoh.fXDn.fXDn<AppService> settingsProvider,
      xIoh.fXDn.fXDn<UseCaseBus> fileRepositoryProvider) {
    // The providers are only stored here. Nothing is resolved until create is called.
    return new LbFileSearchFolderViewModel_Factory(repositoryProvider, settingsProvider, fileRepositoryProvider);
  }
}
