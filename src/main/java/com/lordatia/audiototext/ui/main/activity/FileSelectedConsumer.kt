/*
 * Passes each chosen file straight to the activity's videoToTextModel through selectFile.
 */
package com.lordatia.audiototext.ui.main.activity

import java.io.File

internal class FileSelectedConsumer(
    private val activity: LbMainActivity
) : (File) -> Unit {
    override fun invoke(file: File) {
        activity.videoToTextModel.selectFile(file)
    }
}
