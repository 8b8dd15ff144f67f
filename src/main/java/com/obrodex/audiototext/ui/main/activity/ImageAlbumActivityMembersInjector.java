/*
 * Dagger members injector that assigns an EventBus to LbImageAlbumActivity.eventBus. injectMembers
 * asks the provider for a bus on every call. The static injectDependency assigns a bus the caller
 * already holds, without going through the provider.
 */
package com.obrodex.audiototext.ui.main.activity;

import com.obrodex.audiototext.eventbus.EventBus;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ImageAlbumActivityMembersInjector implements MembersInjector<LbImageAlbumActivity> {
    private final Provider<EventBus> eventBusProvider;

    public ImageAlbumActivityMembersInjector(Provider<EventBus> eventBusProvider) {
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public void injectMembers(LbImageAlbumActivity instance) {
        injectDependency(instance, eventBusProvider.get());
    }

    public static void injectDependency(LbImageAlbumActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
