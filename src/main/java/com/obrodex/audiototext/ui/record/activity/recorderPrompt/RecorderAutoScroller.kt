/*
 * Persists the prompter's start delay and speed level in a private SharedPreferences file and
 * drives scrolling with a Handler message chain. startScroll saves both values, configures
 * ScrollHandler, clears pending messages and posts message 0 after the delay. Each handled message
 * scrolls one step and schedules message 1, which repeats the step. stopScroll removes both kinds
 * of message, which ends the chain.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt

import android.content.Context
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.widget.ScrollView

import androidx.core.content.edit

import com.obrodex.audiototext.util.AppLogger

import java.util.concurrent.TimeUnit

class RecorderAutoScroller(context: Context, private val scrollView: ScrollView) {

    private val prefs = context.getSharedPreferences("RecorderAutoScroller", Context.MODE_PRIVATE)
    /**
     * Handler() with no looper binds to the creating thread's looper, so the scroller must be
     * built on the thread that owns the ScrollView.
     */
    private val scrollHandler = ScrollHandler(scrollView)

    /**
     * Despite its key, this holds the speed level that startScroll stores, default 10.
     */
    val scrollHeightPx: Int get() = prefs.getInt("scroll.scrollHeightPx", 10)
    val delaySecond: Int get() = prefs.getInt("scroll.delaySecond", 5)

    private fun saveConfig(delaySecond: Int, scrollLevel: Int) {
        prefs.edit {
            putInt("scroll.delaySecond", delaySecond)
            putInt("scroll.scrollHeightPx", scrollLevel)
        }
    }

    fun setScrollHeightPx(value: Int) {
        prefs.edit {
            putInt("scroll.scrollHeightPx", value)
        }
    }

    fun setDelaySecond(value: Int) {
        prefs.edit {
            putInt("scroll.delaySecond", value)
        }
    }

    fun startScroll(delaySecond: Int, scrollLevel: Int) {
        AppLogger.log(TAG, "startScroll delaySecond:$delaySecond   scrollLevel:$scrollLevel ")
        saveConfig(delaySecond, scrollLevel)
        // 初始化滚动配置
        scrollHandler.setScrollLevel(scrollLevel)
        // 开始滚动
        scrollHandler.removeMessages(0)
        scrollHandler.removeMessages(1)
        val startScrollMsg = Message.obtain(scrollHandler, 0)
        scrollHandler.sendMessageDelayed(startScrollMsg, TimeUnit.SECONDS.toMillis(delaySecond.toLong()))
    }

    fun stopScroll() {
        scrollHandler.removeMessages(0)
        scrollHandler.removeMessages(1)
    }

    private class ScrollHandler(private val scrollView: ScrollView) : Handler() {

        private var stepPx: Int = 1
        private var delayPerLine: Long = 50L
        private var lastTick = SystemClock.elapsedRealtime()

        fun setScrollLevel(scrollLevel: Int) {
            // Interval between 1 px steps: level 5 gives 1000 / 10 = 100 ms and level 10 gives 50
            // ms; level 0 gives 0, which makes handleMessage stop the chain.
            this.delayPerLine = if (scrollLevel == 0) 0 else (1000f / (2 * scrollLevel)).toLong()
            AppLogger.log(TAG, "config delayScrollALineMs:$delayPerLine")
        }

        override fun handleMessage(msg: Message) {
            if (delayPerLine <= 0) {
                super.handleMessage(msg)
                return
            }
            scrollView.scrollBy(0, stepPx)
            val lastAnimTime = SystemClock.elapsedRealtime() - lastTick
            // Subtracts the time since the previous tick and clamps the result to 0..delayPerLine:
            // with 100 ms per step, 40 ms elapsed gives a 60 ms wait and 120 ms elapsed gives 0.
            val delayMillis = (delayPerLine - lastAnimTime).coerceAtMost(delayPerLine).coerceAtLeast(0)
            removeMessages(1)
            sendEmptyMessageDelayed(1, delayMillis)
            lastTick = SystemClock.elapsedRealtime()
            super.handleMessage(msg)
        }
    }

    companion object {
        private const val TAG = "RecorderAutoScroller"
    }

}
