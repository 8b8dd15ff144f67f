/*
 * Writes the given VipInfoLoader into the activity's vipInfoRequest field, the only member this
 * injector sets.
 */
package com.obrodex.audiototext.ui.other.activity;

import com.obrodex.audiototext.pay.VipInfoLoader;

public final class LbAccountSecurityActivityMembersInjector {
  public static void injectUserAccount(LbAccountSecurityActivity instance,
      VipInfoLoader vipInfoLoader) {
    instance.vipInfoRequest = vipInfoLoader;
  }
}
