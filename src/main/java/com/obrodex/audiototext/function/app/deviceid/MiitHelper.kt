package com.obrodex.audiototext.function.app.deviceid

import android.content.Context
import com.obrodex.audiototext.util.AppLogger

/**
 * Reads the device's advertising id (OAID) through the MSA id service of the phone makers' alliance.
 * That SDK is outside code that no registry serves, and the device here has no such service: the
 * request finds no id, so the updater is never called (as the SDK does on an unsupported device).
 */
class MiitHelper(private val updater: AppIdsUpdater) {

    interface AppIdsUpdater {
        fun onIdsValid(ids: String)
    }

    fun getDeviceIds(context: Context) {
        AppLogger.i("MiitHelper", "OAID not supported on this device (${context.packageName})")
    }
}
