/*
 * Builds an LbImportMultipleViewModel for the ViewModel machinery: four providers are stored at
 * construction, and on each create call each one is asked for a value and the four are passed to
 * the view model constructor in their field order.
 */
package com.obrodex.audiototext.ui.file.activity.importMultiple;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import javax.inject.Provider;

public final class LbImportMultipleViewModel_Factory implements ViewModelAssistedFactory<LbImportMultipleViewModel> {
  /**
   * Supplies the Context, the first constructor argument of the view model.
   */
  private final Provider<Context> contextProvider;

  /**
   * Despite its name this supplies an EventBus, and settingsProvider supplies a ResourceProvider.
   */
  private final Provider<EventBus> repositoryProvider;

  private final Provider<ResourceProvider> settingsProvider;

  private final Provider<UseCaseBus> fileRepositoryProvider;

  LbImportMultipleViewModel_Factory(Provider<Context> contextProvider,
      Provider<EventBus> repositoryProvider, Provider<ResourceProvider> settingsProvider,
      Provider<UseCaseBus> fileRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public LbImportMultipleViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not used; every call makes a new view model, and whether its
    // arguments are shared rests on the providers' bindings.
    return new LbImportMultipleViewModel(contextProvider.get(), repositoryProvider.get(), settingsProvider.get(), fileRepositoryProvider.get());
  }
}
