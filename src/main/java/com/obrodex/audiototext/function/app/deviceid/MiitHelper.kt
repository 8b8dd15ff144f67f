package com.obrodex.audiototext.function.app.deviceid

import android.content.Context
import com.obrodex.audiototext.util.AppLogger

/**
 * Reads the device's advertising id (OAID) through the device-id service and hands it to the
 * updater. No such service is present in this build: a device service is a plain stand-in here,
 * so no id is ever delivered and the updater is not called.
 */
class MiitHelper(private val appIdsUpdater: AppIdsUpdater) {

    interface AppIdsUpdater {
        fun onIdsValid(ids: String)
    }

    fun getDeviceIds(context: Context) {
        AppLogger.i("MiitHelper", "device id service unavailable for " + context.packageName)
    }
}
