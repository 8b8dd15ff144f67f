package com.lordatia.audiototext.ui.main.fragment;

import dagger.MembersInjector;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.pay.VipInfoLoader;

/**
 * Writes StUserFragment's vipInfoLoader, eventBus and useCaseBus fields directly. A null argument
 * is stored without any check.
 */
public final class StUserFragmentMembersInjector implements MembersInjector<StUserFragment> {
  public static void injectUserViewModel(StUserFragment fragment, VipInfoLoader vipInfoLoader) {
    fragment.vipInfoLoader = vipInfoLoader;
  }

  public static void injectDialogHelper(StUserFragment fragment, EventBus eventBus) {
    fragment.eventBus = eventBus;
  }

  public static void injectViewHelper(StUserFragment fragment, UseCaseBus useCaseBus) {
    fragment.useCaseBus = useCaseBus;
  }
}
