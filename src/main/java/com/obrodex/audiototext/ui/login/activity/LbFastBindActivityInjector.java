/*
 * Contract the activity component fulfils so Hilt_LbFastBindActivity can inject an
 * LbFastBindActivity.
 */
package com.obrodex.audiototext.ui.login.activity;

public interface LbFastBindActivityInjector {
  void injectLbFastBindActivity(LbFastBindActivity lbFastBindActivity);
}
