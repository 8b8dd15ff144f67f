/*
 * RxJava consumer that logs a refresh-login-status event and sends empty message 1 to the
 * activity's UI handler without reading the use case.
 */
package com.lordatia.audiototext.ui.main.activity

import io.reactivex.functions.Consumer
import com.obrodex.audiototext.data.usecase.request.RefreshLoginStatusUseCase
import com.obrodex.audiototext.util.AppLogger

internal class RefreshLoginStatusConsumer(private val activity: LbMainActivity) : Consumer<RefreshLoginStatusUseCase> {
    override fun accept(useCase: RefreshLoginStatusUseCase) {
        AppLogger.i(activity.getTagName(), "刷新登录状态")
        activity.getUiHandler().sendEmptyMessage(1)
    }
}
