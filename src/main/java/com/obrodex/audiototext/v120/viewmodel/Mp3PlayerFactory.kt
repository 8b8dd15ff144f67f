/*
 * Builds an Mp3Player whose state callback is bound to the given view model, for use as a lazy
 * initializer.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.v120.util.Mp3Player

/**
 * Mp3Player 的创建块。
 *
 * 用于 mMp3Player 的延迟初始化，创建带状态回调的 Mp3Player。
 */
internal class Mp3PlayerFactory(
    private val viewModel: TextHandlerViewModel,
) : () -> Mp3Player {
    override fun invoke(): Mp3Player {
        return Mp3Player(Mp3PlayerStateHandler(viewModel))
    }
}
