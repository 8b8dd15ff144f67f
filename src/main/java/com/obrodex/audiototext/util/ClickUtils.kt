package com.obrodex.audiototext.util

import android.os.SystemClock

/**
 * One app-wide guard against repeated taps. A tap is "fast" when it comes within the interval after the last tap that was let
 * through; fast taps are not recorded, so steady tapping still passes once per interval.
 */
object ClickUtils {

    private const val DEFAULT_INTERVAL_MS = 500L

    private var lastClickTime = 0L
    private var clicked = false

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun isFastClick(intervalMs: Long = DEFAULT_INTERVAL_MS): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (clicked && now - lastClickTime < intervalMs) {
            return true
        }
        clicked = true
        lastClickTime = now
        return false
    }

    /** The opposite answer of [isFastClick]: true lets the tap through (and records it). */
    @JvmStatic
    @JvmOverloads
    fun isAllowClick(intervalMs: Long = DEFAULT_INTERVAL_MS): Boolean = !isFastClick(intervalMs)
}
