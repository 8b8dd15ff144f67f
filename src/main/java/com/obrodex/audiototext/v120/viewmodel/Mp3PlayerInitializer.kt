/*
 * Factory that builds an Mp3Player whose state listener reaches the view model through this
 * initializer.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.v120.util.Mp3Player

internal class Mp3PlayerInitializer(
    internal val viewModel: DubbingTextHandlerViewModel
) : () -> Mp3Player {
    override fun invoke() = Mp3Player(
        Mp3PlayerStateListener(this)
    )
}
