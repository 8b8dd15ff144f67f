/*
 * Handles Google login failures. It first closes the progress state, then shows a cancel toast for
 * GenericException; any other error gets a throttled failure toast containing the converted
 * error's message, and that message is logged.
 */
package com.lordatia.audiototext.ui.main.activity

import android.content.Intent
import com.obrodex.audiototext.network.retry.GenericException
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.string.StringUtil
import com.obrodex.audiototext.function.google.GoogleLoginViewModel
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import io.reactivex.functions.Consumer

private class GoogleLoginErrorHandler(
    private val model: GoogleLoginViewModel,
    private val activity: LbMainActivity,
    requestCode: Int,
    data: Intent,
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Posting show=false with an empty message closes the dialog driven by mLiveProgress
        // before any toast appears.
        model.mLiveProgress.setValue(ProgressDialogBean("", false))
        // A GenericException is treated as a cancellation and ends here without logging.
        if (t is GenericException) {
            CustomToast.showLongRes(activity, R.string.login_cancel)
            return
        }
        // Other throwables are converted first, so the toast and the log both use the converted
        // message.
        val e = ExceptionConverter.convert(t)
        CustomToast.showThrottledText(
            activity,
            StringUtil.getLabeledString(R.string.login_fail, e.message),
        )
        AppLogger.d(activity.getTagName(), "" + e.message)
    }
}
