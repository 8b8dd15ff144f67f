package com.obrodex.audiototext.utils.lifecycle

import com.obrodex.audiototext.util.AppLogger

/** Called by a screen as it finishes (the prompter, after it has stopped its recorder). */
object PageFinishHelper {
    fun onFinish() {
        AppLogger.d("PageFinishHelper", "onFinish")
    }
}
