package com.obrodex.audiototext.ui.record.activity;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;

import com.obrodex.audiototext.core.ResourceProvider;

import javax.inject.Provider;

/** The audio detail screen's view model factories, for the app component (their constructors are package-private). */
public final class ReviewViewModelFactories {
    private ReviewViewModelFactories() {
    }

    public static Provider<ViewModelAssistedFactory<LbAudioReviewViewModel>> review() {
        return LbAudioReviewViewModelFactory::new;
    }

    public static Provider<ViewModelAssistedFactory<LbWaveViewModel>> wave() {
        return WaveViewModelFactory::new;
    }

    public static Provider<ViewModelAssistedFactory<LbAudioReviewDialogsViewModel>> dialogs(
            Provider<Context> context, Provider<ResourceProvider> resources) {
        return () -> new LbAudioReviewDialogsViewModelFactory(context, resources);
    }
}
