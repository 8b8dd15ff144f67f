/*
 * Declares the one entry point that Hilt_LbFileFragment.inject calls to fill an LbFileFragment.
 */
package com.obrodex.audiototext.ui.main.fragment;

public interface LbFileFragmentComponent {
  void injectFragment(LbFileFragment target);
}
