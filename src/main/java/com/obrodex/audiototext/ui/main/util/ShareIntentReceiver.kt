/*
 * Accepts a VIEW or SEND intent that carries a file, requests the record permission list, and
 * turns the shared content into an import result published on importResult. The file type is first
 * guessed from the MIME type and refined from the file itself when the guess is Unknown. A
 * readable filesystem path is used directly; otherwise the content URI is copied into the app
 * cache. Each failure case inside the permission callback is still published, with an empty path
 * and an error code.
 */
package com.obrodex.audiototext.ui.main.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.runc.permission.PermissionCallback
import com.obrodex.audiototext.runc.permission.PermissionManager
import com.obrodex.audiototext.data.usecase.importAudio.EnImportFileType
import com.obrodex.audiototext.data.usecase.importAudio.ExtAudioImportReceiverCode
import com.obrodex.audiototext.data.usecase.importAudio.ExtAudioImportReceiverUseCase
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.nullToEmpty
import com.obrodex.audiototext.util.file.UriCopier
import com.obrodex.audiototext.file.util.UriUtil
import com.obrodex.audiototext.file.util.isSupportAudio
import com.obrodex.audiototext.file.util.isSupportDocument
import com.obrodex.audiototext.file.util.isSupportVideo
import java.io.File

class ShareIntentReceiver {

    /**
     * Holds the latest import outcome. It is assigned with setValue, so the permission callback
     * has to run on the main thread.
     */
    val importResult = MutableLiveData<ExtAudioImportReceiverUseCase>()

    // 类型未知时根据文件本身判断
    private fun detectFileType(type: EnImportFileType, path: String): EnImportFileType {
        if (type != EnImportFileType.Unknown) return type
        val file = File(path)
        return when {
            file.isSupportAudio() -> EnImportFileType.Audio
            file.isSupportDocument() -> EnImportFileType.Document
            file.isSupportVideo() -> EnImportFileType.Video
            else -> EnImportFileType.Unknown
        }
    }


    fun receiveShareIntent(
        intent: Intent?,
        activity: Activity

    ): Boolean {
        AppLogger.d("ExtAudioImportReceiver", "receiveShareIntent ")
        if (intent == null) return false

        val action = intent.action
        val type = intent.type

        // Intents without a MIME type are rejected even when the action matches.
        if (type == null) return false

        // 只处理 VIEW 等有效 action
        val isHandledAction = action == Intent.ACTION_VIEW || action == Intent.ACTION_SEND
        if (!isHandledAction) return false

        // 先根据 MIME 类型初步判断文件类型
        var importType = when {
            type.startsWith("audio/") -> EnImportFileType.Audio
            type.startsWith("video/") -> EnImportFileType.Video
            else -> EnImportFileType.Unknown
        }
        AppLogger.d("ExtAudioImportReceiver", "receiveShareIntent fileType:${importType}")
        PermissionManager.getInstance().requestWithCallback(
            activity, object : PermissionCallback {
                override fun onGranted(allPermissionsGranted: Boolean) {
                    if (allPermissionsGranted) {
                        // The URI is taken from the intent data first and from EXTRA_STREAM as a
                        // fallback, which covers how VIEW and SEND usually deliver content.
                        var uri: Uri? = intent.data
                        if (uri == null) {
                            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
                        }
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        try {
                            // An unresolved path becomes an empty string, and a File with an empty
                            // path is not readable, so such URIs fall through to the copy branch.
                            val filePath = UriUtil.getPath(activity, uri).nullToEmpty()
                            val file = File(filePath)
                            importType = detectFileType(importType, filePath)
                            AppLogger.d("ExtAudioImportReceiver", "receiveShareIntent filePath:${filePath}")

                            // The last constructor flag is false for a direct path and true only
                            // for the cache copy below.
                            if (!filePath.isEmpty() && file.canRead()) {
                                AppLogger.d("ExtAudioImportReceiver", "receiveShareIntent direct import :$importType")
                                importResult.value = ExtAudioImportReceiverUseCase(
                                    filePath, importType, ExtAudioImportReceiverCode.SUCCESS, false
                                )
                                return
                            }

                            // Every import copies into the same cacheDir/import target file.
                            if (uri != null) {
                                try {
                                    val cacheDir = activity.cacheDir
                                    AppLogger.d("ExtAudioImportReceiver", "copyFileFromUri copy to:${cacheDir.absolutePath}")
                                    val shareTempFile = File(activity.cacheDir,"import")
                                    val copied = UriCopier.copyUriToFile( uri, activity.applicationContext, shareTempFile)
                                    val copiedPath = copied.absolutePath
                                    importResult.value = ExtAudioImportReceiverUseCase(
                                        copiedPath, importType, ExtAudioImportReceiverCode.SUCCESS, true
                                    )
                                    return
                                } catch (e: Exception) {
                                    AppLogger.d("ExtAudioImportReceiver", "copyFileFromUri copy to:${e.message}")
                                }
                            }
                            // Reached when there is no URI or the copy failed.
                            importResult.value = ExtAudioImportReceiverUseCase(
                                "", importType, ExtAudioImportReceiverCode.PARSE_URL_FAIL, false
                            )
                        } catch (e: SecurityException) {
                            importResult.value = ExtAudioImportReceiverUseCase(
                                "", importType, ExtAudioImportReceiverCode.SECURITY_FAIL, false
                            )
                        }


                    } else {
                        importResult.value = ExtAudioImportReceiverUseCase(
                            "", importType, ExtAudioImportReceiverCode.PERMISSION_NOT_GRANTED, false
                        )
                    }
                }
            }, LbPermissionCheckModel.recordPermissionsList
        )

        // True means the intent was accepted; the outcome arrives later through importResult once
        // the permission request answers.
        return true
    }
}
