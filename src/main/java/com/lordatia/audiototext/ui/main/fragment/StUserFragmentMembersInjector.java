/*
 * Fills a StUserFragment's three dependency fields. injectMembers takes one value from each
 * Provider, in the order VIP loader, event bus, use-case bus, and passes each to a static setter
 * that can also be called on its own.
 */
package com.lordatia.audiototext.ui.main.fragment;

import dagger.MembersInjector;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.pay.VipInfoLoader;

/**
 * Writes StUserFragment's vipInfoLoader, eventBus and transientDataProvider fields directly. A null argument
 * is stored without any check.
 */
public final class StUserFragmentMembersInjector implements MembersInjector<StUserFragment> {
  /**
   * Providers are kept instead of values, so separate injectMembers calls can receive different
   * objects when a binding hands out new instances.
   */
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
    injectVipInfoLoader(fragment, vipInfoLoaderProvider.get());
    injectEventBus(fragment, eventBusProvider.get());
    // transientDataProvider receives the UseCaseBus, and if an earlier get() throws, this field
    // stays unset.
    injectTransientDataProvider(fragment, useCaseBusProvider.get());
  }

  public static void injectVipInfoLoader(StUserFragment fragment, VipInfoLoader vipInfoLoader) {
    fragment.vipInfoLoader = vipInfoLoader;
  }

  public static void injectEventBus(StUserFragment fragment, EventBus eventBus) {
    fragment.eventBus = eventBus;
  }

  public static void injectTransientDataProvider(StUserFragment fragment, UseCaseBus useCaseBus) {
    fragment.transientDataProvider = useCaseBus;
  }
}
