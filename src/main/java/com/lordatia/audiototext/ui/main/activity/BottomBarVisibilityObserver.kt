/*
 * Responds to bottom bar visibility events: a visible bar refreshes the file lists, while a hidden
 * bar refreshes only the audio list.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.data.usecase.BottomBarVisibleUseCase
import io.reactivex.functions.Consumer

private class BottomBarVisibilityObserver(private val activity: LbMainActivity) : Consumer<BottomBarVisibleUseCase> {
    override fun accept(useCase: BottomBarVisibleUseCase) {
        // The visibility flag is the use case's first component.
        val (visible) = useCase
        if (visible) {
            activity.refreshFileLists()
        } else {
            activity.refreshAudioList()
        }
    }
}
