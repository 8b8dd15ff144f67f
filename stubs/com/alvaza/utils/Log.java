/* Replaces com.alvaza.utils.Log of the unserved media engine: forwards to android.util.Log. */
package com.alvaza.utils;

public final class Log {
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }

    public static void e(String tag, String msg) { android.util.Log.e(tag, msg); }

    public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }

    public static void w(String tag, String msg) { android.util.Log.w(tag, msg); }
}
