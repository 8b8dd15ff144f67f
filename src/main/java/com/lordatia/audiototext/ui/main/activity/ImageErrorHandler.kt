/*
 * On any exception, shows a tips dialog saying the image fetch failed; the exception itself is
 * ignored.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.weight.dialog.showTips

internal class ImageErrorHandler(private val activity: LbMainActivity) : Function1<Exception, Unit> {
    override fun invoke(it: Exception) {
        showTips(activity, "获取图片失败", EmptyDialogAction)
    }
}
