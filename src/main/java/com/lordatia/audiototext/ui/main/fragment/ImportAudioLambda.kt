/*
 * Invokable action that logs the import-audio event, then launches audio import into the
 * fragment's current folder, passing a separate statistic id for the file-library source.
 */
package com.lordatia.audiototext.ui.main.fragment

import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.config.gotoImportAudioActivity
import com.obrodex.audiototext.function.shence.trackTask
import com.lordatia.audiototext.R

private class ImportAudioLambda(
    private val activity: FragmentActivity,
    private val fragment: DocumentaryFragment,
) : () -> Unit {

    override fun invoke() {
        importAudio()
    }

    private fun importAudio() {
        trackTask(activity, R.string.statistic_main_import_audio)
        // The folder name is read on each invoke, so it reflects the fragment's folder at that
        // moment.
        gotoImportAudioActivity(activity, fragment.curFolderFileName, R.string.statistic_file_library_import_audio)
    }
}
