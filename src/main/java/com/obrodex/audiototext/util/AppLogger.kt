/*
 * Sends every log call, under many alias names, into one write method. That method prints to
 * logcat and, after init has run, appends a timestamped line to that day's file. init only sets
 * the folder, so calls made before it reach logcat alone.
 */
package com.obrodex.audiototext.util

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's log: every line goes to logcat and, once init has run, is also appended to a file of
 * the day in externalCacheDir/HdLog (the folder the log screen lists).
 */
object AppLogger {

    private var logDir: File? = null

    @JvmStatic
    fun init(context: Context) {
        // Falls back to the internal cache when no external cache is available, so init still gets
        // a folder.
        val cache = context.externalCacheDir ?: context.cacheDir
        logDir = File(cache, "HdLog").apply { mkdirs() }
    }

    @JvmStatic fun v(tag: String?, msg: String?) = write(Log.VERBOSE, tag, msg)
    @JvmStatic fun verbose(tag: String?, msg: String?) = write(Log.VERBOSE, tag, msg)
    @JvmStatic fun d(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun debug(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun logDebug(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun log(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun print(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun i(tag: String?, msg: String?) = write(Log.INFO, tag, msg)
    @JvmStatic fun info(tag: String?, msg: String?) = write(Log.INFO, tag, msg)
    @JvmStatic fun logInfo(tag: String?, msg: String?) = write(Log.INFO, tag, msg)
    @JvmStatic fun logRequest(tag: String?, msg: String?) = write(Log.INFO, tag, "request $msg")
    @JvmStatic fun logResponse(tag: String?, msg: String?) = write(Log.INFO, tag, "response $msg")
    @JvmStatic fun w(tag: String?, msg: String?) = write(Log.WARN, tag, msg)
    @JvmStatic fun warn(tag: String?, msg: String?) = write(Log.WARN, tag, msg)
    @JvmStatic fun e(tag: String?, msg: String?) = write(Log.ERROR, tag, msg)
    @JvmStatic fun error(tag: String?, msg: String?) = write(Log.ERROR, tag, msg)
    @JvmStatic fun logError(tag: String?, msg: String?) = write(Log.ERROR, tag, msg)

    /**
     * A null tag becomes empty and a null message becomes the text null, so a line is always
     * printed.
     */
    private fun write(level: Int, tag: String?, msg: String?) {
        val t = tag ?: ""
        val m = msg ?: "null"
        Log.println(level, t, m)
        val dir = logDir ?: return
        try {
            val now = Date()
            // New formatters are made per call because SimpleDateFormat is not thread-safe. The
            // day string names the file, so each calendar day starts a new one.
            val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(now)
            val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
            // The lock covers only the append, so lines from different threads land whole. The
            // true argument opens the file for appending.
            synchronized(this) {
                FileWriter(File(dir, "$day.log"), true).use { it.write("$time $t: $m\n") }
            }
        } catch (e: Exception) {
            // This warning uses Log directly instead of write, and the exception is not rethrown,
            // so a failed file write never reaches the caller.
            Log.w("AppLogger", "log file: " + e.message)
        }
    }
}
