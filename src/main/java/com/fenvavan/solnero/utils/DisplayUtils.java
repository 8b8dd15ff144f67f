/*
 * Converts dp to pixels by the display density, rounded: 10 dp at density 2.75 gives 28 px.
 */
package com.fenvavan.solnero.utils;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
