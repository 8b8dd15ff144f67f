/*
 * A Dagger Factory that holds the five providers LbUserViewModelFactory needs and passes them on
 * without resolving them. Each get creates a new factory, and that factory fetches dependencies
 * only when it builds a ViewModel.
 */
package com.obrodex.audiototext.ui.main.fragment;

import android.content.Context;

import com.obrodex.audiototext.core.DeviceInfo;
import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LbUserViewModelFactoryProvider implements Factory<LbUserViewModelFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<ResourceProvider> repositoryProvider;
  private final Provider<UseCaseBus> preferencesProvider;
  private final Provider<DeviceInfo> shareProvider;
  private final Provider<EventBus> fileProvider;

  public LbUserViewModelFactoryProvider(Provider<Context> contextProvider, Provider<ResourceProvider> repositoryProvider, Provider<UseCaseBus> preferencesProvider, Provider<DeviceInfo> shareProvider, Provider<EventBus> fileProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.shareProvider = shareProvider;
    this.fileProvider = fileProvider;
  }

  @Override
  public LbUserViewModelFactory get() {
    return newInstance(contextProvider, repositoryProvider, preferencesProvider, shareProvider, fileProvider);
  }

  /**
   * Arguments go by position in the same order as LbUserViewModelFactory's constructor. All five
   * parameter types differ, so putting them in the wrong order fails to compile.
   */
  public static LbUserViewModelFactory newInstance(Provider<Context> contextProvider,
      Provider<ResourceProvider> repositoryProvider, Provider<UseCaseBus> preferencesProvider,
      Provider<DeviceInfo> shareProvider, Provider<EventBus> fileProvider) {
    return new LbUserViewModelFactory(contextProvider, repositoryProvider, preferencesProvider, shareProvider, fileProvider);
  }
}
