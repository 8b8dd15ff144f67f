/*
 * Builds LbAudioFileSelectViewModel instances for Hilt's ViewModel factory. Each create call pulls
 * a Context and a UseCaseBus from the injected providers and passes them to the view model
 * constructor.
 */
package com.obrodex.audiototext.ui.file.activity;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import com.obrodex.audiototext.core.UseCaseBus;

public final class AudioFileSelectViewModelFactory implements ViewModelAssistedFactory<LbAudioFileSelectViewModel> {
    private final Provider<Context> contextProvider;
    private final Provider<UseCaseBus> repositoryProvider;

    AudioFileSelectViewModelFactory(Provider<Context> contextProvider,
                                    Provider<UseCaseBus> repositoryProvider){
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LbAudioFileSelectViewModel create(SavedStateHandle handle) {
        // The SavedStateHandle is not passed on. Both providers are asked again on every call, so
        // whether instances are shared depends on how they are bound.
        return new LbAudioFileSelectViewModel(this.contextProvider.get(),this.repositoryProvider.get());
    }
}
