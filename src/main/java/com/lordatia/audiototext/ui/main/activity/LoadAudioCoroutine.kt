package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.utils.common.getDurationMs
import com.obrodex.audiototext.utils.common.isFileSizeAndDurationAllowImport
import com.obrodex.audiototext.utils.dialog.DialogUtil
import com.lordatia.audiototext.R
import java.io.File

/**
 * Entry point for a shared audio path. It checks size and duration before importing, so an
 * oversized file never reaches the import model.
 */
class LoadAudioCoroutine(private val activity: LbMainActivity, private val path: String) {
    operator fun invoke() {
        activity.importAudioModel.setStatisticSource(R.string.statistic_import_by_share)
        DialogUtil.show(activity.importAudioModel.loadingDialog)

        val audioFile = File(path)
        val duration = getDurationMs(audioFile)
        if (isFileSizeAndDurationAllowImport(audioFile, duration).not()) {
            // Dismiss the loading dialog before the limit callback; on the accepted path it is
            // left showing here.
            DialogUtil.dismiss(activity.importAudioModel.loadingDialog)
            activity.onImportLimitExceeded(audioFile)
        } else {
            activity.importAudioModel.importAudio(null, File(path))
        }
    }

}
