/*
 * Declares the one callback that injects dependencies into a UserFragmentV120.
 */
package com.obrodex.audiototext.v120.ui;

public interface UserFragmentV120_GeneratedInjector {
  void injectUserFragmentV120(UserFragmentV120 UserFragmentV120);
}
