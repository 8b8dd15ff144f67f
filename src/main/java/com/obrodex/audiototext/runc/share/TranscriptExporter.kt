/*
 * Writes a transcript to a .txt file in the share directory, named after the item's audio file,
 * and shares it through ShareUtils.shareFile. exportTranscript reads the recognition and
 * translation files on an IO thread and joins their text with no separator. It then saves and
 * shares on the main thread. shareTranscript saves text the caller already has and shares it at
 * once. The single disposable field holds only the most recent merge, so a second export started
 * before the first ends replaces the reference.
 */
package com.obrodex.audiototext.runc.share

import android.app.Activity
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.ocr.pdf.TextFileReader
import com.obrodex.audiototext.runc.file2.FilePaths
import java.io.File
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TranscriptExporter {

    private var disposable: Disposable? = null

    // Reads both text files, joins their contents and shares the merged file
    private fun mergeAndSave(
        activity: Activity,
        recognition: File,
        translationFile: File,
        outputFile: File,
        chooserTitle: String?
    ) {
        // zip pairs the readers' emissions in order, so the merge runs only once both files have
        // been read; if either fails, ErrorConsumer receives the error and nothing is written.
        disposable = Observable.zip(
            TextFileReader().readTextContent(recognition),
            TextFileReader().readTextContent(translationFile),
            ConcatFunction
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ joinedText ->
                FileRWExtUtil.saveText(joinedText, outputFile.absolutePath)
                ShareUtils.shareFile(activity, outputFile, chooserTitle)
                disposable?.dispose()
            }, ErrorConsumer)
    }


    fun exportTranscript(
        context: Activity,
        recFile: File,
        transFile: File,
        title: String?,
        item: FileExtItem
    ) {
        val nameStr = File(item.filePath).nameWithoutExtension + ".txt"
        val mergePath = FilePaths.shareDir() + File.separator + nameStr
        mergeAndSave(context, recFile, transFile, File(mergePath), title)
    }
    fun shareTranscript(context: Activity, content: String?, title: String?, item: FileExtItem) {
        val itemName = File(item.filePath).nameWithoutExtension + ".txt"
        val filePath =
            FilePaths.shareDir() + File.separator + itemName
        // Saves on the calling thread before sharing, so the file exists when shareFile checks for
        // it.
        FileRWExtUtil.saveText(content, filePath)

        ShareUtils.shareFile(context, File(filePath), title)
    }

    private object ConcatFunction : BiFunction<String, String, String> {
        override fun apply(t1: String, t2: String): String {
            // Recognition text comes first and translation text second, with nothing between; for
            // example "a" and "b" give "ab".
            return t1 + t2
        }
    }

    private object ErrorConsumer : Consumer<Any> {
        override fun accept(t: Any) {
            // Prints the failure; nothing is saved or shared.
            val e = t as Throwable
            e.printStackTrace()
        }
    }

}
