/*
 * Works out which app or system folder a file came from by substring-matching its lowercased path
 * against fixed directories under external storage, and asks the media scanner to rescan those
 * directories. The paths are built once when the object initialises. Only the system recorder path
 * is reassigned later, by updateRecorderDir, which picks a folder from the ROM and device model
 * and scans both before and after the change. Until that update runs, detectSource matches the
 * default Sounds folder as the recorder. getFileExtension stands apart from the rest.
 */
package com.obrodex.audiototext.runc.files.source.detect

import android.content.Context
import android.os.Environment
import com.obrodex.audiototext.file.util.notifySystemScanAll
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.device.DeviceModelUtil
import com.obrodex.audiototext.util.device.RomUtil
import java.io.File

object AppSourceDetector {

    /**
     * Read once when the object initialises; every path below is built from it.
     */
    private val externalStorageDir: File = Environment.getExternalStorageDirectory()

    //qq目录
    private val PATH_QQ = externalStorageDir.absolutePath + "/Tencent/MobileQQ"
    private val PATH_QQ2 = externalStorageDir.absolutePath + "/Android/data/com.tencent.mobileqq"

    //微信目录
    private val PATH_WE_CHAT = externalStorageDir.absolutePath + "/Tencent/MicroMsg"

    //系统录音目录
    private var PATH_SYSTEM_RECORDER = externalStorageDir.absolutePath + "/Sounds"

    //钉钉目录
    private val PATH_DING_TALK = externalStorageDir.absolutePath + "/DingTalk"

    //企业微信目录
    private val PATH_ENTERPRISE_WE_CHAT_FILE_CACHE = externalStorageDir.absolutePath + "/Tencent/WeixinWork/filecache"
    private val PATH_ENTERPRISE_WE_CHAT_IMAGE_CACHE = externalStorageDir.absolutePath + "/DCIM/WeixinWork"

    //百度云目录
    private val PATH_BAIDU_YUN = externalStorageDir.absolutePath + "/BaiduNetdisk"

    //微云目录
    private val PATH_WEIYUN = externalStorageDir.absolutePath + "/微云保存的文件"

    //喜马拉雅目录
    private val PATH_XIMALAYA = externalStorageDir.absolutePath + "/Android/data/com.ximalaya.ting.android/files/download"

    //系统相机目录
    private val PATH_SYSTEM_CAMERA = externalStorageDir.absolutePath + "/DCIM/Camera"

    //各app的文件目录
    private val PATH_QQ_LOW_CASE = PATH_QQ.lowercase()
    private val PATH_QQ2_LOW_CASE = PATH_QQ2.lowercase()
    private val PATH_QQ3_LOW_CASE = (externalStorageDir.absolutePath + "/Pictures/QQ").lowercase()

    private val PATH_WECHAT_LOW_CASE = PATH_WE_CHAT.lowercase()
    private val PATH_WECHAT2_LOW_CASE = (externalStorageDir.absolutePath + "/Android/data/com.tencent.mm").lowercase()
    private val PATH_WECHAT3_LOW_CASE = (externalStorageDir.absolutePath + "/Pictures/WeiXin").lowercase()
    /**
     * updateRecorderDir keeps this in step with PATH_SYSTEM_RECORDER. detectSource reads only this
     * lowercased copy.
     */
    private var PATH_SYSTEM_RECORDER_LOW_CASE = PATH_SYSTEM_RECORDER.lowercase()
    private val PATH_HUNDUN_CAMERA_LOW_CASE = (externalStorageDir.absolutePath + "/lordaTia").lowercase()

    /**
     * 广播通知，应用下的路径发生变化
     */
    private fun notifyMediaScan(context: Context, path: String) {
        AppLogger.d("ScanUtil", "notifySystemScanAll $path")
        // The path string is wrapped in a File before the scan request.
        File(path).notifySystemScanAll(context)
    }

    /**
     * 根据小写路径判断文件来源
     */
    @JvmStatic
    fun detectSource(lowFilePath: String): String {
        // The checks run in this order and the first match wins. The caller must pass an already
        // lowercased path, because contains is a case-sensitive substring test. For example, a
        // path under the lowercased Tencent/MicroMsg folder returns WE_CHAT.
        if (lowFilePath.contains(PATH_QQ_LOW_CASE) || lowFilePath.contains(PATH_QQ2_LOW_CASE) || lowFilePath.contains(PATH_QQ3_LOW_CASE)) {
            return "QQ"
        }

        if (lowFilePath.contains(PATH_WECHAT_LOW_CASE) || lowFilePath.contains(PATH_WECHAT2_LOW_CASE) || lowFilePath.contains(PATH_WECHAT3_LOW_CASE)) {
            return "WE_CHAT"
        }

        if (lowFilePath.contains(PATH_SYSTEM_RECORDER_LOW_CASE)) {
            return "RECORD"
        }

        if (lowFilePath.contains(PATH_DING_TALK.lowercase())) {
            return "DING_TALK"
        }

        if (lowFilePath.contains(PATH_ENTERPRISE_WE_CHAT_FILE_CACHE.lowercase()) || lowFilePath.contains(
                PATH_ENTERPRISE_WE_CHAT_IMAGE_CACHE.lowercase()
            )
        ) {
            return "ENTERPRISE_WECHAT"
        }

        if (lowFilePath.contains(PATH_BAIDU_YUN.lowercase())) {
            return "BAIDU_SKYDIRVE"
        }

        if (lowFilePath.contains(PATH_WEIYUN)) {
            return "TECENT_WEIYUN"
        }

        if (lowFilePath.contains(PATH_XIMALAYA.lowercase())) {
            return "XIMALAYA"
        }

        if (lowFilePath.contains(PATH_HUNDUN_CAMERA_LOW_CASE)) {
            return "SOLNERO"
        }

        if (lowFilePath.contains(PATH_SYSTEM_CAMERA.lowercase())) {
            return "CAMERA"
        }

        // Returned when no known folder appears in the path.
        return "OTHER"
    }

    /**
     * PATH_SYSTEM_RECORDER is read at call time, so the scan covers whichever recorder folder is
     * current.
     */
    private fun scanAllDirs(context: Context) {
        notifyMediaScan(context, PATH_QQ)
        notifyMediaScan(context, PATH_QQ2)
        notifyMediaScan(context, PATH_WE_CHAT)
        notifyMediaScan(context, PATH_SYSTEM_RECORDER)
        notifyMediaScan(context, PATH_DING_TALK)
        notifyMediaScan(context, PATH_ENTERPRISE_WE_CHAT_FILE_CACHE)
        notifyMediaScan(context, PATH_BAIDU_YUN)
        notifyMediaScan(context, PATH_WEIYUN)
        notifyMediaScan(context, PATH_XIMALAYA)
    }

    @JvmStatic
    fun getFileExtension(filePath: String): String {
        var extension = ""
        // Uses the last dot in the file name. With no dot there, the result is "".
        val indexOfPoint: Int = filePath.lastIndexOf(".")
        // Requiring the dot to come after the last '/' ignores dots in directory names. The result
        // keeps its dot and is lowercased: /a.b/Song.MP3 gives .mp3, /a.b/song gives an empty
        // string, and a name ending in a dot gives ".".
        if (indexOfPoint in 0..filePath.length && indexOfPoint > filePath.lastIndexOf('/')) {
            extension = filePath.substring(indexOfPoint).lowercase()
        }
        return extension
    }

    /**
     * 按机型更新系统录音目录，前后各扫描一次
     */
    fun updateRecorderDir(context: Context) {
        // This first scan uses the recorder path from before the update; the final scan uses the
        // newly chosen one.
        scanAllDirs(context)
        // The ROM checks are tried in the order listed and the first true one wins. Any ROM not
        // matched falls back to Sounds, the same as the initial value.
        PATH_SYSTEM_RECORDER = externalStorageDir.absolutePath + File.separator +
            when {
                RomUtil.isNubia() -> "neoRecorder"

                RomUtil.isMiui() -> "MIUI" + File.separator + "sound_recorder"

                RomUtil.isOppo() -> {
                    // On OPPO, only the model string PCAM00 gets the Music/Recordings subfolder.
                    if ("PCAM00" == DeviceModelUtil.getModel()) {
                        "Music" + File.separator + "Recordings"
                    } else {
                        "Recordings"
                    }
                }

                RomUtil.isVivo() -> "Record"

                RomUtil.isMeizu() -> "Recorder"

                RomUtil.isTcl() -> "SoundRecorder"

                else -> "Sounds"
            }
        // This must follow the reassignment, because detectSource reads the lowercased copy and
        // would otherwise keep matching the old folder.
        PATH_SYSTEM_RECORDER_LOW_CASE = PATH_SYSTEM_RECORDER.lowercase()
        AppLogger.d("ScanUtil", "PATH_QQ_LOW_CASE $PATH_QQ_LOW_CASE")
        AppLogger.d("ScanUtil", "PATH_QQ2_LOW_CASE $PATH_QQ2_LOW_CASE")
        AppLogger.d("ScanUtil", "PATH_WE_CHAT_LOW_CASE $PATH_WECHAT_LOW_CASE")
        AppLogger.d("ScanUtil", "PATH_SYSTEM_RECORDERLowCase $PATH_SYSTEM_RECORDER_LOW_CASE")
        scanAllDirs(context)
    }
}
