package com.obrodex.audiototext.network.request.login.qq

import android.app.Activity
import android.content.Intent
import com.lordatia.audiototext.R
import com.obrodex.audiototext.data.enums.EnResultType
import com.obrodex.audiototext.data.usecase.login.LoginModelResultUseCase
import com.obrodex.audiototext.exception.AppException
import io.reactivex.subjects.PublishSubject

/**
 * QQ sign-in. The QQ SDK is not part of this build (a sign-in service: plain stand-in), so a login
 * request always ends as a failure "QQ is not installed" (AppException code -5200002).
 */
class QqLoginModel {

    val resultSubject: PublishSubject<LoginModelResultUseCase> = PublishSubject.create()

    fun requestLogin(activity: Activity) {
        val error = AppException(activity.getString(R.string.qq_is_not_install), -5200002)
        resultSubject.onNext(LoginModelResultUseCase(EnResultType.FAIL, error))
    }

    /** Nothing to forward: no QQ login screen was opened. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
