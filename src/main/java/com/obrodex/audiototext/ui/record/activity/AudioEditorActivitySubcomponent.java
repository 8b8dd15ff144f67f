/*
 * Declares the one method that injects dependencies into an LbAudioEditorActivity.
 */
package com.obrodex.audiototext.ui.record.activity;

public interface AudioEditorActivitySubcomponent {

    void injectAudioEditorActivity(LbAudioEditorActivity audioEditorActivity);
}
