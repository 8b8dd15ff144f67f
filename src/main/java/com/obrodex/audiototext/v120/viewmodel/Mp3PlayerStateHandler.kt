/*
 * Responds to player state changes by starting or cancelling the view model's progress job and
 * updating the play-button state.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.v120.util.PlayState
import kotlinx.coroutines.Dispatchers

/**
 * mMp3Player 的状态回调。
 */
internal class Mp3PlayerStateHandler(
    private val viewModel: TextHandlerViewModel,
) : (PlayState) -> Unit {
    override fun invoke(state: PlayState) {
        when (state) {
            PlayState.STATE_PLAYING -> {
                viewModel.countProgress()
                // Setting value directly, instead of posting it, assumes the player calls back on
                // the main thread.
                viewModel.mLivePlayBtnState.value = state
            }
            PlayState.STATE_PAUSE -> {
                viewModel.mProgressJob?.cancel()
                viewModel.mLivePlayBtnState.value = state
            }
            PlayState.STATE_COMPLETE -> {
                // On completion the button state is not set here; it is posted only after the
                // progress task has filled the bar.
                viewModel.mProgressJob?.cancel()
                viewModel.launch(Dispatchers.Main) { Mp3PlayerStateCoroutine(viewModel, state).invoke() }
            }
            else -> {}
        }
    }
}
