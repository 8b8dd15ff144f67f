/*
 * Exports or shares an item's recognized text in a format chosen by a share type code. It builds a
 * file name from the audio file's base name, a time suffix and an extension. It reads the
 * recognition text off the main thread. Type 7 then goes to the transcript sharer, while the other
 * supported types go to the export presenter.
 */
package com.obrodex.audiototext.v120.ui

import android.text.TextUtils
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.ui.record.presenter.ExportPresenter
import com.obrodex.audiototext.util.DateFormatUtils
import com.obrodex.audiototext.ext.view.TextHelper
import com.obrodex.audiototext.v120.util.ioExecute
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import kotlinx.coroutines.coroutineScope
import java.io.File

internal suspend fun RecordFragment.requestShareForDubbing(shareType: Int, item: FileExtItem) {
    coroutineScope {
        var exportFileName = ""
        // Type 2 gives .doc, 6 gives .pdf and 7 gives .txt. For example, song.mp3 with type 6
        // becomes "song" plus the suffix plus ".pdf".
        when (shareType) {
            2 -> {
                exportFileName = "${File(item.filePath).nameWithoutExtension}${DateFormatUtils.getTimeSuffix()}.doc"
            }
            6 -> {
                exportFileName = "${File(item.filePath).nameWithoutExtension}${DateFormatUtils.getTimeSuffix()}.pdf"
            }
            7 -> {
                exportFileName = "${File(item.filePath).nameWithoutExtension}${DateFormatUtils.getTimeSuffix()}.txt"
            }
        }
        // Any other type leaves the name empty, so a toast is shown and nothing is read or
        // exported.
        if (TextUtils.isEmpty(exportFileName)) {
            CustomToast.showMessage("不支持该格式")
            return@coroutineScope
        }

        val recognizeText = ioExecute {
            // A recognition file that does not exist yields empty text instead of a read error.
            File(TextHelper.nullToEmpty(item.recognizeFilePath)).takeIf { it.exists() }?.readText() ?: ""
        }
        val exportPresenter = ExportPresenter()
        val exporter = TranscriptExporter()
        // For type 7 the built file name is not passed on; only its non-empty check matters here.
        if (shareType == 7) {
            exporter.shareTranscript(requireActivity(), recognizeText, getString(R.string.share_recognize_content), item)
        } else {
            exportPresenter.exportText(requireActivity(), recognizeText, shareType, exportFileName)
        }
    }
}
