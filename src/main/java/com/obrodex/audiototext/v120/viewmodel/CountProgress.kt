package com.obrodex.audiototext.v120.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.countProgress(model: DubbingTextHandlerViewModel) {
    model.call {
        // Keep posting the player progress while the launching scope is active
        while (isActive) {
            // postValue lets the loop publish from a background thread; LiveData keeps only the
            // latest pending value.
            model.mPlayProgress.postValue(model.playerProgress)
        }
    }
}
