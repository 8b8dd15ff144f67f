/*
 * Lets the user pick a text, PDF or Word document through the system picker and turns the returned
 * URI into a local file. startSelection stores the request code and error callback, then launches
 * the picker. handleActivityResult acts only on that stored code, so startSelection must run
 * first.
 */
package com.obrodex.audiototext.runc.fileselect

import android.app.Activity
import android.content.Intent
import com.obrodex.audiototext.runc.file.selector.parser.parseSelectedFile
import java.io.File
import javax.inject.Inject

/** Picks a document (txt, doc, docx, pdf...) through the system's document picker. */
class SystemOtherFileSelector @Inject constructor() : AbsSystemFileSelector(FileType.OTHER) {

    override fun startSelection(activity: Activity, requestCode: Int, errorCallback: (Exception) -> Unit) {
        this.requestCode = requestCode
        this.errorCallback = errorCallback
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_MIME_TYPES, DOCUMENT_TYPES)
        // When no app can handle the intent, starting it throws; the error goes to the callback
        // instead of ending the screen.
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            errorCallback(e)
        }
    }

    /** Returns true when the result belongs to this selector and the file was delivered. */
    fun handleActivityResult(requestCode: Int, data: Intent?, activity: Activity, callback: (File) -> Unit): Boolean {
        if (this.requestCode != requestCode) return false
        try {
            callback(parseSelectedFile(activity, data))
            return true
        } catch (e: Exception) {
            // A missing URI, an empty path or a path that is not a file each throw
            // FileNotFoundException in parseSelectedFile; the caller gets the error here and false
            // below, and no file.
            errorCallback?.invoke(e)
        }
        return false
    }

    companion object {
        private val DOCUMENT_TYPES = arrayOf(
            "text/plain", "application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        )
    }
}
