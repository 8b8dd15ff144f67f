/*
 * Builds an LbMainViewModel from a Context and a CloudControlRepo. Each is fetched from its
 * provider when create is called, not when the factory is built, and the SavedStateHandle argument
 * goes unused.
 */
package com.obrodex.audiototext.ui.main.activity;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.lordatia.audiototext.cloudcontrol.repository.CloudControlRepo;

import javax.inject.Provider;

public final class LbMainViewModelFactory implements ViewModelAssistedFactory<LbMainViewModel> {
    private final Provider<Context> contextProvider;

    /**
     * Provider for the CloudControlRepo, the view model's second constructor argument.
     */
    private final Provider<CloudControlRepo> cloudControlRepoProvider;

    LbMainViewModelFactory(Provider<Context> contextProvider,
                           Provider<CloudControlRepo> cloudControlRepoProvider) {
        this.contextProvider = contextProvider;
        this.cloudControlRepoProvider = cloudControlRepoProvider;
    }

    @Override
    public LbMainViewModel create(SavedStateHandle handle) {
        return new LbMainViewModel(
                this.contextProvider.get(),
                this.cloudControlRepoProvider.get()
        );
    }
}
