/*
 * Menu action that records an import-audio tracking event and opens the audio import screen aimed
 * at the fragment's current folder.
 */
package com.obrodex.audiototext.ui.main.fragment

import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.config.gotoImportAudioActivity
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup
import com.obrodex.audiototext.function.shence.trackTask
import com.lordatia.audiototext.R

private class ImportAudioLambda(
    private val activity: FragmentActivity,
    private val fragment: LbFileFragment,
    type: FileManagerPopup.FileManagerMenuType
) : () -> Unit {
    override fun invoke() {
        activity.trackTask(R.string.statistic_main_import_audio)

        // The current folder name is read when the action runs, not at construction, so it follows
        // later folder changes.
        gotoImportAudioActivity(
            activity,
            fragment.getCurFolderFileName(),
            R.string.statistic_file_library_import_audio
        )
    }
}
