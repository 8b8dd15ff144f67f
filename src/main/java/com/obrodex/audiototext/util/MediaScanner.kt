/*
 * Passes file paths to the system media scanner through the app context, ignoring completion and
 * only printing exceptions.
 */
package com.obrodex.audiototext.util

import android.media.MediaScannerConnection
import com.obrodex.audiototext.cache.prefs.AppContext

object MediaScanner {

    fun scanFiles(vararg path: String) {
        try {
            MediaScannerConnection.scanFile(AppContext.context, path, null) { _, _ -> }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
