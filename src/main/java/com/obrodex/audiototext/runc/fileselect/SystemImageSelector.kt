/*
 * Opens the gallery's image picker and later turns the returned Intent into a File. startSelection
 * stores the request code and error callback before launching. handleActivityResult relies on
 * both, so it is meant to run after startSelection.
 */
package com.obrodex.audiototext.runc.fileselect

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import com.obrodex.audiototext.runc.file.selector.parser.ImageFileParser
import java.io.File

class SystemImageSelector(private val parser: ImageFileParser) :
    AbsSystemFileSelector(FileType.IMAGE) {

    private fun launchImagePicker(activity: Activity, requestCode: Int) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            activity.startActivityForResult(intent, requestCode)
    }

    override fun startSelection(
        activity: Activity,
        requestCode: Int,
        errorCallback: (Exception) -> Unit
    ) {
        this.requestCode = requestCode
        this.errorCallback = errorCallback
        launchImagePicker(activity, this.requestCode)
    }

    /**
     * Returns true when the result belongs to this selector and the file was delivered.
     */
    fun handleActivityResult(
        requestCode: Int,
        data: Intent?,
        activity: Activity,
        callback: (File) -> Unit
    ): Boolean {
        // Results with any other request code return false untouched, so another handler can take
        // them.
        if( this.requestCode == requestCode){
            try {
                callback(parser.parseImageFile(activity, data))
                return true
            } catch (e: Exception) {
                errorCallback?.invoke(e)
            }

        }
        return false
    }
}
