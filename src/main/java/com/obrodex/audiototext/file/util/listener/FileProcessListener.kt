/*
 * Receives integer progress updates and the resulting file when processing finishes.
 */
package com.obrodex.audiototext.file.util.listener

import java.io.File

interface FileProcessListener {

    fun onProgress(progress: Int)

    fun onFinish(progressFile: File)
}
