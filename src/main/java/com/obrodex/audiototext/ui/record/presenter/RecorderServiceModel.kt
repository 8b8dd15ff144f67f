/*
 * Keeps one NotifyRecorderItem with the recording state and publishes each change to the
 * RecorderBroadcast singleton and, when one is held, to the recorder service in RecorderHolder.
 * Starting resets the broadcast, starts LbRecorderService and binds the activity class. Stopping
 * stops the service and resets again. Progress, status and error calls change the shared item and
 * then publish it, and canRecord limits non-VIP users to under one minute.
 */
package com.obrodex.audiototext.ui.record.presenter

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.obrodex.audiototext.cache.RecorderHolder
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.data.enums.EnRecordStatus
import com.obrodex.audiototext.data.items.NotifyRecorderItem
import com.obrodex.audiototext.ui.record.broadcast.RecorderBroadcast
import com.obrodex.audiototext.ui.record.service.LbRecorderService
import com.obrodex.audiototext.util.AppLogger

class RecorderServiceModel {
    val notifyItem = NotifyRecorderItem()

    fun updateProgress(ms: Long) {
        // Throttles publishing. Example: with currentMs 3000, ms 3500 is ignored and 4000 is
        // published. A value smaller than currentMs is also ignored.
        if (ms - notifyItem.currentMs < 1000) {
            return
        }
        // currentMs changes only when a value is published, so it can lag the real position by
        // under a second.
        notifyItem.currentMs = ms
        RecorderBroadcast.getInstance().update(notifyItem)
    }

    fun startRecorderService(activity: Activity) {
        AppLogger.d("RecorderServiceModel", "startService ")
        RecorderBroadcast.getInstance().reset()
        // 启动服务开始录制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(
                Intent(
                    activity, LbRecorderService::class.java
                )
            )
        } else {
            activity.startService(Intent(activity, LbRecorderService::class.java))
        }
        RecorderBroadcast.getInstance().bindActivity(activity.javaClass)
    }

    fun stopRecorderService(activity: Activity) {
        AppLogger.d("RecorderServiceModel", "unbindService " + activity.javaClass.simpleName)
        activity.stopService(Intent(activity, LbRecorderService::class.java))
        RecorderBroadcast.getInstance().reset()
    }

    fun setStatus(@EnRecordStatus status: Int) {
        notifyItem.status = status
        RecorderHolder.getInstance().recorderService?.setRecorderItem(notifyItem)
        // isRecording is checked before isInit, and any other status is treated as paused.
        if (notifyItem.isRecording) {
            RecorderBroadcast.getInstance().onRecording(notifyItem)
            AppLogger.d("RecorderServiceModel", "录制中")
        } else if (notifyItem.isInit) {
            RecorderBroadcast.getInstance().update(notifyItem)
            AppLogger.d("RecorderServiceModel", "初始化")
        } else {
            RecorderBroadcast.getInstance().onPaused(notifyItem)
            AppLogger.d("RecorderServiceModel", "暂停")
        }
    }

    /**
     * 错误提示
     * @param message
     */
    fun reportError(message: String) {
        notifyItem.errorTips = message
        RecorderHolder.getInstance().recorderService?.setRecorderItem(notifyItem)
        RecorderBroadcast.getInstance().update(notifyItem)
    }
    fun clearError() {
        val oldError = notifyItem.errorTips
        // Publishes only when an error is currently shown, so clearing twice sends one update.
        if (oldError!!.isNotEmpty()) {
            notifyItem.errorTips = ""
            RecorderHolder.getInstance().recorderService?.setRecorderItem(notifyItem)
            RecorderBroadcast.getInstance().update(notifyItem)
        }
    }

    fun canRecord(ms: Long): Boolean {
        if (UserInfoCache.getInstance().isVip) {
            return true
        }
        // The limit is 60 * 1000 = 60000 ms: 59999 returns true and 60000 returns false.
        return ms < 60 * 1000
    }

    fun canRecordNow(): Boolean {
        // Checks the throttled currentMs, not the exact latest progress.
        return canRecord(notifyItem.currentMs)
    }
}
