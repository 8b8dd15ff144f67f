/*
 * Declares the hook through which the dependencies of an LbImportAudioActivity are set.
 */
package com.obrodex.audiototext.ui.file.activity;

public interface ImportAudioInjector {
    void injectMembers(LbImportAudioActivity activity);
}
