/*
 * Dagger Factory that, on every get, wraps its Context and CloudControlRepo providers in a new
 * LbMainViewModelFactory. The providers are passed on unresolved, so nothing is fetched until a
 * view model is created.
 */
package com.obrodex.audiototext.ui.main.activity;

import android.content.Context;

import com.lordatia.audiototext.cloudcontrol.repository.CloudControlRepo;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LbMainViewModelFactoryProvider implements Factory<LbMainViewModelFactory> {
    private final Provider<Context> contextProvider;
    /**
     * Provider of CloudControlRepo, handed to LbMainViewModelFactory as its second argument.
     */
    private final Provider<CloudControlRepo> httpRepositoryProvider;

    public LbMainViewModelFactoryProvider(Provider<Context> contextProvider, Provider<CloudControlRepo> httpRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.httpRepositoryProvider = httpRepositoryProvider;
    }

    @Override
    public LbMainViewModelFactory get() {
        return provide(contextProvider, httpRepositoryProvider);
    }

    /**
     * Static form of get, usable without an instance.
     */
    public static LbMainViewModelFactory provide(Provider<Context> contextProvider,
                                                 Provider<CloudControlRepo> httpRepositoryProvider) {
        return new LbMainViewModelFactory(contextProvider, httpRepositoryProvider);
    }
}
