package com.lordatia.audiototext.ui.main.fragment;

import dagger.MembersInjector;

import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.core.UseCaseBus;

/**
 * Sets ScenariosFragment's userInfo and transientDataProvider fields by plain assignment, with no null
 * check.
 */
public final class ScenariosFragmentMembersInjector implements MembersInjector<ScenariosFragment> {
  private final javax.inject.Provider<UserInfoCache> userInfoCacheProvider;
  private final javax.inject.Provider<UseCaseBus> useCaseBusProvider;

  public ScenariosFragmentMembersInjector(javax.inject.Provider<UserInfoCache> userInfoCacheProvider,
      javax.inject.Provider<UseCaseBus> useCaseBusProvider) {
    this.userInfoCacheProvider = userInfoCacheProvider;
    this.useCaseBusProvider = useCaseBusProvider;
  }

  @Override
  public void injectMembers(ScenariosFragment fragment) {
    injectScenariosAdapter(fragment, userInfoCacheProvider.get());
    injectViewHelper(fragment, useCaseBusProvider.get());
  }

  public static void injectScenariosAdapter(ScenariosFragment fragment, UserInfoCache userInfoCache) {
    fragment.userInfo = userInfoCache;
  }

  public static void injectViewHelper(ScenariosFragment fragment, UseCaseBus useCaseBus) {
    fragment.transientDataProvider = useCaseBus;
  }
}
