package com.obrodex.audiototext.demo.audio

import android.content.Context
import com.obrodex.audiototext.cache.prefs.ProfileFree
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.setFileSource
import com.obrodex.audiototext.runc.file.io.FileUtils2
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DemoAudioLoader {

    fun initDemoAudio(context: Context) {
        AppLogger.d("LoadDemoAudioModel", "initDemoAudio")
        if (ProfileFree.getInstance().addDemoAudio) {
            AppLogger.i("LoadDemoAudioModel", "导入默认音频资源")
            // The flag is cleared before the copy starts, so a failed import is logged and never
            // retried on later calls. The demo is imported at most once.
            ProfileFree.getInstance().addDemoAudio = false
            val assets = context.assets
            try {
                val defFilePath = "${context.filesDir}${File.separator}${
                    context.getString(R.string.sample_audio)
                }.mp3"
                val defSubRecPath = "${context.filesDir}${File.separator}${
                    context.getString(R.string.sample_txt)
                }.srt"
                val demoAudioAsset = "demo${File.separator}示例音频.mp3"
                val demoSubRecAsset = "demo${File.separator}示例文本.srt"

                // The subtitle copy and the database insert are nested inside this block, so the
                // record is only written after the audio copy has finished without an exception.
                FileOutputStream(defFilePath).use { defAudioFile ->
                    assets.open(demoAudioAsset).use { audioInput ->
                        val buffer = ByteArray(1024)
                        // Copies in 1024-byte chunks. read returns -1 at end of stream, and only
                        // the first `read` bytes are written because the last chunk may be
                        // partial.
                        while (true) {
                            val read = audioInput.read(buffer)
                            if (read == -1) {
                                break
                            }
                            defAudioFile.write(buffer, 0, read)
                        }
                        defAudioFile.flush()

                        val srt = File(defSubRecPath)
                        FileUtils2.prepareFile(srt)
                        FileOutputStream(srt).use { defSubRec ->
                            assets.open(demoSubRecAsset).use { srtInput ->
                                val srtBuffer = ByteArray(1024)
                                while (true) {
                                    val read = srtInput.read(srtBuffer)
                                    if (read == -1) {
                                        break
                                    }
                                    defSubRec.write(srtBuffer, 0, read)
                                }
                                defSubRec.flush()

                                val fileExtItem = FileExtItem()
                                fileExtItem.fileType = "ADD_FILE"
                                fileExtItem.filePath = defFilePath
                                fileExtItem.recognizeFilePath = defSubRecPath
                                fileExtItem.state = "2"

                                // Runs only after both the audio and .srt files were fully
                                // written, so the stored paths point at complete files.
                                fileExtItem.setFileHighLightState(true).setFileSource(1).insertOrReplace()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught. The flag is already false, so this attempt is not
                // repeated.
                AppLogger.e("LoadDemoAudioModel", "initDemoAudio  " + e.message)
            }
        }
    }
}
