package com.obrodex.audiototext.purchase.audioplayer

import com.obrodex.audiototext.util.AppLogger

/**
 * The start-up hook of the media SDK layer (it has one caller). The audio engine here needs no set-up, so this only marks the start once
 * per process and logs it.
 */
object SdkInitializer {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun initSdk() {
        if (initialized) return
        initialized = true
        AppLogger.log("SdkInitializer", "initSdk")
    }
}
