/*
 * An RxJava consumer that logs a failed throwable's message under the review activity tag; a null
 * message prints as null.
 */
package com.obrodex.audiototext.ui.record.activity

import com.obrodex.audiototext.util.AppLogger
import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        AppLogger.log("AudioReviewActivity", "一键操作 ${e.message}")
    }
}
