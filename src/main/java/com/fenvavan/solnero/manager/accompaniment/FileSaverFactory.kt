/*
 * Picks the MediaStore-based saver on Android 10 (API 29, Q) and newer, and the direct file-path
 * saver below that.
 */
package com.fenvavan.solnero.manager.accompaniment

import android.content.Context
import android.os.Build

object FileSaverFactory {
    fun getFileSaver(context: Context): IFileSaver {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FileSaverApi29(context)
        } else {
            FileSaver(context)
        }
    }
}
