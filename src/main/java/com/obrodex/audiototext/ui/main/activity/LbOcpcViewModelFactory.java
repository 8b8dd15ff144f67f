/*
 * Builds an LbOcpcViewModel from an HttpRepository and AppPreferences. Each is fetched from its
 * provider inside create, so the factory itself holds only providers and makes fresh requests for
 * every view model; the SavedStateHandle is not used.
 */
package com.obrodex.audiototext.ui.main.activity;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.v120.repository.net.HttpRepository;

import javax.inject.Provider;

public final class LbOcpcViewModelFactory implements ViewModelAssistedFactory<LbOcpcViewModel> {
    private final Provider<HttpRepository> httpRepositoryProvider;

    /**
     * Provider of AppPreferences, passed to the view model constructor second, after the
     * HttpRepository.
     */
    private final Provider<AppPreferences> cloudControlRepoProvider;

    LbOcpcViewModelFactory(Provider<HttpRepository> httpRepositoryProvider,
                           Provider<AppPreferences> cloudControlRepoProvider) {
        this.httpRepositoryProvider = httpRepositoryProvider;
        this.cloudControlRepoProvider = cloudControlRepoProvider;
    }

    @Override
    public LbOcpcViewModel create(SavedStateHandle handle) {
        return new LbOcpcViewModel(
                this.httpRepositoryProvider.get(),
                this.cloudControlRepoProvider.get()
        );
    }
}
