/*
 * Fills the UseCaseBus field of an existing HomeToolsFragment: the constructor or create keeps a
 * Provider, and injectMembers pulls one value from it and hands it to the static setter.
 */
package com.obrodex.audiototext.v120.ui;

import com.obrodex.audiototext.core.UseCaseBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeToolsFragment_MembersInjector implements MembersInjector<HomeToolsFragment> {
  private final Provider<UseCaseBus> transientDataProvider;

  public HomeToolsFragment_MembersInjector(Provider<UseCaseBus> transientDataProvider) {
    this.transientDataProvider = transientDataProvider;
  }

  public static MembersInjector<HomeToolsFragment> create(Provider<UseCaseBus> transientDataProvider) {
    return new HomeToolsFragment_MembersInjector(transientDataProvider);
  }

  @Override
  public void injectMembers(HomeToolsFragment instance) {
    // get() runs on every injection, so whether two fragments end up sharing one bus depends on
    // how the provider is scoped.
    injectTransientDataProvider(instance, transientDataProvider.get());
  }

  public static void injectTransientDataProvider(HomeToolsFragment instance,
      UseCaseBus transientDataProvider) {
    // The field is assigned directly, so it must be visible within this package.
    instance.transientDataProvider = transientDataProvider;
  }
}
