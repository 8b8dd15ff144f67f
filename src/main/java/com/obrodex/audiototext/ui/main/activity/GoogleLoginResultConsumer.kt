/*
 * Handles each LoginResultBean from an Rx stream: it updates the login view model's progress
 * state, hands the returned user info to the activity's user view model labelled as a Google
 * login, then shows a success toast.
 */
package com.obrodex.audiototext.ui.main.activity

import android.content.Intent
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.function.google.GoogleLoginViewModel
import com.obrodex.audiototext.network.beans.login.LoginResultBean
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import io.reactivex.functions.Consumer

/**
 * Google登陆数据消费
 */
internal class GoogleLoginResultConsumer<T>(
    private val model: GoogleLoginViewModel,
    private val activity: LbMainActivity,
    i: Int, intent: Intent
) : Consumer<LoginResultBean> {
    override fun accept(loginResultBean: LoginResultBean) {
        // Assigning LiveData.value must happen on the main thread, so the stream has to deliver
        // results here on it.
        model.mLiveProgress.value = ProgressDialogBean("", false)
        activity.userInfoViewModel.updateUserInfo(UserInfoBeanUseCase(loginResultBean.userinfo, "Google登录"))
        CustomToast.show(activity, R.string.login_success)
    }
}
