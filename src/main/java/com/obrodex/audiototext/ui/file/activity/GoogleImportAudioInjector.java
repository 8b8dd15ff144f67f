/*
 * Declares the hook through which the dependencies of an LbGoogleImportAudioActivity are set.
 */
package com.obrodex.audiototext.ui.file.activity;

public interface GoogleImportAudioInjector {
    void injectMembers(LbGoogleImportAudioActivity activity);
}
