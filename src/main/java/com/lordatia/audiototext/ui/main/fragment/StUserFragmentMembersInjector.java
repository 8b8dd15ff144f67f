package com.lordatia.audiototext.ui.main.fragment;

import dagger.MembersInjector;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.pay.VipInfoLoader;

/**
 * Writes StUserFragment's clickTracker, navigator and transientDataProvider fields directly. A null argument
 * is stored without any check.
 */
public final class StUserFragmentMembersInjector implements MembersInjector<StUserFragment> {
  private final javax.inject.Provider<VipInfoLoader> vipInfoLoaderProvider;
  private final javax.inject.Provider<EventBus> eventBusProvider;
  private final javax.inject.Provider<UseCaseBus> useCaseBusProvider;

  public StUserFragmentMembersInjector(javax.inject.Provider<VipInfoLoader> vipInfoLoaderProvider,
      javax.inject.Provider<EventBus> eventBusProvider, javax.inject.Provider<UseCaseBus> useCaseBusProvider) {
    this.vipInfoLoaderProvider = vipInfoLoaderProvider;
    this.eventBusProvider = eventBusProvider;
    this.useCaseBusProvider = useCaseBusProvider;
  }

  @Override
  public void injectMembers(StUserFragment fragment) {
    injectUserViewModel(fragment, vipInfoLoaderProvider.get());
    injectDialogHelper(fragment, eventBusProvider.get());
    injectViewHelper(fragment, useCaseBusProvider.get());
  }

  public static void injectUserViewModel(StUserFragment fragment, VipInfoLoader vipInfoLoader) {
    fragment.clickTracker = vipInfoLoader;
  }

  public static void injectDialogHelper(StUserFragment fragment, EventBus eventBus) {
    fragment.navigator = eventBus;
  }

  public static void injectViewHelper(StUserFragment fragment, UseCaseBus useCaseBus) {
    fragment.transientDataProvider = useCaseBus;
  }
}
