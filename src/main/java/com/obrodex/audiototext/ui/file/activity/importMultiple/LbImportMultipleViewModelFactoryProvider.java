package com.obrodex.audiototext.ui.file.activity.importMultiple;

import android.content.Context;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.core.service.AppService;

public final class LbImportMultipleViewModelFactoryProvider implements e7Oj.nkDJ.tVaW<LbImportMultipleViewModel_Factory> {
  /**
   * Static way to create the import factory from its four providers.
   */
  public static LbImportMultipleViewModel_Factory newInstance(xIoh.fXDn.fXDn<Context> contextProvider,
      xIoh.fXDn.fXDn<AppService> repositoryProvider,
      xIoh.fXDn.fXDn<ResourceProvider> settingsProvider,
      xIoh.fXDn.fXDn<UseCaseBus> fileRepositoryProvider) {
    // The providers are only kept. None is queried before create is called.
    return new LbImportMultipleViewModel_Factory(contextProvider, repositoryProvider, settingsProvider, fileRepositoryProvider);
  }
}
