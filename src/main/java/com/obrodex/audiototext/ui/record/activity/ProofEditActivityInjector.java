/*
 * Declares the single method that injects dependencies into an LbProofEditActivity.
 */
package com.obrodex.audiototext.ui.record.activity;

public interface ProofEditActivityInjector {
  void injectLbProofEditActivity(LbProofEditActivity activity);
}
