/*
 * Converts dp to whole pixels using the display metrics, from either a Context or a View.
 */
package com.obrodex.audiototext.util

import android.content.Context
import android.util.TypedValue
import android.view.View

fun Context.dpToPx(dp: Float): Int {
    // toInt truncates: 3 dp at density 2.75 is 8.25, which gives 8.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
}

fun View.viewDpToPx(dp: Float): Int {
    return context.dpToPx(dp)
}
