package com.obrodex.audiototext.util

import android.os.Build

/** The device's model and Android version, as sent with requests and used for per-model paths. */
object DeviceUtil {
    @JvmStatic
    fun getPhoneModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""
}
