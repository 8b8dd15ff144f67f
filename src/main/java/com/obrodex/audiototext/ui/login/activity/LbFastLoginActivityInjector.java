/*
 * Contract the activity component fulfils so Hilt_LbFastLoginActivity can inject an
 * LbFastLoginActivity.
 */
package com.obrodex.audiototext.ui.login.activity;

public interface LbFastLoginActivityInjector {
  void injectLbFastLoginActivity(LbFastLoginActivity lbFastLoginActivity);
}
