/*
 * Injection contract that Hilt_LbFrameFlagDialog.inject casts its component to.
 */
package com.obrodex.audiototext.weight.progressbar.frameFlagDialog;

public interface LbFrameFlagDialogComponent {
    void injectDialog(LbFrameFlagDialog dialog);
}
