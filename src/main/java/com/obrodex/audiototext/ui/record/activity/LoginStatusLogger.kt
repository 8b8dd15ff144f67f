/*
 * An RxJava consumer that writes each received result type to the app log under the review
 * activity tag, using its string form.
 */
package com.obrodex.audiototext.ui.record.activity

import com.obrodex.audiototext.data.enums.EnResultType
import com.obrodex.audiototext.util.AppLogger
import io.reactivex.functions.Consumer

internal object LoginStatusLogger : Consumer<EnResultType> {
    override fun accept(type: EnResultType) {
        AppLogger.log("AudioReviewActivity", "登录 $type")
    }
}
