package com.obrodex.audiototext.network.request.filetotxt

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.lordatia.audiototext.R
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.enums.EnVoiceOutputTextFormat
import com.obrodex.audiototext.data.usecase.FileToTextUseCase
import com.obrodex.audiototext.network.api.TaskService
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.zip.ZipFile

/**
 * Turns an imported document into text for text to voice and dubbing: the text goes on the
 * UseCaseBus as FileToTextUseCase (those screens read it when they resume), then finishedLiveData
 * fires; a failure posts a FileToTextException on resultLiveData. Plain text (any charset
 * FileTextReader detects) and Word .docx documents are read on the device.
 */
class FileToTextModel(
    private val context: Context,
    private val taskService: TaskService,
    private val useCaseBus: UseCaseBus,
) : LbBaseViewModel() {

    private val tag = "FileToTextModel"

    /** The failure of the last conversion. */
    val resultLiveData = MutableLiveData<FileToTextException>()

    /** Fires once the text is on the bus. */
    val finishedLiveData = MutableLiveData<Boolean>()

    /** The document being (or last) converted. */
    var file: File? = null
        private set

    /** The screen that opened the import (ArgKey.KEY_SOURCE_PAGE), kept for the log. */
    private var sourcePage = 0

    fun setProgress(sourcePage: Int) {
        this.sourcePage = sourcePage
    }

    suspend fun doOperate(file: File, format: EnVoiceOutputTextFormat) {
        this.file = file
        AppLogger.d(tag, "doOperate ${file.name} format:$format sourcePage:$sourcePage")
        showLoading()
        try {
            val text = withContext(Dispatchers.IO) { readText(file) }
            if (text.isBlank()) {
                throw FileToTextException(context.getString(R.string.not_support_this_format_please_import))
            }
            useCaseBus.register(FileToTextUseCase(text))
            finishedLiveData.value = true
        } catch (e: Exception) {
            handleError(e)
        } finally {
            hideLoading()
        }
    }

    /** A failed pick or conversion: posted for the screen to show. */
    fun handleError(throwable: Throwable) {
        AppLogger.d(tag, "handleError ${throwable.message}")
        resultLiveData.postValue(throwable as? FileToTextException ?: FileToTextException(throwable.message))
    }

    private fun readText(file: File): String = when (file.extension.lowercase()) {
        "txt", "text", "srt" -> FileTextReader().readFileText(file)
        "docx" -> readDocx(file)
        else -> throw FileToTextException(context.getString(R.string.not_support_this_format_please_import))
    }

    /** The paragraphs of word/document.xml, one a line. */
    private fun readDocx(file: File): String = ZipFile(file).use { zip ->
        val entry = zip.getEntry("word/document.xml")
            ?: throw FileToTextException(context.getString(R.string.not_support_this_format_please_import))
        val xml = zip.getInputStream(entry).bufferedReader().readText()
        xml.split("</w:p>").joinToString("\n") { paragraph ->
            Regex("<w:t(?: [^>]*)?>([^<]*)</w:t>").findAll(paragraph).joinToString("") { unescape(it.groupValues[1]) }
        }.trim()
    }

    private fun unescape(s: String) = s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
        .replace("&apos;", "'").replace("&amp;", "&")
}
