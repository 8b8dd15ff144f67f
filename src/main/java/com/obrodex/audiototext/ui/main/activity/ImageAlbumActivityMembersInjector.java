package com.obrodex.audiototext.ui.main.activity;

import com.obrodex.audiototext.eventbus.EventBus;
import dagger.MembersInjector;

public final class ImageAlbumActivityMembersInjector implements MembersInjector<LbImageAlbumActivity> {
    /**
     * Assigns the field directly; eventBus must stay non-private in LbImageAlbumActivity.
     */
    public static void injectDependency(LbImageAlbumActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
