/*
 * Handles the file manager's import entry by logging the main-screen import event and then opening
 * the audio import screen for the fragment's current folder.
 */
package com.obrodex.audiototext.v120.ui

import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup
import com.obrodex.audiototext.config.gotoImportAudioActivity
import com.obrodex.audiototext.function.shence.trackTask
import com.lordatia.audiototext.R
import kotlin.jvm.internal.Lambda

internal class FileManagerImportAction(
    private val activity: FragmentActivity,
    private val fragment: RecordFragment,
    private val menu: FileManagerPopup.FileManagerMenuType
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        trackTask(activity, R.string.statistic_main_import_audio)
        // curFolderFileName is read when invoke runs, not at construction, so a folder change
        // after this action is created is still honored.
        gotoImportAudioActivity(
            activity, fragment.curFolderFileName, R.string.statistic_file_library_import_audio
        )
    }
}
