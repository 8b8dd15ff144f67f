/*
 * Runs the wrapped action only if more than 600 ms have passed since the previous call to
 * invokeIfNotRapid.
 */
package com.obrodex.audiototext.ext.view

import android.os.SystemClock

/**
 * 包装一个动作，在防抖间隔内的重复调用会被忽略
 */
class ThrottledAction(private val action: () -> Unit) {

    companion object {
        // 防抖动间隔时间，单位：毫秒
        private const val DEBOUNCE_INTERVAL_MS = 600L
    }

    private var lastClickTime: Long = 0

    fun invokeIfNotRapid() {
        val now = SystemClock.elapsedRealtime()
        val canInvoke = now - lastClickTime > DEBOUNCE_INTERVAL_MS
        // Updated even for skipped calls, so calls that keep arriving within 600 ms of each other
        // are all skipped.
        lastClickTime = now
        if (canInvoke) {
            action()
        }
    }
}
