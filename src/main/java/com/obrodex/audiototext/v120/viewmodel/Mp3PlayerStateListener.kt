/*
 * Player state callback that keeps the view model in step: playing starts progress counting, while
 * pause or completion cancels the progress job.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.v120.util.PlayState
import kotlinx.coroutines.cancel

internal class Mp3PlayerStateListener(private val initializer: Mp3PlayerInitializer) :
    (PlayState) -> Unit {
    override fun invoke(state: PlayState) {
        when (state) {
            PlayState.STATE_PLAYING -> {
                initializer.viewModel.countProgress()
            }

            PlayState.STATE_PAUSE, PlayState.STATE_COMPLETE -> {
                initializer.viewModel.mProgressJob?.cancel("")
            }

            else -> {}
        }
        // Every state, including ones with no branch, is then published to mLivePlayBtnState.
        initializer.viewModel.mLivePlayBtnState.value = state
    }
}
