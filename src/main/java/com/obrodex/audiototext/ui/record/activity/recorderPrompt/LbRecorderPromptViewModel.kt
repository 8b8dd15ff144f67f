/*
 * Turns a finished prompt-guided recording into a saved library entry and signals the screen to
 * open its review page. On create it builds a timestamped target file name from the record label
 * and the configured output format, and keeps only the name without extension. Pause and resume
 * compare snapshots of the font size preference so the screen can react to changes made while
 * away. onSave then, on the IO dispatcher, moves the recording to that name and writes a text
 * result, a wave graph file and a tag file beside it. It stores a database record pointing at all
 * of them and posts review arguments.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.hd.subtitle.srt.util.Subtitle
import com.hd.subtitle.srt.util.TimeUtil
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs
import com.obrodex.audiototext.subtitle.TagItem
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.tracking.FileTrackers
import com.obrodex.audiototext.runc.file2.audioFilePath
import com.obrodex.audiototext.runc.file2.createAudioTagFilePath
import com.obrodex.audiototext.runc.file2.createAudioTrackFilePath
import com.obrodex.audiototext.runc.file2.createRecognizeResultFile
import com.obrodex.audiototext.common.media.transformTimeInt
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnAudioWaveFormat
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.enums.EnVoiceOutputTextFormat
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.ext.view.SubtitleFactory
import com.lordatia.audiototext.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LbRecorderPromptViewModel(
    _context: Context,
    profileApp: AppPreferences,
    val profileRecorder: AudioRecorderPrefs,
    val publicBeanManager: PublicBeanManager,
    private val fontSizeSpSetter : RecorderPromptPrefs,
) : LbBaseViewModel() {

    /**
     * Resolves lazily, but only ever hands back the context given to the constructor.
     */
    val appContext: Context by lazy { _context }

    /**
     * Starts as the font size at construction time and is refreshed on every pause, so resume
     * compares against the value seen when the screen was left.
     */
    private var lastRecordedPosition = fontSizeSpSetter.fontSize

    val autoSaveEnabled = MutableLiveData(profileApp.isNoiseSuppressionEnabled())

    val amplitudeLive = MutableLiveData<Int>()

    val recordingLive = MutableLiveData(false)

    /**
     * Cannot be null in normal use, since the LiveData starts as false; a null set later would
     * throw here.
     */
    val isRecording: Boolean get() = recordingLive.value!!

    val durationLive = MutableLiveData(0L)

    val durationMs: Long get() = durationLive.value!!

    val audioReviewLive = MutableLiveData<AudioReviewArgItem>()

    val liveNameWithoutExtension = MutableLiveData<String>()

    /**
     * Throws until liveNameWithoutExtension has a value. onLifeCreate fills it with postValue,
     * which lands later on the main thread, so onSave must run after that value arrives.
     */
    val fileName: String get() = liveNameWithoutExtension.value!!

    val pageLive = MutableLiveData(0)

    val resumeChanged = MutableLiveData(false)

    val saveEnabled = MutableLiveData(false)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onLifeCreate() {
        // Example: the record label followed by the compact current timestamp, with an extension
        // picked by the output format; onSave rebuilds the same path from the stored name.
        val cacheAudioFile =  audioFilePath(
            appContext.getString(R.string.record) + TimeUtils.formatCompactDateTime(
                System.currentTimeMillis()
            ),
            profileRecorder.getOutputFormat(),
        )
        AppLogger.log(TAG,"onLifeCreate cacheAudioFile:${cacheAudioFile.absolutePath}")
        liveNameWithoutExtension.postValue(cacheAudioFile.nameWithoutExtension)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifePause() {
        AppLogger.log(TAG,"onLifePause")
        lastRecordedPosition = fontSizeSpSetter.fontSize
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        AppLogger.log(TAG,"onLifeResume")
        // Only flags a change; resumeChanged is never reset to false here.
        if (lastRecordedPosition != fontSizeSpSetter.fontSize) {
            resumeChanged.value = true
        }
    }

    suspend fun onSave(
        recordFile : File,
        title : String,
        volumes: List<Short>,
        tags : List<TagItem>,
        durationMs: Long,
    ) {
        // All file and database work runs on IO, in order: move the audio, track it, write side
        // files, store the record, then post navigation.
        withContext(Dispatchers.IO) {
            val destFile = audioFilePath(fileName, profileRecorder.getOutputFormat())
            AppLogger.log(
                TAG,
                "onSave ${destFile.absolutePath}    destFile:${destFile.absolutePath}"
            )
            // When the recorder already wrote to the final path, no move is needed.
            if (recordFile.absolutePath != destFile.absolutePath) {
                AppLogger.log(TAG, "onSave 文件重命名")
                // renameTo can fail, for example across storage volumes. Copy-then-delete is the
                // fallback, and it is skipped when the source no longer exists.
                if (!recordFile.renameTo(destFile) && recordFile.exists()) {
                    recordFile.copyTo(destFile, overwrite = true)
                    recordFile.delete()
                }
            }

            FileTrackers.trackSingleFileEventWithCount(
                context = appContext,
                R.string.statistic_recorder_prompt,
                R.string.statistic_empty,
                HdIO.Input,
                destFile,
                transformTimeInt(this@LbRecorderPromptViewModel.durationMs),
                HdTaskResult.Success,
            )

            val recognizeResultFile = destFile.createRecognizeResultFile(
                format = EnVoiceOutputTextFormat.TEXT
            )
            // The result text holds a single subtitle carrying the title and spanning the given
            // duration.
            val subtitleList = mutableListOf<Subtitle>()
            subtitleList.add(SubtitleFactory.createSubtitle(title,durationMs))
            TimeUtil.writeSubtitles(subtitleList, 1, recognizeResultFile)

            val waveGraphFile = destFile.createAudioTrackFilePath(
                format = EnAudioWaveFormat.WG1
            )

            // Amplitude samples are saved as text so the review page can redraw the waveform.
            FileRWExtUtil.saveToText(volumes, waveGraphFile.absolutePath)

            val tagFile = destFile.createAudioTagFilePath()

            FileRWExtUtil.saveToText(tags, tagFile.absolutePath)

            // The database record ties the audio to its result, wave graph and tag files, and is
            // marked highlighted with a server-based creation time.
            val newFileExtItem = FileExtItem()
            newFileExtItem.filePath = destFile.absolutePath
            newFileExtItem.recognizeFilePath = recognizeResultFile.absolutePath
            newFileExtItem.state = 20.toString()
            newFileExtItem.tasktag = null
            newFileExtItem.fileType = "RECORDER_PROMPT"
            newFileExtItem.setWaveGraphPath(waveGraphFile.absolutePath)
            newFileExtItem.setTagPath(tagFile.absolutePath)
            newFileExtItem.createTime = publicBeanManager.serverMillis
            newFileExtItem.setFileHighLightState(true)
            newFileExtItem.insertOrReplace()

            // postValue is needed because this runs off the main thread; observers receive the
            // review arguments once it is dispatched there.
            val nextAudioArgItem = AudioReviewArgItem()
            nextAudioArgItem.filePath = destFile.absolutePath
            nextAudioArgItem.isFirstEnter = true
            nextAudioArgItem.page = EnPage.DEFAULT_PAGE
            audioReviewLive.postValue(nextAudioArgItem)
        }
    }

    companion object {
        private const val TAG = "RecorderPromptViewModel"
    }

}
