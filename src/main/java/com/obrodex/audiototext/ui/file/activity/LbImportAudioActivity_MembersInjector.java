package com.obrodex.audiototext.ui.file.activity;

import dagger.MembersInjector;

import com.obrodex.audiototext.core.ResourceProvider;

public final class LbImportAudioActivity_MembersInjector implements MembersInjector<LbImportAudioActivity> {
    /**
     * Only assigns resourceProvider. Null is stored as given.
     */
    public static void injectMembers(LbImportAudioActivity instance, ResourceProvider resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }
}
