/*
 * Builds LbUserViewModel from five providers. Each create call asks every provider for a value and
 * passes them to the constructor in this order: Context, ResourceProvider, UseCaseBus, DeviceInfo,
 * EventBus. The SavedStateHandle goes unused.
 */
package com.obrodex.audiototext.ui.main.fragment;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.DeviceInfo;
import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;

import javax.inject.Provider;

public final class LbUserViewModelFactory implements ViewModelAssistedFactory<LbUserViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ResourceProvider> repositoryProvider;

  private final Provider<UseCaseBus> preferencesProvider;

  /**
   * The names differ from the types: shareProvider supplies DeviceInfo and fileProvider supplies
   * EventBus. Go by the type when wiring these.
   */
  private final Provider<DeviceInfo> shareProvider;

  private final Provider<EventBus> fileProvider;

  LbUserViewModelFactory(Provider<Context> contextProvider,
      Provider<ResourceProvider> repositoryProvider, Provider<UseCaseBus> preferencesProvider,
      Provider<DeviceInfo> shareProvider, Provider<EventBus> fileProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.shareProvider = shareProvider;
    this.fileProvider = fileProvider;
  }

  @Override
  public LbUserViewModel create(SavedStateHandle handle) {
    // Values are resolved here on every call, not when the factory is built, so each ViewModel
    // gets whatever the providers return at that moment.
    return new LbUserViewModel(contextProvider.get(), repositoryProvider.get(), preferencesProvider.get(), shareProvider.get(), fileProvider.get());
  }
}
