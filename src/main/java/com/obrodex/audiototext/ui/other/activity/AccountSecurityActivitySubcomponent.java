/*
 * Declares the single method that Hilt_LbAccountSecurityActivity calls to inject its activity.
 */
package com.obrodex.audiototext.ui.other.activity;

public interface AccountSecurityActivitySubcomponent {
  void injectAccountSecurityActivity(LbAccountSecurityActivity activity);
}
