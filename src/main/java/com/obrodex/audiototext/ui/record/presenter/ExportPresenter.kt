/*
 * Exports text, or a recording merged with its transcript, to a file and then opens a share sheet
 * for that file. A progress dialog is shown first and is moved forward by the converter's progress
 * callbacks. On error a toast is shown instead of sharing. Both export methods share the single
 * progressDialog field. showProgressDialog builds it only when it is null, and every terminal
 * callback dismisses it and sets it to null, so the next export starts with a fresh dialog.
 */
package com.obrodex.audiototext.ui.record.presenter

import android.app.Activity
import com.fenvavan.R
import com.obrodex.audiototext.ocr.pdf.PdfConvertListener
import com.obrodex.audiototext.ocr.pdf.TextToPdfConverter
import com.obrodex.audiototext.network.beans.ocr.pdf.TextToPdfParam
import com.obrodex.audiototext.function.download.model.DownloadInfo
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.progressbar.ProgressDialogD
import com.obrodex.audiototext.weight.toast.CustomToast
import java.io.File

class ExportPresenter {

    /**
     * Non-null only while an export is running. onError and onComplete reset it to null, which
     * lets the next showProgressDialog create a new dialog.
     */
    private var progressDialog: ProgressDialogD? = null

    /**
     * 显示进度弹框
     */
    fun showProgressDialog(activity: Activity?, fileType: Int) {
        // While a dialog exists, later calls such as the one from onStart do nothing, so progress
        // that has already been shown is not reset to 0.
        if (progressDialog == null) {
            progressDialog = ProgressDialogD(activity)
            progressDialog?.let { dialog ->
                dialog.setAutoIncrement(true)

                // 2: Word, 6: PDF
                when (fileType) {
                    2 -> {
                        dialog.setMessage(R.string.word_file_creating)
                    }
                    6 -> {
                        dialog.setMessage(R.string.pdf_file_creating)
                    }
                    else -> {}
                }

                dialog.setMax(99f)
                dialog.progress = 0f
                dialog.show()
            }
        }
    }

    /**
     * 导出文字
     * @param content 文字内容
     * @param fileType 文件类型
     * @param saveName 文件名称
     */
    fun exportText(activity: Activity?, content: String, fileType: Int, saveName: String) {

        // Shown before conversion begins, so the dialog is already up even before the converter
        // calls onStart.
        showProgressDialog(activity, fileType)

        val sp = TextToPdfParam(content)
        sp.fileType = fileType

        TextToPdfConverter()
            .convertToPdf(sp, saveName, object : PdfConvertListener {

                override fun onStart() {
                    showProgressDialog(activity, fileType)
                }

                override fun onProgress(progress: Int) {
                    // Converts the Int progress to a float for the dialog. If the dialog has
                    // already been cleared, the update is dropped.
                    progressDialog?.let { d -> d.progress = progress.toFloat() }
                }

                override fun onError(msg: String) {
                    // The converter's msg is not shown; the user always sees the same
                    // share-failure text.
                    CustomToast.showThrottledRes(activity, com.lordatia.audiototext.R.string.share_file_fail)

                    DialogHelper.dismissDialogSafely(progressDialog)
                    progressDialog = null
                }

                override fun onComplete(downloadArg: DownloadInfo) {
                    // With a null activity nothing is shared, but the dialog is still closed
                    // below.
                    activity?.let {
                        ShareUtils.shareFile(
                            it,
                            File(downloadArg.filePath),
                            it.getString(R.string.share_file)
                        )
                    }

                    DialogHelper.dismissDialogSafely(progressDialog)
                    progressDialog = null
                }

            })

    }


    /**
     * 合并录音和文字，并生成文件，进行分享
     */
    fun exportRecordAndText(
        activity: Activity?,
        recFile: File,
        transFile: File,
        fileType: Int,
        saveName: String
    ) {
        showProgressDialog(activity, fileType)

        // Runs the same dialog, toast and share handling as exportText. Here the converter
        // receives the recording file, the transcript file and the file type directly, without a
        // TextToPdfParam.
        TextToPdfConverter()
            .mergeAndConvert(recFile, transFile,
                saveName,
                fileType,
                object : PdfConvertListener {

                    override fun onStart() {
                        showProgressDialog(activity, fileType)
                    }

                    override fun onProgress(progress: Int) {
                        progressDialog?.let { d -> d.progress = progress.toFloat() }
                    }

                    override fun onError(msg: String) {
                        CustomToast.showThrottledRes(activity, com.lordatia.audiototext.R.string.share_file_fail)
                        DialogHelper.dismissDialogSafely(progressDialog)
                        progressDialog = null
                    }

                    override fun onComplete(downloadArg: DownloadInfo) {
                        activity?.let {
                            ShareUtils.shareFile(
                                it,
                                File(downloadArg.filePath),
                                it.getString(R.string.share_file)
                            )
                        }

                        DialogHelper.dismissDialogSafely(progressDialog)
                        progressDialog = null
                    }

                })

    }
}
