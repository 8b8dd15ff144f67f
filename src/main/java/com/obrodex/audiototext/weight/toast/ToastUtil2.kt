package com.obrodex.audiototext.weight.toast

import android.content.Context

/** The screens' short toasts, shown through CustomToast's shared toast. */
object ToastUtil2 {
    @JvmStatic
    fun showMessage(context: Context?, message: String?) = CustomToast.showShortText(context, message)

    /** A ToastEvent's "duration" carries the string resource of its text. */
    @JvmStatic
    fun showWithDuration(context: Context?, textRes: Int) = CustomToast.showShortRes(context, textRes)
}
