package com.obrodex.audiototext.ui.file.activity;

import e7Oj.zsC9;

import com.obrodex.audiototext.core.ResourceProvider;

public final class LbImportAudioActivity_MembersInjector implements zsC9<LbImportAudioActivity> {
    /**
     * Only assigns resourceProvider. Null is stored as given.
     */
    public static void injectMembers(LbImportAudioActivity instance, ResourceProvider resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }
}
