/*
 * Runs the progress-filling task through the view model's call wrapper; Mp3PlayerStateHandler
 * launches it on Main when playback completes.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.v120.util.PlayState

/**
 * 进入协程执行的启动块。
 *
 * 这里只负责调用进度任务。
 */
internal class Mp3PlayerStateCoroutine(
    private val viewModel: TextHandlerViewModel,
    private val state: PlayState,
) {
    suspend operator fun invoke() {
        viewModel.call { Mp3PlayerProgressBlock(viewModel, state).invoke() }
    }
}
