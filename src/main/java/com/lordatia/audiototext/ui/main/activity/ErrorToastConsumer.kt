package com.lordatia.audiototext.ui.main.activity

import io.reactivex.functions.Consumer
import com.obrodex.audiototext.util.AppLogger

// Logs errors raised by the one-click operation under the activity's tag.
class ErrorToastConsumer(private val activity: LbMainActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Logs only the throwable's string form, giving class and message but no stack trace.
        AppLogger.e(LbMainActivity.getTagName(activity), "一键操作 $throwable")
    }
}
