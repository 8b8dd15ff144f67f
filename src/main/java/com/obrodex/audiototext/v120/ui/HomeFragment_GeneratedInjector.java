/*
 * Declares one method that fills the injected members of a HomeFragment.
 */
package com.obrodex.audiototext.v120.ui;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment unsafeCastedFragment);
}
