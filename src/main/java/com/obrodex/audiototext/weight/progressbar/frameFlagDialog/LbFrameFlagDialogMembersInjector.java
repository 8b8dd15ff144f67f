package com.obrodex.audiototext.weight.progressbar.frameFlagDialog;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import dagger.MembersInjector;

/**
 * Static setters that fill the dialog's three injected fields. Each one only assigns, so a null
 * argument leaves that field null.
 */
public final class LbFrameFlagDialogMembersInjector implements MembersInjector<LbFrameFlagDialog> {
    public static void injectSecondProvider(LbFrameFlagDialog instance, EventBus eventBusProvider) {
        instance.eventBusProvider = eventBusProvider;
    }

    public static void injectFirstProvider(LbFrameFlagDialog instance, UseCaseBus transientDataProvider) {
        instance.transientDataProvider = transientDataProvider;
    }

    public static void injectThirdProvider(LbFrameFlagDialog instance, ResourceProvider resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }
}
