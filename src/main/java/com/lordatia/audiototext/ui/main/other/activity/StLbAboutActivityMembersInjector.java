/*
 * Fills a StLbAboutActivity's single dependency. injectMembers gets a UserBaseInfoRepository from
 * the stored Provider and passes it to the static setter.
 */
package com.lordatia.audiototext.ui.main.other.activity;

import dagger.MembersInjector;

import com.obrodex.audiototext.error.request.account.UserBaseInfoRepository;

public final class StLbAboutActivityMembersInjector implements MembersInjector<StLbAboutActivity> {
  private final javax.inject.Provider<UserBaseInfoRepository> userBaseInfoRepositoryProvider;

  public StLbAboutActivityMembersInjector(javax.inject.Provider<UserBaseInfoRepository> userBaseInfoRepositoryProvider) {
    this.userBaseInfoRepositoryProvider = userBaseInfoRepositoryProvider;
  }

  @Override
  public void injectMembers(StLbAboutActivity activity) {
    // A new get() is made on every injectMembers call, so injecting twice replaces the field with
    // whatever the Provider returns the second time.
    injectUserBaseInfoReq(activity, userBaseInfoRepositoryProvider.get());
  }

  /**
   * Stores userBaseInfoRepository straight into the activity's field, with no null check.
   */
  public static void injectUserBaseInfoReq(StLbAboutActivity activity, UserBaseInfoRepository userBaseInfoRepository) {
    activity.userBaseInfoReq = userBaseInfoRepository;
  }
}
