/*
 * Receives the buy (onConfirm) or close (onCancel) choice from the voice-translate dialogs.
 */
package com.obrodex.audiototext.ui.record.dialog;

public interface VoiceTranslateCallback {
    void onConfirm();

    void onCancel();
}
