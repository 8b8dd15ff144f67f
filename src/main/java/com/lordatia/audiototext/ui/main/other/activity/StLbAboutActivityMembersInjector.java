package com.lordatia.audiototext.ui.main.other.activity;

import dagger.MembersInjector;

import com.obrodex.audiototext.error.request.account.UserBaseInfoRepository;

public final class StLbAboutActivityMembersInjector implements MembersInjector<StLbAboutActivity> {
  private final javax.inject.Provider<UserBaseInfoRepository> aboutPageHelperProvider;

  public StLbAboutActivityMembersInjector(javax.inject.Provider<UserBaseInfoRepository> aboutPageHelperProvider) {
    this.aboutPageHelperProvider = aboutPageHelperProvider;
  }

  @Override
  public void injectMembers(StLbAboutActivity activity) {
    injectComponent(activity, aboutPageHelperProvider.get());
  }

  /**
   * Stores aboutPageHelper straight into the activity's field, with no null check.
   */
  public static void injectComponent(StLbAboutActivity activity, UserBaseInfoRepository aboutPageHelper) {
    activity.userBaseInfoReq = aboutPageHelper;
  }
}
