/*
 * Wraps Log.d so debug output can be switched off with a package-visible flag.
 */
package com.cylavio.wenldbanner;

import android.util.Log;

public class BannerLog {
    static boolean debugEnabled = true;

    public static int debug(String tag, String msg) {
        if (!debugEnabled)
            return 0;
        return Log.d(tag, msg);
    }
}
