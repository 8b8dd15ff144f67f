/*
 * Builds LbAudioReviewDialogsViewModel from a Context and a ResourceProvider, each taken from its
 * own Provider whenever a ViewModel is created.
 */
package com.obrodex.audiototext.ui.record.activity;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.ResourceProvider;
import javax.inject.Provider;

public final class LbAudioReviewDialogsViewModelFactory implements ViewModelAssistedFactory<LbAudioReviewDialogsViewModel> {
    private final Provider<Context> contextProvider;

    /**
     * Supplies the ResourceProvider passed as the ViewModel's second constructor argument.
     */
    private final Provider<ResourceProvider> appDependenciesProvider;

    LbAudioReviewDialogsViewModelFactory(Provider<Context> contextProvider,
            Provider<ResourceProvider> appDependenciesProvider) {
        this.contextProvider = contextProvider;
        this.appDependenciesProvider = appDependenciesProvider;
    }

    /**
     * Each call asks both providers for values at that moment and returns a new ViewModel; the
     * SavedStateHandle is not used.
     */
    @Override
    public LbAudioReviewDialogsViewModel create(SavedStateHandle input) {
        return new LbAudioReviewDialogsViewModel(contextProvider.get(), appDependenciesProvider.get());
    }
}
