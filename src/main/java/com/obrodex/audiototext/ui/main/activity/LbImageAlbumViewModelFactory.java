/*
 * Builds an LbImageAlbumViewModel from a Context and an EventBus. Each is fetched from its
 * Provider inside create, so every create call asks the providers afresh, and the SavedStateHandle
 * is not passed on.
 */
package com.obrodex.audiototext.ui.main.activity;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.eventbus.EventBus;

import javax.inject.Provider;

public final class LbImageAlbumViewModelFactory implements ViewModelAssistedFactory<LbImageAlbumViewModel> {
    private final Provider<Context> contextProvider;

    /**
     * Supplies the EventBus that becomes the view model's second constructor argument, after the
     * Context.
     */
    private final Provider<EventBus> imageAlbumRepoProvider;

    LbImageAlbumViewModelFactory(Provider<Context> contextProvider, Provider<EventBus> imageAlbumRepoProvider) {
        this.contextProvider = contextProvider;
        this.imageAlbumRepoProvider = imageAlbumRepoProvider;
    }

    @Override
    public LbImageAlbumViewModel create(SavedStateHandle handle) {
        return new LbImageAlbumViewModel(this.contextProvider.get(), this.imageAlbumRepoProvider.get());
    }
}
