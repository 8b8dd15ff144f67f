/*
 * Logs each login result type, then posts empty message 1 to the activity's UI handler, whatever
 * the type is.
 */
package com.lordatia.audiototext.ui.main.activity

import io.reactivex.functions.Consumer
import com.obrodex.audiototext.data.enums.EnResultType
import com.obrodex.audiototext.util.AppLogger

internal class LoginTypeConsumer<T>(
    private val activity: LbMainActivity
) : Consumer<EnResultType> {
    override fun accept(type: EnResultType) {
        AppLogger.log(activity.TAG, "登录 $type")
        activity.uiHandler.sendEmptyMessage(1)
    }
}
