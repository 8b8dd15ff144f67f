/*
 * Lets the user pick a video either from the system gallery through startSelection or from
 * SelectVideoActivity through selectBySource. In both cases the returned Intent is then parsed
 * into a File. Both entry points overwrite the shared requestCode and errorCallback. So whichever
 * ran last decides which result handleActivityResult accepts and where its errors go.
 */
package com.obrodex.audiototext.runc.fileselect

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.widget.Toast
import com.obrodex.audiototext.runc.file.selector.parser.VideoFileParser
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.ui.videoselector.SelectVideoActivity
import java.io.File

class SystemVideoSelector(private val parser: VideoFileParser) :
    AbsSystemFileSelector(FileType.VIDEO) {

    private fun launchSystemPicker(activity:Activity, requestCode:Int) {
        try {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            intent.type = "video/*"
            // resolveActivity returns null when no installed app handles a video ACTION_PICK, so a
            // toast is shown instead of launching.
            val pkgName = intent.resolveActivity(activity.packageManager)
            if (pkgName != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                Toast.makeText(activity, "没有相应的应用程序可处理该操作", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "打开系统相册出错", Toast.LENGTH_SHORT).show()
        }
    }

    private fun launchSourcePicker(activity:Activity, requestCode: Int){
        // An explicit intent to the app's own SelectVideoActivity, started with the same request
        // code so handleActivityResult can match its result.
        val intent = Intent(activity, SelectVideoActivity::class.java)
        activity.startActivityForResult(intent, requestCode)
    }

    override fun startSelection(
        activity: Activity,
        requestCode: Int,
        errorCallback: (Exception) -> Unit
    ) {
        this.requestCode = requestCode
        this.errorCallback = errorCallback
        AppLogger.log("SystemVideoSelector ","select ${type.code}")
        launchSystemPicker(activity, this.requestCode)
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
        AppLogger.log( "SystemVideoSelector" ,"handleSystemFile  ")
        // Only a matching request code is handled; otherwise false lets the caller try other
        // selectors.
        if( this.requestCode == requestCode){
            try {
                val path = parser.parseVideoFile(activity, data)
                AppLogger.log( "SystemVideoSelector" ,"handleSystemFile $path")
                callback.invoke(path)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                errorCallback?.invoke(e)
            }

    }
        return false
    }

    /**
     * Stores state just as startSelection does, but opens the in-app source screen;
     * handleActivityResult treats the result the same way.
     */
    fun selectBySource(activity: Activity, requestCode: Int, errorCallback: (Exception) -> Unit) {
        this.requestCode = requestCode
        this.errorCallback = errorCallback
        AppLogger.log("SystemVideoBySourceSelector " ,"select ${type.code}" )
        launchSourcePicker(activity, this.requestCode)
    }
}
