/*
 * Declares the method that Hilt_LbSetActivity calls to inject its activity.
 */
package com.obrodex.audiototext.ui.other.activity;

public interface SetActivitySubcomponent {
  void injectSetActivity(LbSetActivity activity);
}
