/*
 * RxJava consumer that logs each one-key operation event and routes it to the login model
 * according to its type.
 */
package com.lordatia.audiototext.ui.main.activity

import io.reactivex.functions.Consumer
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.util.AppLogger

internal class OneKeyOperateConsumer(private val activity: LbMainActivity) : Consumer<OneKeyOperateUseCase> {
    override fun accept(t: OneKeyOperateUseCase) {
        AppLogger.i(activity.getTagName(), "一键操作 " + t);
        // Only OneKeyBind goes to login; every other type, whatever it is, falls through to
        // oneKeyLogin.
        if (t.type == AliLoginType.OneKeyBind) {
            activity.getLoginModel().login(activity, AliLoginType.OneKeyBind)
        } else {
            // 一键登录
            activity.getLoginModel().oneKeyLogin(activity, AliLoginType.OneKeyLogin)
        }
    }
}
