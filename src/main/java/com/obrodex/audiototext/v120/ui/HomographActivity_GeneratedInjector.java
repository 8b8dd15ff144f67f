/*
 * Declares the one callback that injects dependencies into a HomographActivity.
 */
package com.obrodex.audiototext.v120.ui;

public interface HomographActivity_GeneratedInjector {
  void injectHomographActivity(HomographActivity HomographActivity);
}
