/*
 * On any exception, shows a tips dialog saying the video fetch failed, with a no-op action.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.weight.dialog.showTips

internal class VideoErrorHandler(private val activity: LbMainActivity) : Function1<Exception, Unit> {
    override fun invoke(it: Exception) {
        showTips(activity, "获取视频失败", EmptyDialogAction2)
    }
}
