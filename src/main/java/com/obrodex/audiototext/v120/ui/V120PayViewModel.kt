/*
 * Runs two countdowns for a pay screen as viewModelScope coroutines: a close-button countdown in
 * whole seconds, and a three-minute timer published as two-digit hour, minute, second and
 * hundredths strings.
 */
package com.obrodex.audiototext.v120.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.ui.main.activity.VipLocalDataViewModel
import com.obrodex.audiototext.v120.AppSpCacheData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class V120PayViewModel(mProfileApp: AppPreferences) :
    VipLocalDataViewModel(mProfileApp) {
    val mLiveCloseCountTime = MutableLiveData<Int>(3)
    /**
     * Reused on every tick, so observers receive the same object with its fields overwritten.
     */
    private val mParseTime = CountTime("", "", "", "")
    val mLiveCountTime = MutableLiveData<CountTime>()
    private var MAX_TIME = 180000L


    private fun parseTime(
        time: Long,
        mCountTimeCallBack: CountTime
    ) {
        //转为秒子
        val totalSeconds: Long = time / 1000L
        //小时
        val hours = totalSeconds / 3600
        // For example, 3725000 ms is 3725 s, which gives 1 hour and a remainder of 125 s, that is
        // 2 minutes and 5 seconds.
        val remainder = totalSeconds - 3600 * hours
        //分钟
        val minutes = remainder / 60
        val seconds = remainder - 60 * minutes
        //百分之一秒
        val milliSecond = time % 1000 / 10
        mCountTimeCallBack.hour =
            (if (hours < 10) "0$hours" else hours).toString()
        mCountTimeCallBack.minute =
            (if (minutes < 10) "0$minutes" else minutes).toString()
        mCountTimeCallBack.second =
            (if (seconds < 10) "0$seconds" else seconds).toString()
        mCountTimeCallBack.mSecond =
            (if (milliSecond < 10) "0$milliSecond" else milliSecond).toString()
    }

    fun countCloseTime(isCanClose: Boolean) {
        if (isCanClose) {
            mLiveCloseCountTime.value = 0
        } else {
            viewModelScope.launch {
                // Counts down to 0 inclusive from the current value, or 3 if unset, so it emits 3,
                // 2, 1, 0 at one-second steps.
                for (i in (mLiveCloseCountTime.value ?: 3) downTo 0) {
                    mLiveCloseCountTime.value = i
                    delay(1000)
                }
            }
        }
    }

    fun countTime() {
        viewModelScope.launch {
            val startTime = AppSpCacheData.getStartTime()
            while (true) {
                parseTime(MAX_TIME, mParseTime)
                mLiveCountTime.value = mParseTime
                delay(100)
                // Checked after publishing, so the 00:00:00.00 frame is shown before the loop
                // ends.
                if (MAX_TIME <= 0) {
                    break
                }
                MAX_TIME -= 100
            }
        }
    }
}
