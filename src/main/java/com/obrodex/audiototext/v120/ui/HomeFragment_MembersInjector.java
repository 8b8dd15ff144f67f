/*
 * Fills the two injected fields of a HomeFragment. injectMembers takes one value from each
 * Provider and passes it to a static setter that assigns the field directly.
 */
package com.obrodex.audiototext.v120.ui;

import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.core.UseCaseBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<UseCaseBus> transientDataProvider;

  private final Provider<UserInfoCache> profileUserInfoProvider;

  public HomeFragment_MembersInjector(Provider<UseCaseBus> transientDataProvider,
      Provider<UserInfoCache> profileUserInfoProvider) {
    this.transientDataProvider = transientDataProvider;
    this.profileUserInfoProvider = profileUserInfoProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<UseCaseBus> transientDataProvider,
      Provider<UserInfoCache> profileUserInfoProvider) {
    return new HomeFragment_MembersInjector(transientDataProvider, profileUserInfoProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Providers are read at each injection, not when the injector is built, so every call takes
    // what the providers return at that moment.
    injectTransientDataProvider(instance, transientDataProvider.get());
    injectProfileUserInfo(instance, profileUserInfoProvider.get());
  }

  public static void injectTransientDataProvider(HomeFragment instance,
      UseCaseBus transientDataProvider) {
    // Assigns the field directly, so HomeFragment must keep it visible within this package.
    instance.transientDataProvider = transientDataProvider;
  }

  public static void injectProfileUserInfo(HomeFragment instance, UserInfoCache profileUserInfo) {
    instance.profileUserInfo = profileUserInfo;
  }
}
