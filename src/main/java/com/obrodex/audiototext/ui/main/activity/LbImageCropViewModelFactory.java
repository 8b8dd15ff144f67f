/*
 * Builds an LbImageCropViewModel from a Context and a UseCaseBus. Both are pulled from their
 * providers inside create, so each view model gets whatever the providers return at that moment,
 * and the SavedStateHandle is ignored.
 */
package com.obrodex.audiototext.ui.main.activity;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.UseCaseBus;

import javax.inject.Provider;

public final class LbImageCropViewModelFactory implements ViewModelAssistedFactory<LbImageCropViewModel> {
    private final Provider<Context> contextProvider;

    /**
     * Supplies the UseCaseBus passed as the second constructor argument.
     */
    private final Provider<UseCaseBus> imageCropRepoProvider;

    LbImageCropViewModelFactory(Provider<Context> contextProvider, Provider<UseCaseBus> imageCropRepoProvider) {
        this.contextProvider = contextProvider;
        this.imageCropRepoProvider = imageCropRepoProvider;
    }

    @Override
    public LbImageCropViewModel create(SavedStateHandle handle) {
        return new LbImageCropViewModel(this.contextProvider.get(), this.imageCropRepoProvider.get());
    }
}
