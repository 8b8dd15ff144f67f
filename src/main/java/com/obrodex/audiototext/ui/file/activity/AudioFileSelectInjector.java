/*
 * Declares the hook through which the dependencies of an LbAudioFileSelectActivity are set.
 */
package com.obrodex.audiototext.ui.file.activity;

public interface AudioFileSelectInjector {
    void injectMembers(LbAudioFileSelectActivity activity);
}
