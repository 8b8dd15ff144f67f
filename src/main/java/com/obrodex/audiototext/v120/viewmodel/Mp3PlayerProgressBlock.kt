/*
 * Moves the view model's shared playerProgress up to its duration in steps, posting each step, and
 * then posts the final play state.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.v120.util.PlayState
import kotlinx.coroutines.delay

/**
 * Mp3 播放进度任务。
 *
 * 播放完成后进度需要补满，再刷新播放按钮状态。
 */
internal class Mp3PlayerProgressBlock(
    private val viewModel: TextHandlerViewModel,
    private val state: PlayState,
) {
    suspend operator fun invoke() {
        val playerProgress = viewModel.playerProgress
        // Each pass adds 10 and waits 5 ms, so 1000 remaining units take 100 posts; progress can
        // end less than 10 past duration.
        while (playerProgress.progress < playerProgress.duration) {
            playerProgress.progress += 10
            viewModel.mPlayProgress.postValue(playerProgress)
            delay(5)
        }
        viewModel.mLivePlayBtnState.postValue(state)
    }
}
