/*
 * Converts dp and sp to pixels through TypedValue; the float form is exact and the int forms are
 * rounded.
 */
package com.obrodex.audiototext.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** dp and sp to pixels, by the screen's density (or a context's). */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static float dpFloat(float dp) {
        // System metrics ignore any density override of an app or activity context; dpToPx with a
        // context uses that context's metrics instead.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int dp(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 3 dp is 4.5 px
        // and becomes 5.
        return (int) (dpFloat(dp) + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }
}
