/*
 * Adds two Activity extensions that show a string resource through CustomToast: a long toast, or a
 * throttled one.
 */
package com.obrodex.audiototext.ui.base.activity

import android.app.Activity
import com.obrodex.audiototext.weight.toast.CustomToast

fun Activity.showToast(messageResId: Int) {
    CustomToast.showLongRes(this, messageResId)
}

fun Activity.showSingleToast(messageResId: Int) {
    CustomToast.showThrottledRes(this, messageResId)
}
