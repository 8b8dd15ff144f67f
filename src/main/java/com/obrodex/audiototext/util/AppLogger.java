package com.obrodex.audiototext.util;

import android.content.Context;
import android.util.Log;

/** The app's log: every call takes a tag (empty for the app's own) and a message. */
public final class AppLogger {
    private static String defaultTag = "AudioToText";

    private AppLogger() {
    }

    /** Takes the app's package name as the tag of calls that give none. */
    public static void init(Context context) {
        defaultTag = context.getPackageName();
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? defaultTag : tag;
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
