package com.obrodex.audiototext.weight.progressbar.frameFlagDialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;

public final class LbFrameFlagViewModelAssistedFactory implements ViewModelAssistedFactory<LbFrameFlagViewModel> {
    private final xIoh.fXDn.fXDn<UseCaseBus> firstProvider;
    private final xIoh.fXDn.fXDn<EventBus> secondProvider;
    private final xIoh.fXDn.fXDn<ResourceProvider> thirdProvider;

    @Override // androidx.hilt.lifecycle.ViewModelAssistedFactory
    public LbFrameFlagViewModel create(SavedStateHandle handle) {
        return new LbFrameFlagViewModel(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
    }

    LbFrameFlagViewModelAssistedFactory(xIoh.fXDn.fXDn<UseCaseBus> firstProvider, xIoh.fXDn.fXDn<EventBus> secondProvider, xIoh.fXDn.fXDn<ResourceProvider> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }
}
