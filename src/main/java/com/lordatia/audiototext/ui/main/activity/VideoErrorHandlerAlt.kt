/*
 * Same as VideoErrorHandler, but passes EmptyDialogAction3 as the dialog's no-op action.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.weight.dialog.showTips

internal class VideoErrorHandlerAlt(private val activity: LbMainActivity) : Function1<Exception, Unit> {
    override fun invoke(it: Exception) {
        showTips(activity, "获取视频失败", EmptyDialogAction3)
    }
}
