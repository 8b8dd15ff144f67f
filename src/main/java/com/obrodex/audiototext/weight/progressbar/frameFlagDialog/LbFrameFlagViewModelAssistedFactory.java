/*
 * Builds an LbFrameFlagViewModel for Hilt's ViewModel factory from three providers. Each create
 * call fetches fresh values from them, so whether two view models share an instance depends on how
 * the providers are scoped.
 */
package com.obrodex.audiototext.weight.progressbar.frameFlagDialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import javax.inject.Provider;

public final class LbFrameFlagViewModelAssistedFactory implements ViewModelAssistedFactory<LbFrameFlagViewModel> {
    private final Provider<UseCaseBus> firstProvider;
    private final Provider<EventBus> secondProvider;
    private final Provider<ResourceProvider> thirdProvider;

    @Override // androidx.hilt.lifecycle.ViewModelAssistedFactory
    public LbFrameFlagViewModel create(SavedStateHandle handle) {
        // The argument order must match the LbFrameFlagViewModel constructor: UseCaseBus,
        // EventBus, ResourceProvider.
        return new LbFrameFlagViewModel(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
    }

    /**
     * Package-private, so instances are built from inside this package, as
     * LbFrameFlagViewModelAssistedFactoryFactory.create does.
     */
    LbFrameFlagViewModelAssistedFactory(Provider<UseCaseBus> firstProvider, Provider<EventBus> secondProvider, Provider<ResourceProvider> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }
}
