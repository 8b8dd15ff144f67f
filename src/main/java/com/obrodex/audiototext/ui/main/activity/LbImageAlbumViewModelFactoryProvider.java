/*
 * Dagger Factory that, on each get, makes a new LbImageAlbumViewModelFactory holding the same two
 * providers rather than their values. Resolving the Context and EventBus therefore waits until a
 * view model is created.
 */
package com.obrodex.audiototext.ui.main.activity;

import android.content.Context;

import com.obrodex.audiototext.eventbus.EventBus;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LbImageAlbumViewModelFactoryProvider implements Factory<LbImageAlbumViewModelFactory> {
    private final Provider<Context> contextProvider;
    private final Provider<EventBus> imageAlbumRepoProvider;

    public LbImageAlbumViewModelFactoryProvider(Provider<Context> contextProvider, Provider<EventBus> imageAlbumRepoProvider) {
        this.contextProvider = contextProvider;
        this.imageAlbumRepoProvider = imageAlbumRepoProvider;
    }

    @Override
    public LbImageAlbumViewModelFactory get() {
        return provide(contextProvider, imageAlbumRepoProvider);
    }

    /**
     * Static entry point that get delegates to with its stored providers, usable by callers
     * without an instance.
     */
    public static LbImageAlbumViewModelFactory provide(Provider<Context> contextProvider,
                                                       Provider<EventBus> imageAlbumRepoProvider) {
        return new LbImageAlbumViewModelFactory(contextProvider,imageAlbumRepoProvider);
    }
}
