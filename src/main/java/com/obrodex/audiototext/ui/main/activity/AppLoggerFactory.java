/*
 * Dagger factory that builds an LbImageCropViewModelFactory. It hands over the Context and
 * UseCaseBus providers themselves, not values taken from them, so nothing is resolved when the
 * factory is created.
 */
package com.obrodex.audiototext.ui.main.activity;

import android.content.Context;
import com.obrodex.audiototext.core.UseCaseBus;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AppLoggerFactory implements Factory<LbImageCropViewModelFactory> {
    private final Provider<Context> contextProvider;
    private final Provider<UseCaseBus> useCaseBusProvider;

    public AppLoggerFactory(Provider<Context> contextProvider, Provider<UseCaseBus> useCaseBusProvider) {
        this.contextProvider = contextProvider;
        this.useCaseBusProvider = useCaseBusProvider;
    }

    @Override
    public LbImageCropViewModelFactory get() {
        // Each call constructs a new LbImageCropViewModelFactory; nothing is cached or scoped in
        // this class.
        return newInstance(contextProvider, useCaseBusProvider);
    }

    public static LbImageCropViewModelFactory newInstance(Provider<Context> contextProvider, Provider<UseCaseBus> useCaseBusProvider) {
        return new LbImageCropViewModelFactory(contextProvider, useCaseBusProvider);
    }
}
