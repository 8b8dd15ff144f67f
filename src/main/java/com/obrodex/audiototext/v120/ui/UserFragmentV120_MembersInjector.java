/*
 * Sets three dependencies on a UserFragmentV120: a VipInfoLoader, a UseCaseBus and an EventBus.
 * Each has a Provider kept from construction. injectMembers reads one value from each and hands it
 * to a static setter that assigns the fragment field with the setter's name.
 */
package com.obrodex.audiototext.v120.ui;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.pay.VipInfoLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFragmentV120_MembersInjector implements MembersInjector<UserFragmentV120> {
  /**
   * Supplies the VipInfoLoader that is assigned to the field mVipInfoRequest.
   */
  private final Provider<VipInfoLoader> mVipInfoRequestProvider;

  private final Provider<UseCaseBus> transientDataProvider;

  private final Provider<EventBus> viewEventBusProvider;

  public UserFragmentV120_MembersInjector(Provider<VipInfoLoader> mVipInfoRequestProvider,
      Provider<UseCaseBus> transientDataProvider, Provider<EventBus> viewEventBusProvider) {
    this.mVipInfoRequestProvider = mVipInfoRequestProvider;
    this.transientDataProvider = transientDataProvider;
    this.viewEventBusProvider = viewEventBusProvider;
  }

  public static MembersInjector<UserFragmentV120> create(
      Provider<VipInfoLoader> mVipInfoRequestProvider,
      Provider<UseCaseBus> transientDataProvider, Provider<EventBus> viewEventBusProvider) {
    return new UserFragmentV120_MembersInjector(mVipInfoRequestProvider, transientDataProvider, viewEventBusProvider);
  }

  @Override
  public void injectMembers(UserFragmentV120 instance) {
    // The order is VIP loader, use-case bus, event bus. If a get() throws, the fields after it
    // keep their earlier values.
    injectMVipInfoRequest(instance, mVipInfoRequestProvider.get());
    injectTransientDataProvider(instance, transientDataProvider.get());
    injectViewEventBusProvider(instance, viewEventBusProvider.get());
  }

  public static void injectMVipInfoRequest(UserFragmentV120 instance,
      VipInfoLoader mVipInfoRequest) {
    instance.mVipInfoRequest = mVipInfoRequest;
  }

  public static void injectTransientDataProvider(UserFragmentV120 instance,
      UseCaseBus transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }

  /**
   * Stores the EventBus in the field named viewEventBusProvider.
   */
  public static void injectViewEventBusProvider(UserFragmentV120 instance,
      EventBus viewEventBusProvider) {
    instance.viewEventBusProvider = viewEventBusProvider;
  }
}
