package com.obrodex.audiototext.weight.toast

import android.content.Context
import androidx.annotation.StringRes

/** The screens' toasts by text or string resource, shown through CustomToast. */
object ToastUtil {
    @JvmStatic
    fun show(context: Context?, @StringRes textRes: Int) = CustomToast.showShortRes(context, textRes)

    @JvmStatic
    fun show(context: Context?, text: String?) = CustomToast.showShortText(context, text)

    @JvmStatic
    fun showMessage(context: Context?, @StringRes textRes: Int) = CustomToast.showShortRes(context, textRes)

    @JvmStatic
    fun showShort(context: Context?, @StringRes textRes: Int) = CustomToast.showShortRes(context, textRes)

    @JvmStatic
    fun showLong(context: Context?, @StringRes textRes: Int) = CustomToast.showLongRes(context, textRes)

    /** Hides the shared toast (a screen that closes calls it). */
    @JvmStatic
    fun cancel() = CustomToast.cancelToast()
}
