/*
 * Declares the one method that injects dependencies into an LbAudioFileMergeSearchActivity.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge;

public interface AudioFileMergeSearchSubcomponent {

    void injectAudioFileMergeSearchActivity(LbAudioFileMergeSearchActivity audioFileMergeSearchActivity);
}
