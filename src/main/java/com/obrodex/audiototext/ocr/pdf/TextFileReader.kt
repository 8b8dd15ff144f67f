/*
 * Reads a .txt file whole or parses a .srt file and joins its subtitle text, returning the result
 * as a single-value Observable. Files with other extensions, or existing files that give no text,
 * produce an Observable error holding a MessageException with a localized read-failure message.
 */
package com.obrodex.audiototext.ocr.pdf

import io.reactivex.Observable
import android.text.TextUtils
import com.fenvavan.R
import com.hd.subtitle.srt.util.SrtParser
import com.obrodex.audiototext.error.MessageException
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.runc.file2.joinSubtitleText
import com.obrodex.audiototext.file.util.FileRWExtUtil
import java.io.File

class TextFileReader {
    fun readTextContent(file: File): Observable<String> {
        if (file.exists().not()) {
            // A missing file is not an error: it emits an empty string, so zip in
            // TextToPdfConverter can still combine it with the other file.
            return Observable.just("")
        }
        var text = ""
        val fName = file.name
        if (fName.endsWith(".txt")) {
            text = FileRWExtUtil.readText(file!!.absolutePath)
        } else if (fName.endsWith(".srt")) {
            val srtTexts = SrtParser.parseFile(file!!.absolutePath, false)
            text = srtTexts.joinSubtitleText()
        }

        return if (TextUtils.isEmpty(text)) {
            Observable.error(MessageException(AppContext.getContext().getString(R.string.read_text_fail)))
        } else {
            Observable.just(text)
        }
    }
}
