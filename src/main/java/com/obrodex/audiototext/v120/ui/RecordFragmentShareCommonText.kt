/*
 * Shares an item's transcript. When a translation exists, the user chooses between the recognized
 * text, the translated text or both. Without a translation, it logs a statistics click and exports
 * only the recognition file straight away. Otherwise it closes any earlier export-choice dialog
 * and stores a new one on the fragment. The chosen index then picks the matching statistic and the
 * file pair passed to the exporter.
 */
package com.obrodex.audiototext.v120.ui

import android.app.Activity
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.isTranslateEmpty
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.ui.record.dialog.LbExportResultSelectDialog
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ext.view.TextHelper
import com.lordatia.audiototext.R
import java.io.File

internal suspend fun RecordFragment.shareCommonText(item: FileExtItem, activity: Activity) {
    val exporter = TranscriptExporter()
    if (item.isTranslateEmpty()) {
        trackHdEventButtonClick(
            StatisticTracker.getLibraryOrMainTitleRes(isSelectFileFragment()), R.string.statistic_share, R.string.statistic_export_recognize_txt
        )
        exporter.exportTranscript(
            activity, File(TextHelper.nullToEmpty(item.recognizeFilePath)), File(""), this.getString(R.string.share_recognize_content), item
        )
        // Returning here skips the choice dialog entirely when there is nothing translated to
        // offer.
        return
    }
    // The field is overwritten on the next line, so dismissing first keeps an older dialog from
    // staying on screen with no reference left to it.
    DialogHelper.dismissDialogSafely(mExportResultSelectDialog)
    mExportResultSelectDialog = LbExportResultSelectDialog(activity)
    mExportResultSelectDialog?.safeShow {
        // Index 0 exports recognition only, 1 translation only and 2 both; any other index does
        // nothing.
        when (it) {
            0 -> {
                trackHdEventButtonClick(
                    StatisticTracker.getLibraryOrMainTitleRes(isSelectFileFragment()),
                    R.string.statistic_share,
                    R.string.statistic_export_recognize_txt
                )
                exporter.exportTranscript(
                    activity, File(TextHelper.nullToEmpty(item.recognizeFilePath)), File(""), this.getString(R.string.share_recognize_content), item
                )
            }
            1 -> {
                trackHdEventButtonClick(
                    StatisticTracker.getLibraryOrMainTitleRes(isSelectFileFragment()),
                    R.string.statistic_share,
                    R.string.statistic_export_translate_txt
                )
                exporter.exportTranscript(
                    activity, File(""), File(TextHelper.nullToEmpty(item.translateFilePath)), this.getString(R.string.share_recognize_content), item
                )
            }
            2 -> {
                // Both real file paths are passed, so the exporter receives recognition and
                // translation together.
                trackHdEventButtonClick(StatisticTracker.getLibraryOrMainTitleRes(isSelectFileFragment()), R.string.statistic_share, R.string.statistic_export_all)
                exporter.exportTranscript(
                    activity,
                    File(TextHelper.nullToEmpty(item.recognizeFilePath)),
                    File(TextHelper.nullToEmpty(item.translateFilePath)),
                    this.getString(R.string.share_recognize_content),
                    item
                )
            }
        }
    }
}
