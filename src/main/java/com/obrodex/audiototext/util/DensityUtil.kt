package com.obrodex.audiototext.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** dp/sp to pixels; the forms without a context use the system display metrics. */
object DensityUtil {

    @JvmStatic
    fun dpFloat(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun dp(dp: Float): Int = dpFloat(dp).toInt()

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp(dp)

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = context.dpToPx(dp)

    @JvmStatic
    fun sp(sp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics).toInt()
}
