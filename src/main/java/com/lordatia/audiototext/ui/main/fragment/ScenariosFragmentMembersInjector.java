/*
 * Fills a ScenariosFragment's two dependency fields from two stored Providers. injectMembers takes
 * one value from each and passes it to the matching static setter.
 */
package com.lordatia.audiototext.ui.main.fragment;

import dagger.MembersInjector;

import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.core.UseCaseBus;

/**
 * Sets ScenariosFragment's userInfo and transientDataProvider fields by plain assignment, with no null
 * check.
 */
public final class ScenariosFragmentMembersInjector implements MembersInjector<ScenariosFragment> {
  /**
   * Each Provider is queried once per injectMembers call, and the fragment keeps whatever object
   * that call returns.
   */
  private final javax.inject.Provider<UserInfoCache> userInfoCacheProvider;
  private final javax.inject.Provider<UseCaseBus> useCaseBusProvider;

  public ScenariosFragmentMembersInjector(javax.inject.Provider<UserInfoCache> userInfoCacheProvider,
      javax.inject.Provider<UseCaseBus> useCaseBusProvider) {
    this.userInfoCacheProvider = userInfoCacheProvider;
    this.useCaseBusProvider = useCaseBusProvider;
  }

  @Override
  public void injectMembers(ScenariosFragment fragment) {
    // userInfo is set before transientDataProvider, so if the first get() throws, neither field is
    // set.
    injectUserInfo(fragment, userInfoCacheProvider.get());
    injectTransientDataProvider(fragment, useCaseBusProvider.get());
  }

  public static void injectUserInfo(ScenariosFragment fragment, UserInfoCache userInfoCache) {
    fragment.userInfo = userInfoCache;
  }

  public static void injectTransientDataProvider(ScenariosFragment fragment, UseCaseBus useCaseBus) {
    // The field named transientDataProvider receives the UseCaseBus instance that
    // useCaseBusProvider returns.
    fragment.transientDataProvider = useCaseBus;
  }
}
