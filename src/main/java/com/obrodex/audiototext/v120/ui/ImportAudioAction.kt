/*
 * Starts an audio import: records the main-screen import analytics event, then opens the import
 * screen for the fragment's current folder, tagged with the file-library statistic string.
 */
package com.obrodex.audiototext.v120.ui

import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.config.gotoImportAudioActivity
import com.obrodex.audiototext.function.shence.trackTask
import com.lordatia.audiototext.R
import kotlin.jvm.internal.Lambda

internal class ImportAudioAction(
    private val hostActivity: FragmentActivity,
    private val fragment: RecordFragment
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        trackTask(hostActivity, R.string.statistic_main_import_audio)
        gotoImportAudioActivity(
            hostActivity, fragment.curFolderFileName, R.string.statistic_file_library_import_audio
        )
    }
}
