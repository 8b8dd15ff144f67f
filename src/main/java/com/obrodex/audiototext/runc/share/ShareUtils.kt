package com.obrodex.audiototext.runc.share

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File

object ShareUtils {
    /**
     * Maps the file's extension to a MIME type;
     * returns null when no type is known for it.
     */
    private fun getExtensionMimeType(file: File): String? {
        val uri = Uri.fromFile(file)
        val context = AppContext.context
        val contentResolver = context.contentResolver

        val mimeTypeMap = MimeTypeMap.getSingleton()
        // Looks up the lowercased extension, so "WAV" and "wav" map alike; for example a.wav looks
        // up "wav".
        return mimeTypeMap.getMimeTypeFromExtension(file.extension.lowercase())
    }

    private fun getMimeType(path: String): String? {
        var mime = getExtensionMimeType(File(path))
        if (TextUtils.isEmpty(mime))
            mime = "*/*"
        return mime
    }


    /**
     * 分享视频到QQ
     *
     * @param filePath
     */
    fun shareVideo(
        context: Context,
        filePath: String
    ) {
        // Addresses the intent to one fixed activity of another app by package and class name,
        // rather than letting any app handle it.
        val qqIntent = Intent(Intent.ACTION_SEND)
        qqIntent.component = ComponentName(
            "com.tencent.mobileqq",
            "com.tencent.mobileqq.activity.JumpActivity"
        )
        var fileUri: Uri?
        val file = File(filePath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            qqIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //授予目录临时共享权限

            fileUri = getFileUri(context, file)
        } else {
            fileUri = Uri.fromFile(file)
        }
        qqIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        qqIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        qqIntent.setType("video/*")
        context.startActivity(Intent.createChooser(qqIntent, context.getString(R.string.send)))
    }


    /**
     * 分享录音文件
     *
     * @param filePath
     * @param title
     */
    fun shareAudio(
        context: Context,
        title: String?,
        filePath: String?
    ) {
        val intent = Intent(Intent.ACTION_SEND)
        //判断Android 7.0及之上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider maps the path to a content URI under the app's authority; a null
            // filePath makes File throw NullPointerException here, before the try block below.
            val outUri: Uri = FileProvider.getUriForFile(
                context,
                "com.lordatia.audiototext.fileProvider",
                File(filePath)
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //授予目录临时共享权限

            intent.putExtra(Intent.EXTRA_STREAM, outUri)
            // The type is fixed to application/wav whatever the file's real format.
            intent.setType("application/wav") //此处可发送多种文件
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(filePath)))
            intent.setType("application/wav") //此处可发送多种文件
        }
        try {
            // A failure to start the chooser becomes a toast of the share-failed text followed by
            // the exception message; a null message is appended as the text "null" by string
            // concatenation.
            context.startActivity(Intent.createChooser(intent, title))
        } catch (e: Exception) {
            CustomToast.showThrottledText(
                context,
                context.getString(com.fenvavan.R.string.toast_share_failed) + e.message
            )
        }
    }

    /**
     * 分享为文本
     *
     * @param text
     */
    fun shareText(context: Context, title: String?, text: String?) {
        // Sends the text itself as EXTRA_TEXT, so no file, URI or read grant is involved.
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, title))
    }


    /**
     * 分享为video
     * @param file
     */
    fun shareVideoFile(context: Context?, file: File?, title: String?) {
        // A null context returns silently, while a null or missing file only shows a not-exist
        // toast; callers get no other signal of either case.
        if (context == null) {
            return
        }
        if (file == null || !file.exists()) {
            CustomToast.showThrottledText(
                context,
                context.getString(com.fenvavan.R.string.toast_share_file_not_exist)
            )
            return
        }
        val outUri: Uri?
        val intent = Intent(Intent.ACTION_SEND)
        //判断Android 7.0及之上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getFileUri may register the file in the media store as a side effect before
            // returning its content URI.
            outUri = getFileUri(context, file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //授予目录临时共享权限
            intent.putExtra(Intent.EXTRA_STREAM, outUri)
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        }
        // Set after the branch so both URI kinds go out as video/mp4.
        intent.setType("video/mp4") //此处可发送多种文件
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(Intent.createChooser(intent, title))
        } catch (e: Exception) {
            CustomToast.showThrottledText(
                context,
                context.getString(com.fenvavan.R.string.toast_share_failed) + e.message
            )
        }
    }

    /**
     * 分享为文件
     * @param file
     */
    fun shareFile(context: Context?, file: File?, title: String?) {
        if (context == null) {
            return
        }
        if (file == null || !file.exists()) {
            CustomToast.showThrottledText(
                context,
                context.getString(com.fenvavan.R.string.toast_share_file_not_exist)
            )
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        // Build.VERSION_CODES.N android 7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From 7.0 the file is exposed through the app's FileProvider rather than the media
            // store, and the read grant lets the receiving app open it.
            intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    context,
                    "com.lordatia.audiototext.fileProvider",
                    file
                )
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //读权限
            intent.setType(getMimeType(file.absolutePath)) //此处可发送多种文件
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            intent.setType(getMimeType(file.absolutePath))
        }
        try {
            // A fixed subject is added for receivers that use one.
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(Intent.createChooser(intent, title))
        } catch (e: Exception) {
            CustomToast.showThrottledText(
                context,
                context.getString(com.fenvavan.R.string.toast_share_failed) + e.message
            )
        }
    }


    /**
     * android 7.0分享获取多媒体
     *
     * @param context
     * @param file
     * @return
     */
    fun getFileUri(
        context: Context,
        file: File
    ): Uri? {
        // Resolves a URI in three tries. First it looks for a media store video row whose DATA
        // column equals the absolute path. If there is none, it inserts a new row for the path. If
        // that also gives nothing, it falls back to the app's FileProvider URI.
        val path = file.absolutePath
        var videoUri: Uri? = null
        val cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf<String?>(MediaStore.Video.Media._ID),
            MediaStore.Video.Media.DATA + "=?",
            arrayOf<String?>(path),
            null
        )
        // A null cursor skips the lookup and goes straight to insertion.
        if (cursor != null) {
            if (cursor.moveToFirst() == true) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                videoUri = Uri.withAppendedPath(
                    Uri.parse("content://media/external/video/media"),
                    "" + id
                )
            }
            // The cursor is closed whether or not a row matched.
            cursor.close()
        }
        if (videoUri == null) {
            // A successful insert adds a lasting video entry to the shared media store, made only
            // to get a URI for sharing; insert may also return null, which leads to the
            // FileProvider step.
            val values = ContentValues()
            values.put(MediaStore.Video.Media.DATA, path)
            // The media store refuses a DATA path from apps that target Android 11 or later
            // (IllegalArgumentException); the FileProvider step below then gives the URI.
            videoUri = try {
                context.contentResolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    values
                )
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        if (videoUri == null) {
            // Last fallback; FileProvider throws IllegalArgumentException if the file lies outside
            // the paths the provider is configured to serve.
            videoUri = FileProvider.getUriForFile(
                context,
                "com.lordatia.audiototext.fileProvider",
                file
            )
        }
        return videoUri
    }
}
