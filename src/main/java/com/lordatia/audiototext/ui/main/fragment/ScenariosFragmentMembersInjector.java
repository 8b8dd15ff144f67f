package com.lordatia.audiototext.ui.main.fragment;

import dagger.MembersInjector;

import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.core.UseCaseBus;

/**
 * Sets ScenariosFragment's userInfoCache and useCaseBus fields by plain assignment, with no null
 * check.
 */
public final class ScenariosFragmentMembersInjector implements MembersInjector<ScenariosFragment> {
  public static void injectScenariosAdapter(ScenariosFragment fragment, UserInfoCache userInfoCache) {
    fragment.userInfoCache = userInfoCache;
  }

  public static void injectViewHelper(ScenariosFragment fragment, UseCaseBus useCaseBus) {
    fragment.useCaseBus = useCaseBus;
  }
}
