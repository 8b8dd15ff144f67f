/*
 * Declares the one callback that injects dependencies into a V120PayActivity.
 */
package com.obrodex.audiototext.v120.ui;

public interface V120PayActivity_GeneratedInjector {
  void injectV120PayActivity(V120PayActivity V120PayActivity);
}
