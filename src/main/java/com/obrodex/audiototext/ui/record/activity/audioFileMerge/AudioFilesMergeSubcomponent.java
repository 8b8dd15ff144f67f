/*
 * Declares the one method that injects dependencies into an LbAudioFilesMergeActivity.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge;

public interface AudioFilesMergeSubcomponent {

    void injectAudioFilesMergeActivity(LbAudioFilesMergeActivity audioFilesMergeActivity);
}
