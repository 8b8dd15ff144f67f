package com.obrodex.audiototext.function.shence

import android.os.SystemClock
import com.solnero.sensors.bean.HdTaskResult

/**
 * Reports the app's main functions (recording to text, translation, video to audio...) as tasks
 * with their duration in seconds: timed from onStart to onStop, or from given start/end times.
 */
class MainFunctionReporter private constructor() {
    private val starts = HashMap<String, Long>()

    @Synchronized
    fun onStart(functionName: String) {
        starts[functionName] = SystemClock.elapsedRealtime()
    }

    /** Sends the task once per start; a stop without a start goes out with no duration (-1). */
    @Synchronized
    fun onStop(functionName: String, result: HdTaskResult) {
        val start = starts.remove(functionName)
        val elapsed = if (start == null) -1f else (SystemClock.elapsedRealtime() - start) / 1000f
        trackTask(functionName, elapsed, result)
    }

    /** For work timed elsewhere (e.g. a server task): both times in milliseconds on one clock. */
    fun onReport(functionName: String, result: HdTaskResult, startMs: Long, endMs: Long) {
        val elapsed = if (startMs <= 0 || endMs < startMs) -1f else (endMs - startMs) / 1000f
        trackTask(functionName, elapsed, result)
    }

    companion object {
        private val INSTANCE = MainFunctionReporter()

        @JvmStatic
        fun getInstance(): MainFunctionReporter = INSTANCE
    }
}
