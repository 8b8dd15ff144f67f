/*
 * Builds LbAudioReviewViewModel with no dependencies; create ignores the SavedStateHandle and
 * returns a new instance on each call.
 */
package com.obrodex.audiototext.ui.record.activity;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

public final class LbAudioReviewViewModelFactory implements ViewModelAssistedFactory<LbAudioReviewViewModel> {
    LbAudioReviewViewModelFactory() {
    }

    @Override
    public LbAudioReviewViewModel create(SavedStateHandle input) {
        return new LbAudioReviewViewModel();
    }
}
