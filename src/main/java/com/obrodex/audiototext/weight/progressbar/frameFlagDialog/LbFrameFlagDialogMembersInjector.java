/*
 * Fills three fields of LbFrameFlagDialog from providers: the UseCaseBus goes into
 * transientDataProvider, the EventBus into eventBusProvider and the ResourceProvider into
 * resourceProvider. injectMembers fetches each value at call time, and the static setters let a
 * caller set one field on its own.
 */
package com.obrodex.audiototext.weight.progressbar.frameFlagDialog;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LbFrameFlagDialogMembersInjector implements MembersInjector<LbFrameFlagDialog> {
    private final Provider<UseCaseBus> firstProvider;
    private final Provider<EventBus> secondProvider;
    private final Provider<ResourceProvider> thirdProvider;

    public LbFrameFlagDialogMembersInjector(Provider<UseCaseBus> firstProvider, Provider<EventBus> secondProvider, Provider<ResourceProvider> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public void injectMembers(LbFrameFlagDialog instance) {
        // Each provider's get is called once per injectMembers call, in this order.
        injectFirstProvider(instance, firstProvider.get());
        injectSecondProvider(instance, secondProvider.get());
        injectThirdProvider(instance, thirdProvider.get());
    }

    /**
     * Writes the EventBus to the field eventBusProvider.
     */
    public static void injectSecondProvider(LbFrameFlagDialog instance, EventBus eventBusProvider) {
        instance.eventBusProvider = eventBusProvider;
    }

    /**
     * Writes the UseCaseBus to the field transientDataProvider.
     */
    public static void injectFirstProvider(LbFrameFlagDialog instance, UseCaseBus transientDataProvider) {
        instance.transientDataProvider = transientDataProvider;
    }

    public static void injectThirdProvider(LbFrameFlagDialog instance, ResourceProvider resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }
}
