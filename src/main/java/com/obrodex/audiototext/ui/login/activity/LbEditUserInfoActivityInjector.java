/*
 * Contract the activity component fulfils so Hilt_LbEditUserInfoActivity can inject an
 * LbEditUserInfoActivity.
 */
package com.obrodex.audiototext.ui.login.activity;

public interface LbEditUserInfoActivityInjector {
  void injectLbEditUserInfoActivity(LbEditUserInfoActivity lbEditUserInfoActivity);
}
