/*
 * Gives code outside this package a way to build LbImportMultipleViewModel_Factory, whose
 * constructor is package-private.
 */
package com.obrodex.audiototext.ui.file.activity.importMultiple;

import android.content.Context;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LbImportMultipleViewModelFactoryProvider {
  /**
   * The types differ from the names: repositoryProvider gives EventBus, settingsProvider
   * ResourceProvider, fileRepositoryProvider UseCaseBus; all four go on in this order.
   */
  public static LbImportMultipleViewModel_Factory newInstance(Provider<Context> contextProvider,
      Provider<EventBus> repositoryProvider,
      Provider<ResourceProvider> settingsProvider,
      Provider<UseCaseBus> fileRepositoryProvider) {
    return new LbImportMultipleViewModel_Factory(contextProvider, repositoryProvider, settingsProvider, fileRepositoryProvider);
  }
}
