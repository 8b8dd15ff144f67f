package com.obrodex.audiototext.v120.util

import android.content.pm.ApplicationInfo
import com.obrodex.audiototext.cache.prefs.AppContext

/**
 * Build switches read by the dialogs' debug logging. DEBUG follows the installed app's
 * debuggable flag, as a Gradle BuildConfig.DEBUG does for debug and release builds.
 */
object AppBuildConfig {
    @JvmField
    val DEBUG: Boolean =
        (AppContext.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** The HD log (AppLogger) is written in debug builds only. */
    @JvmField
    val enableHdLog: Boolean = DEBUG
}
