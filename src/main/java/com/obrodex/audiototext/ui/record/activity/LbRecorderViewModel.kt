/*
 * Holds a recorder screen's state as LiveData: whether recording runs, the elapsed duration, a
 * long-recording flag, a generated file name, and a hint shown after quiet time.
 * onAmplitudeChanged compares each level with AudioConfig2.getFrameRate(). Levels below it show
 * the hint once three seconds have passed since the last reset. Levels at or above it restart that
 * timer and hide the hint. updateDuration sets longRecording once the duration reaches 1000 ms,
 * and nothing here clears it.
 */
package com.obrodex.audiototext.ui.record.activity

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.function.mp3.AudioConfig2
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.lordatia.audiototext.R
import java.util.concurrent.TimeUnit

class LbRecorderViewModel(_context: Context, profileApp: AppPreferences) : LbBaseViewModel() {
    private val contextLazy = lazy{_context}
    val appContext get() = contextLazy.value

    // 状态控制（LiveData）
    val profileEnabled         = MutableLiveData(profileApp.isNoiseSuppressionEnabled)
    val recordingFlag          = MutableLiveData(false)
    val duration               = MutableLiveData(0L)
    val showHint               = MutableLiveData(false)
    // 是否长时间录音
    val longRecording          = MutableLiveData(false)
    /**
     * The default name is a string resource followed by the compact timestamp of when this view
     * model was created.
     */
    val fileNameLive = MutableLiveData(appContext.getString(R.string.file_name_start_recorder) + TimeUtils.formatCompactDateTime(System.currentTimeMillis()))
    val fileNameText get() = fileNameLive.value!!
    // 内部辅助变量（不暴露）

    private var lastResetTime = SystemClock.elapsedRealtime()
    val isRecording get() = recordingFlag.value == true
    /**
     * This uses >=, as updateDuration does. At exactly 1000 ms this is true and longRecording is
     * set true.
     */
    val isLongRecording get() = duration.value!! >= TimeUnit.SECONDS.toMillis(1)
    val durationMs get() = duration.value!!

    private fun showHintIfIdle() {
        // Example: reset at 10 000 ms, then a quiet level at 13 000 ms gives 3000 ≥ 3000, so the
        // hint shows.
        if (SystemClock.elapsedRealtime() - lastResetTime >= TimeUnit.SECONDS.toMillis(3)) {
            showHint.value  = true
        }
    }

    fun onAmplitudeChanged(db: Double) {
        if (db < AudioConfig2.getFrameRate()) {
            showHintIfIdle()
        } else {
            resetIdleTimer()
        }
    }

    fun updateDuration(ms: Long) {
        if (ms >= TimeUnit.SECONDS.toMillis(1) && longRecording.value == false) {
            longRecording.value = true
        }
        duration.value = ms
    }

    fun setRecording(isRecording: Boolean) {
        recordingFlag.value = isRecording
    }

    fun resetIdleTimer() {
        lastResetTime = SystemClock.elapsedRealtime()
        showHint.value  = false
    }
}
