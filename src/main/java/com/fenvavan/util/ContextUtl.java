package com.fenvavan.util;

import android.content.Context;

/** The application context the tools' helpers use. */
public final class ContextUtl {
    private static Context context;

    private ContextUtl() {
    }

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
