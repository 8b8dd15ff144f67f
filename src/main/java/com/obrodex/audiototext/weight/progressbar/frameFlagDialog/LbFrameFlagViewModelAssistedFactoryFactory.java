package com.obrodex.audiototext.weight.progressbar.frameFlagDialog;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;

public final class LbFrameFlagViewModelAssistedFactoryFactory implements e7Oj.nkDJ.tVaW<LbFrameFlagViewModelAssistedFactory> {
    /**
     * Each call builds a new factory that holds the providers. Nothing is resolved from them until
     * that factory's create runs.
     */
    public static LbFrameFlagViewModelAssistedFactory create(xIoh.fXDn.fXDn<UseCaseBus> firstProvider, xIoh.fXDn.fXDn<EventBus> secondProvider, xIoh.fXDn.fXDn<ResourceProvider> thirdProvider) {
        return new LbFrameFlagViewModelAssistedFactory(firstProvider, secondProvider, thirdProvider);
    }
}
