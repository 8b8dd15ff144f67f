package com.fenvavan.solnero.utils;

import android.content.Context;

public final class ThemeUtil {
    private ThemeUtil() {
    }

    /** Applies the theme (a style resource id) to the context. */
    public static void setBaseTheme(Context context, int styleId) {
        context.setTheme(styleId);
    }
}
