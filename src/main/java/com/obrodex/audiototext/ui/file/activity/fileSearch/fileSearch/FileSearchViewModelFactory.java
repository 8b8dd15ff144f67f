/*
 * Creates LbFileSearchViewModel instances for Hilt. Each create call resolves a ResourceProvider,
 * a SearchProvider and an EventBus from three providers.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.search.provider.SearchProvider;

public final class FileSearchViewModelFactory implements ViewModelAssistedFactory<LbFileSearchViewModel> {
    /**
     * The providers are named by position: first, second and third supply the view model
     * constructor's first, second and third arguments.
     */
    private final Provider<ResourceProvider> firstProvider;
    private final Provider<SearchProvider> secondProvider;
    private final Provider<EventBus> thirdProvider;

    FileSearchViewModelFactory(Provider<ResourceProvider> firstProvider,
                               Provider<SearchProvider> secondProvider,
                               Provider<EventBus> thirdProvider){
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }
    @Override
    public LbFileSearchViewModel create(SavedStateHandle handle) {
        // The SavedStateHandle is not passed on, so the view model receives no saved state through
        // this factory. Every call fetches fresh values from all three providers.
        return new LbFileSearchViewModel(this.firstProvider.get(),this.secondProvider.get(),this.thirdProvider.get());
    }
}
