/*
 * Loads waveform samples for an audio file and publishes them, with any tag list, through
 * waveData. loadWaveViewData picks a loader from the format of the stored waveform path. The JSON
 * loader reads samples and tags. The binary loader needs a positive stored max volume. If no
 * loader publishes data, createFfmpegWave rebuilds the waveform with DrawingWaveData, publishes it
 * and saves the new path and volume to the FileExtItem. The volatile running flag, shared by
 * cancelLoading, createFfmpegWave and its onDone callback, lets a cancel stop a pending run or
 * drop a finished run's result.
 */
package com.obrodex.audiototext.ui.record.activity

import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.solnero.mediakits.ffmpegextent.DrawingWaveData
import com.solnero.mediakits.fftools.FFmpegCmd
import com.obrodex.audiototext.cache.prefs.AppContext as AppGlobal
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.function.mp3.AudioConfig2
import com.obrodex.audiototext.data.enums.EnAudioWaveFormat
import com.obrodex.audiototext.data.items.AudioInfoItem
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.subtitle.WaveTagData
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.ext.view.nullToEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class LbWaveViewModel : LbBaseViewModel() {
    @Volatile
    private var running = false
    /**
     * Clears running first, so a pending createFfmpegWave returns after its delay and a finished
     * run's onDone drops its result; then it stops the current FFmpeg command.
     */
    fun cancelLoading() {
        running = false
        FFmpegCmd.cancel()
    }

    /**
     * Set true when regeneration starts; cleared only in onDone when the run's result is kept, so
     * a cancelled run leaves it true.
     */
    val loadingState: ObservableBoolean = ObservableBoolean()
    /**
     * Filled by postValue from IO threads, so observers receive each result on the main thread.
     */
    val waveData: MutableLiveData<WaveTagData> = MutableLiveData<WaveTagData>()

    /**
     * Returns the first element, or 0 for null or empty input; for example, max volume [1200, 900]
     * gives 1200f.
     */
    private fun firstSample(ss: ShortArray?): Float {
        if (ss != null && ss.isNotEmpty()) {
            return ss[0].toFloat()
        }
        return 0f
    }

    fun loadWaveViewData(
        audioFilePath: String,
        audioInfoItem: AudioInfoItem,
        item: FileExtItem
    ) {
        // Paths and volume are read before launching, so later changes to audioInfoItem do not
        // affect this load.
        val audioTrackPath: String? = audioInfoItem.wgPath
        val tagInfoPath: String? = audioInfoItem.tagPath
        val maxV = audioInfoItem.maxV
        AppLogger.d(TAG, "loadWaveViewData audioFilePath:$audioFilePath")
        AppLogger.d(TAG, "loadWaveViewData audioTrackPath:$audioTrackPath")
        AppLogger.d(TAG, "loadWaveViewData tagInfoPath:$tagInfoPath")
        AppLogger.d(TAG, "loadWaveViewData item:$item")

        viewModelScope.launch {
            val format = EnAudioWaveFormat.getFormat(audioTrackPath)

            // True only when a loader posted data; an unknown format, a missing file or bad data
            // gives false and forces regeneration.
            val invalidWg = when (format) {
                EnAudioWaveFormat.WG1 -> loadAudioTrackTxt(audioTrackPath, tagInfoPath)
                EnAudioWaveFormat.WG2 -> loadAudioTrackFFmpeg(audioTrackPath, tagInfoPath, maxV)
                else -> false
            }
            if (!invalidWg) {
                createFfmpegWave(item, audioFilePath)
            }
        }
    }

    private suspend fun createFfmpegWave(fileItems: FileExtItem, path: String) {
        withContext(Dispatchers.IO) {
            loadingState.set(true)
            // For example, "/x/talk.mp3" becomes "talk" plus the WG2 suffix in filesDir, so audio
            // files with the same base name share one output file.
            val name = File(path).nameWithoutExtension
            val outPath =
                File(AppGlobal.getContext().filesDir, name + EnAudioWaveFormat.WG2.toSuffix()).absolutePath
            //删除已经存在的旧文件
            val delete = File(outPath)
            // Removing the old output means the exists check in onDone only passes if this run
            // wrote the file.
            if (delete.exists()) {
                Log.d(TAG, "createFfmpegWave() called ${delete.delete()}")
            }
            // Set before the old job is stopped; cancelLoading clears it so the new job is not
            // started, or its end callback drops the result.
            running = true
            // Stops any earlier extraction and waits 200 ms; a cancelLoading during this wait
            // makes the check below skip the new run.
            FFmpegCmd.cancel()
            delay(200)
            if (!running) {
                return@withContext
            }
            AppLogger.i(TAG, "DrawingWave_Path:${path}-${outPath}")
            val drawingWave = DrawingWaveData(path, outPath, FilePaths.tempPcmDir())
            //波形文件帧率：单位秒内返回最大数的个数
            val framesPerSecond = AudioConfig2.getFramesPerSecond()
            // Results are handled only in onDone; onProgress and onStart just log.
            drawingWave.extractWave(framesPerSecond, 3, object : DrawingWaveData.WaveListener {
                override fun onProgress(styleType: Int, percent: Int) {
                    AppLogger.d(TAG, "onCompress $styleType $percent")
                }

                override fun onDone(styleType: Int, fileName: String?) {
                    AppLogger.d(TAG, "onCompressEnd $styleType $fileName")
                    drawingWave.close()
                    // A run cancelled after it started drops its output (the file is deleted at
                    // process exit) and publishes nothing.
                    if (!running) {
                        File(outPath).deleteOnExit()
                        return
                    }
                    AppLogger.d(TAG, "onCompressEnd1 $styleType $fileName")
                    val maxV = firstSample(drawingWave.getMaxVolume())
                    // Stops the command once results are read, before any later run starts.
                    FFmpegCmd.cancel()
                    if (drawingWave.getWave() != null) {//加载波形图形
                        val waveSample = drawingWave.getWave()
                        val list = FileRWExtUtil.shortArrayToList(waveSample)
                        waveData.postValue(WaveTagData(list, ArrayList(), maxV, EnAudioWaveFormat.WG2))
                    }
                    // The path and volume are saved only if the output exists, so a later load
                    // given them can take the WG2 branch.
                    if (File(outPath).exists()) {
                        fileItems.setWaveGraphPath(outPath)//更新fileItem
                        fileItems.setMaxVolume(maxV)
                        fileItems.update()
                    }
                    loadingState.set(false)
                }

                override fun onStart() {
                    AppLogger.d(TAG, "onCompressBegin")
                }
            })
        }
    }

    /**
     * 加载音轨
     */
    private suspend fun loadAudioTrackTxt(audioTrackPath: String?, tagInfoPath: String?): Boolean =
        withContext(Dispatchers.IO) {
            AppLogger.d(TAG, "loadAudioTrackTxt ")
            // A missing sample file returns false, so the caller regenerates the waveform.
            if (!File(audioTrackPath).exists()) {//没找到音轨
                return@withContext false
            }
            // The tag list is read before the samples; if tags are missing or cannot be parsed,
            // the method returns false even if the samples are readable.
            val tagList = withContext(Dispatchers.IO) {
                ReadTagListCoroutine(tagInfoPath).read()
            } ?: return@withContext false
            val waveList = withContext(Dispatchers.IO) {
                ReadShortListCoroutine(audioTrackPath).read()
            }
            if (waveList != null) {
                // This format stores no max volume, so 0 is posted.
                waveData.postValue(WaveTagData(waveList, tagList, 0f, EnAudioWaveFormat.WG1))
                return@withContext true
            }
            false
        }

    /**
     * 使用ffmpeg加载音轨
     */
    private suspend fun loadAudioTrackFFmpeg(
        audioTrackPath: String?, tagInfoPath: String?, maxV: Float
    ): Boolean = withContext(Dispatchers.IO) {
        AppLogger.d(TAG, "loadAudioTrackFFmpeg ")
        // A stored max volume of zero or less counts as not loaded and leads to regeneration.
        if (maxV <= 0) {
            return@withContext false
        }
        if (!File(audioTrackPath.nullToEmpty()).exists()) {//没找到音轨
            return@withContext false
        }
        val list = FileRWExtUtil.readShortList(audioTrackPath)
        // Unlike the JSON loader, missing or unreadable tags are allowed here and become an empty
        // list.
        val tagList = withContext(Dispatchers.IO) {
            ReadTagListFileCoroutine(tagInfoPath).read()
        } ?: ArrayList()
        waveData.postValue(WaveTagData(list, tagList, maxV, EnAudioWaveFormat.WG2))
        true
    }

    companion object {
        private const val TAG = "WaveViewModel"
        private val gson = Gson()
    }
}
