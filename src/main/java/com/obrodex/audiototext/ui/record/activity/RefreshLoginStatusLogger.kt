/*
 * An RxJava consumer that logs one fixed line under the review activity tag whenever a
 * refresh-login use case is emitted, ignoring the object's contents.
 */
package com.obrodex.audiototext.ui.record.activity

import com.obrodex.audiototext.data.usecase.request.RefreshLoginStatusUseCase
import com.obrodex.audiototext.util.AppLogger
import io.reactivex.functions.Consumer

internal object RefreshLoginStatusLogger : Consumer<RefreshLoginStatusUseCase> {
    override fun accept(t: RefreshLoginStatusUseCase) {
        AppLogger.log("AudioReviewActivity", "刷新登录状态")
    }
}
