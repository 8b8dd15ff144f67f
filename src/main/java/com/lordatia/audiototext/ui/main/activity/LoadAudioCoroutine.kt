/*
 * Imports a shared audio file. It sets the share statistic source and shows the loading dialog,
 * then either imports the file or hands it to the activity's over-limit handler.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.file.util.isFileSizeAllowImport
import com.obrodex.audiototext.ext.view.DialogHelper
import com.lordatia.audiototext.R
import java.io.File

class LoadAudioCoroutine(private val activity: LbMainActivity, private val path: String) {
    operator fun invoke() {
        activity.importAudioModel.setStatisticSource(R.string.statistic_import_by_share)
        DialogHelper.showDialogSafely(activity.importAudioModel.loadingDialog)

        val audioFile = File(path)
        // The duration is read first because the allowed-size check takes it as input.
        val duration = audioFile.getDurationMs()
        if (audioFile.isFileSizeAllowImport(duration).not()) {
            // On the limit path the dialog is closed here, as importAudio is not called.
            DialogHelper.dismissDialogSafely(activity.importAudioModel.loadingDialog)
            activity.onImportLimitExceeded(audioFile)
        } else {
            activity.importAudioModel.importAudio(null, File(path))
        }
    }

}
