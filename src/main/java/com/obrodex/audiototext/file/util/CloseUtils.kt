package com.obrodex.audiototext.file.util

import java.io.Closeable
import java.io.IOException

/** Closing of streams in finally blocks. */
object CloseUtils {
    /** Closes [closeable] when it is not null; a failure to close is ignored. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
