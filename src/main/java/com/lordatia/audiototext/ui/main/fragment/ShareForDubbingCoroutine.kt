/*
 * Turns a file item into a shared or exported transcript in one of three formats, chosen by a
 * numeric type: 2 gives .doc, 6 gives .pdf and 7 gives .txt. Both the fragment extension and the
 * class follow the same order: build a name from the source file's base name plus a timestamp,
 * stop with a toast if the type is unsupported, fetch the text through ioExecute, then hand it on.
 * Type 7 goes to TranscriptExporter.shareTranscript, which receives the item rather than the
 * generated name. Other supported types go to ExportPresenter.exportText with that name.
 */
package com.lordatia.audiototext.ui.main.fragment

import android.text.TextUtils
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.ui.record.presenter.ExportPresenter
import com.obrodex.audiototext.util.DateFormatUtils
import com.obrodex.audiototext.v120.util.ioExecute
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File
import kotlinx.coroutines.CoroutineScope

 internal suspend fun DocumentaryFragment.shareForDubbing(scope: CoroutineScope, type: Int, item: FileExtItem) {
        // 导出文件名
        var fileName = ""
        // Example: filePath /x/meeting.m4a with type 6 gives "meeting" + timestamp + ".pdf". Any
        // other type leaves the name empty.
        when (type) {
            2 -> fileName = File(item.filePath).nameWithoutExtension + DateFormatUtils.timestamp() + ".doc"
            6 -> fileName = File(item.filePath).nameWithoutExtension + DateFormatUtils.timestamp() + ".pdf"
            7 -> fileName = File(item.filePath).nameWithoutExtension + DateFormatUtils.timestamp() + ".txt"
            else -> fileName = ""
        }
        // The empty name doubles as the unsupported-format signal, so nothing is loaded or
        // exported for such types.
        if (TextUtils.isEmpty(fileName)) {
            CustomToast.showToast("不支持该格式")
            return
        }

        /**
         * step1 获取转写内容
         * step2 调起导出
         */
        val transcribeText = ioExecute(scope, ShareRecognizeCoroutine()) as String

        val exportPresenter = ExportPresenter()
        val transcriptExporter = TranscriptExporter()
        // The txt name built above is not passed on; sharing gets the item and a share caption
        // instead.
        if (type == 7){// 分享 txt 文件
            transcriptExporter.shareTranscript(requireActivity(), transcribeText,getString(R.string.share_recognize_content), item)
        } else {
            exportPresenter.exportText(requireActivity(), transcribeText, type, fileName)
        }
    }

/**
 * Builds the export file name for the chosen format, loads the content on the IO
 * dispatcher and shares it (txt) or exports it (doc / pdf).
 */
internal class ShareForDubbingCoroutine(
    private val fragment: HomeFragment,
    private val fileType: Int,
    private val item: FileExtItem
) {
    /**
     * Suspends while ioExecute loads the content, so it must be called from a coroutine.
     */
    suspend fun run(scope: CoroutineScope) {
        val fileName = when (fileType) {
            2 -> {
                // Word
                File(item.filePath).nameWithoutExtension + DateFormatUtils.currentTimestamp() + ".doc"
            }
            6 -> {
                // Pdf
                File(item.filePath).nameWithoutExtension + DateFormatUtils.currentTimestamp() + ".pdf"
            }
            7 -> {
                // Txt
                File(item.filePath).nameWithoutExtension + DateFormatUtils.currentTimestamp() + ".txt"
            }
            else -> ""

        }

        if (TextUtils.isEmpty(fileName)) {
            CustomToast.showShortText("不支持该格式")
            return
        }

        // The task receives this instance. The cast throws if the IO work does not yield a
        // non-null String.
        val content = ioExecute(scope, ShareForDubbingTask(this)) as String

        val exportPresenter = ExportPresenter()
        val transcriptExporter = TranscriptExporter()

        // requireActivity runs after the suspension, so the fragment must still be attached here
        // or the call throws.
        if (fileType == 7) {
            val activity = fragment.requireActivity()
            transcriptExporter.shareTranscript(
                activity,
                content,
                fragment.getString(R.string.share_recognize_content),
                item
            )
        } else {
            exportPresenter.exportText(
                fragment.requireActivity(),
                content,
                fileType,
                fileName
            )
        }
    }
}
