package com.obrodex.audiototext.ui.main.activity;

import android.content.Context;

import com.obrodex.audiototext.core.UseCaseBus;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Hands the app component the image-crop view model's assisted factory (whose constructor is
 * package-private), built over the component's context and use-case bus providers.
 */
public final class LbImageCropViewModelFactoryProvider implements Factory<LbImageCropViewModelFactory> {
    private final Provider<Context> contextProvider;
    private final Provider<UseCaseBus> useCaseBusProvider;

    public LbImageCropViewModelFactoryProvider(Provider<Context> contextProvider, Provider<UseCaseBus> useCaseBusProvider) {
        this.contextProvider = contextProvider;
        this.useCaseBusProvider = useCaseBusProvider;
    }

    @Override
    public LbImageCropViewModelFactory get() {
        return new LbImageCropViewModelFactory(contextProvider, useCaseBusProvider);
    }
}
