/*
 * Lets code outside this package build LbFileSearchFolderViewModel_Factory, whose constructor is
 * package-private.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.search.provider.SearchProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LbFileSearchFolderViewModelFactoryProvider {
  /**
   * The names do not match the types: repositoryProvider gives SearchProvider, settingsProvider
   * EventBus, fileRepositoryProvider UseCaseBus, passed on in that order.
   */
  public static LbFileSearchFolderViewModel_Factory newInstance(
      Provider<SearchProvider> repositoryProvider,
      Provider<EventBus> settingsProvider,
      Provider<UseCaseBus> fileRepositoryProvider) {
    return new LbFileSearchFolderViewModel_Factory(repositoryProvider, settingsProvider, fileRepositoryProvider);
  }
}
