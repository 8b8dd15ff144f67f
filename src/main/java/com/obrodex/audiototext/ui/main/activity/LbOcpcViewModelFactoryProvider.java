/*
 * Dagger Factory that builds a new LbOcpcViewModelFactory on each get from its HttpRepository and
 * AppPreferences providers. It passes the providers themselves, so their values are resolved only
 * when a view model is created.
 */
package com.obrodex.audiototext.ui.main.activity;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.v120.repository.net.HttpRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LbOcpcViewModelFactoryProvider implements Factory<LbOcpcViewModelFactory> {
    private final Provider<HttpRepository> httpRepositoryProvider;
    /**
     * Provider of AppPreferences. It goes second, after the HttpRepository provider, in both
     * provide and the factory constructor.
     */
    private final Provider<AppPreferences> cloudControlRepoProvider;

    public LbOcpcViewModelFactoryProvider(Provider<HttpRepository> httpRepositoryProvider, Provider<AppPreferences> cloudControlRepoProvider) {
        this.httpRepositoryProvider = httpRepositoryProvider;
        this.cloudControlRepoProvider = cloudControlRepoProvider;
    }

    @Override
    public LbOcpcViewModelFactory get() {
        return provide(httpRepositoryProvider, cloudControlRepoProvider);
    }

    /**
     * Static entry point that get delegates to, which callers may also use directly with their own
     * providers.
     */
    public static LbOcpcViewModelFactory provide(Provider<HttpRepository> httpRepositoryProvider,
                                                 Provider<AppPreferences> cloudControlRepoProvider) {
        return new LbOcpcViewModelFactory(httpRepositoryProvider, cloudControlRepoProvider);
    }
}
