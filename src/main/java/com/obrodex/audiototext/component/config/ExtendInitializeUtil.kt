package com.obrodex.audiototext.component.config

import android.app.Activity
import com.obrodex.audiototext.runc.fXDn.background.BackgroundTaskManager
import com.obrodex.audiototext.util.AppLogger
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * The start-up work that waits for the main screen (the policy is agreed by then): the background
 * task loop (recognition, translation and pay-status work) starts listening for its broadcasts, so
 * the loop-start broadcast that the main screen's config load sends reaches it. Done once per
 * process; the manager lives as long as the app.
 */
object ExtendInitializeUtil {
    private const val TAG = "ExtendInitializeUtil"

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface InitEntryPoint {
        fun backgroundTaskManager(): BackgroundTaskManager
    }

    private var backgroundTaskManager: BackgroundTaskManager? = null

    @JvmStatic
    @Synchronized
    fun init(activity: Activity) {
        if (backgroundTaskManager != null) return
        AppLogger.d(TAG, "init")
        val manager = EntryPointAccessors
            .fromApplication(activity.applicationContext, InitEntryPoint::class.java)
            .backgroundTaskManager()
        manager.registerBroadcastReceiver()
        backgroundTaskManager = manager
    }
}
