/*
 * Declares the one callback that injects dependencies into a HomeToolsFragment.
 */
package com.obrodex.audiototext.v120.ui;

public interface HomeToolsFragment_GeneratedInjector {
  void injectHomeToolsFragment(HomeToolsFragment HomeToolsFragment);
}
