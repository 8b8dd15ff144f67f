/*
 * Offers the Google sign-in calls but completes neither: startGoogleLogin always throws, and
 * onActivityResult always returns an Observable that fails with CancelException, whatever the
 * request code or intent.
 */
package com.obrodex.audiototext.function.google

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.base.exception.CancelException
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.network.beans.login.LoginResultBean
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import io.reactivex.Observable

/**
 * Google登录VM类
 */
class GoogleLoginViewModel : LbBaseViewModel() {

    val mLiveProgress = MutableLiveData<ProgressDialogBean>()

    fun startGoogleLogin(activity: Activity) {
        throw Exception("非Google渠道，调用Google登录")
    }

    fun onActivityResult(
        requestCode: Int, intent: Intent?
    ): Observable<LoginResultBean> {
        return Observable.error(CancelException())
    }

    companion object {

        /**
         * Only request code 10010 matches, so callers can tell that activity result apart from
         * others.
         */
        fun isRequestCode(requestCode: Int): Boolean {
            return 10010 == requestCode
        }
    }

}
