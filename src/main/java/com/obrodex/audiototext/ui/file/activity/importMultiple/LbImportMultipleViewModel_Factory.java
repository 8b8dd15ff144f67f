package com.obrodex.audiototext.ui.file.activity.importMultiple;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.core.service.AppService;

/**
 * Builds the import multiple view model. The SavedStateHandle passed to create is ignored.
 */
public final class LbImportMultipleViewModel_Factory implements ViewModelAssistedFactory<LbImportMultipleViewModel> {
  private final xIoh.fXDn.fXDn<Context> contextProvider;

  private final xIoh.fXDn.fXDn<AppService> repositoryProvider;

  private final xIoh.fXDn.fXDn<ResourceProvider> settingsProvider;

  private final xIoh.fXDn.fXDn<UseCaseBus> fileRepositoryProvider;

  LbImportMultipleViewModel_Factory(xIoh.fXDn.fXDn<Context> contextProvider,
      xIoh.fXDn.fXDn<AppService> repositoryProvider, xIoh.fXDn.fXDn<ResourceProvider> settingsProvider,
      xIoh.fXDn.fXDn<UseCaseBus> fileRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public LbImportMultipleViewModel create(SavedStateHandle handle) {
    // All four providers are queried on each call, in constructor order: context, app service,
    // resource provider, use case bus. Because all four types differ, a swapped argument fails to
    // compile.
    return new LbImportMultipleViewModel(contextProvider.get(), repositoryProvider.get(), settingsProvider.get(), fileRepositoryProvider.get());
  }
}
