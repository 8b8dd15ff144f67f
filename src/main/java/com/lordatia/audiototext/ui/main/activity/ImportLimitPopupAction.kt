package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.lordatia.audiototext.R
import java.io.File

/**
 * Starts the automatic split of [file] from the import limit popup and tracks the click.
 * */
internal class ImportLimitPopupAction(private val activity: LbMainActivity, private val file: File) : () -> Unit {
    /**
     * Starts the automatic split of the file first; the click tracking runs only after that call
     * returns.
     */
    override fun invoke() {
        activity.autoSplitModel.startAutoSplit(file, null)
        activity.trackHdEventButtonClick(
            R.string.statistic_import_limit_popup,
            R.string.statistic_auto_split
        )
    }

}
