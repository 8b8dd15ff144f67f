/*
 * Contract the activity component fulfils so that Hilt_LbLogActivity can inject an LbLogActivity.
 */
package com.obrodex.audiototext.ui.log.activity;

public interface LbLogActivityInjector {
  void injectLbLogActivity(LbLogActivity lbLogActivity);
}
