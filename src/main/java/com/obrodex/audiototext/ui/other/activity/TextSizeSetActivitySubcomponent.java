/*
 * Declares the method that Hilt_LbTextSizeSetActivity calls to inject its activity.
 */
package com.obrodex.audiototext.ui.other.activity;

public interface TextSizeSetActivitySubcomponent {
  void injectTextSizeSetActivity(LbTextSizeSetActivity activity);
}
