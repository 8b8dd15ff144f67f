/*
 * Finishes a Google login in the main activity by resetting the progress live data, passing the
 * returned user info to the activity's uploadProgress use case, and then showing a long success
 * toast.
 */
package com.lordatia.audiototext.ui.main.activity

import io.reactivex.functions.Consumer
import android.content.Intent
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.function.google.GoogleLoginViewModel
import com.obrodex.audiototext.network.beans.login.LoginResultBean
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R

/**
 * Called with the result of a successful Google login.
 * */
internal class GoogleLoginConsumer<T>(
    private val model: GoogleLoginViewModel,
    private val activity: LbMainActivity,
    requestCode: Int,
    data: Intent?
) : Consumer<LoginResultBean> {
    override fun accept(loginResultBean: LoginResultBean) {
        // Assigning value directly to the live data means accept has to run on the main thread.
        model.mLiveProgress.value = ProgressDialogBean("", false)
        // The user info is wrapped together with a fixed label marking it as a Google login.
        activity.uploadProgress.execute(
            UserInfoBeanUseCase(
                loginResultBean.userinfo,
                "Google登录"
            )
        )
        CustomToast.showLongRes(activity, R.string.login_success)
    }

}
