/*
 * Dagger Factory that yields LbFrameFlagViewModelAssistedFactory objects wired to the same three
 * providers. Nothing is cached: each get builds a new assisted factory, and the static create lets
 * code build one without an instance of this class.
 */
package com.obrodex.audiototext.weight.progressbar.frameFlagDialog;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LbFrameFlagViewModelAssistedFactoryFactory implements Factory<LbFrameFlagViewModelAssistedFactory> {
    private final Provider<UseCaseBus> firstProvider;
    private final Provider<EventBus> secondProvider;
    private final Provider<ResourceProvider> thirdProvider;

    public LbFrameFlagViewModelAssistedFactoryFactory(Provider<UseCaseBus> firstProvider, Provider<EventBus> secondProvider, Provider<ResourceProvider> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public LbFrameFlagViewModelAssistedFactory get() {
        // The providers are passed on without being read; their values are fetched later, when the
        // assisted factory's create runs.
        return create(firstProvider, secondProvider, thirdProvider);
    }

    public static LbFrameFlagViewModelAssistedFactory create(Provider<UseCaseBus> firstProvider, Provider<EventBus> secondProvider, Provider<ResourceProvider> thirdProvider) {
        return new LbFrameFlagViewModelAssistedFactory(firstProvider, secondProvider, thirdProvider);
    }
}
