package com.lordatia.audiototext.ui.main.other.activity;

import dagger.MembersInjector;

import com.obrodex.audiototext.domain.service.about.AboutPageHelper;

public final class StLbAboutActivityMembersInjector implements MembersInjector<StLbAboutActivity> {
  /**
   * Stores aboutPageHelper straight into the activity's field, with no null check.
   */
  public static void injectComponent(StLbAboutActivity activity, AboutPageHelper aboutPageHelper) {
    activity.aboutPageHelper = aboutPageHelper;
  }
}
