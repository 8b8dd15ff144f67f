package com.obrodex.audiototext.ui.main.activity;

import com.obrodex.audiototext.eventbus.EventBus;

public final class ImageAlbumActivityMembersInjector implements e7Oj.zsC9<LbImageAlbumActivity> {
    /**
     * Assigns the field directly; eventBus must stay non-private in LbImageAlbumActivity.
     */
    public static void injectDependency(LbImageAlbumActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
