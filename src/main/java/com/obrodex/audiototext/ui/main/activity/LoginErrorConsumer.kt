/*
 * Acts as an RxJava Consumer for login errors. It always hides the progress dialog through the
 * view model's mLiveProgress first. A GenericException is treated as a cancelled login and shows a
 * long cancel toast. Any other error is converted, shown as a throttled failure toast with its
 * message, and logged.
 */
package com.obrodex.audiototext.ui.main.activity

import android.content.Intent
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.function.google.GoogleLoginViewModel
import com.obrodex.audiototext.network.retry.GenericException
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.string.StringUtil
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import io.reactivex.functions.Consumer

internal class LoginErrorConsumer<T>(private val model: GoogleLoginViewModel, private val activity: LbMainActivity, requestCode: Int, data: Intent?) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Placed before the branch so the dialog closes for every error type.
        model.mLiveProgress.value = ProgressDialogBean("", false)
        if (e is GenericException) {
            CustomToast.showLongRes(activity, R.string.login_cancel)
        } else {
            val converterException = ExceptionConverter.convert(e)
            CustomToast.showThrottledText(activity, StringUtil.getLabeledString(R.string.login_fail, converterException.message))
            // Prefixing with an empty string turns a null message into the text "null" before
            // logging.
            AppLogger.error(LbMainActivity.getLogTag(this.activity), "" + converterException.message)
        }
    }

}
