/*
 * Saves a finished recording as a FileExtItem database row and returns the arguments for opening
 * its review screen. Both functions switch to the IO dispatcher and write the waveform samples and
 * tag marks to text files. Each then moves the recorded audio to its final file, fills the item
 * and inserts or replaces it. Finally it builds an AudioReviewArgItem flagged as a first entry.
 * saveRecorder derives the side-file paths itself, while saveRecordAndTranslating takes them
 * ready-made and also writes recognized subtitles to an SRT file.
 */
package com.obrodex.audiototext.ui.record.presenter

import android.content.Context
import com.hd.subtitle.srt.util.Subtitle
import com.hd.subtitle.srt.util.TimeUtil
import com.obrodex.audiototext.subtitle.TagItem
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnAudioWaveFormat
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.setRecognizeLanguage
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.lordatia.audiototext.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object RecordDataSaveUtil {

    /**
     * 保存录音文件信息到数据库
     * @param context context
     * @param recorderFile 录音文件
     * @param saveFile 需要保存到的文件
     * @param fileName 文件名
     * @param waveList 声波数据
     * @param tagList 标记数据
     * @return AudioReviewArgItem
     */
    suspend fun saveRecorder(context: Context,
                             recorderFile: File,
                             saveFile: File,
                             fileName: String,
                             waveList: List<Short>,
                             tagList: List<TagItem>): AudioReviewArgItem {

        // Runs file and database work on the IO dispatcher so callers may await it from the main
        // thread; the block's last expression is the result.
        return withContext(Dispatchers.IO) {

            val item = FileExtItem()

            //保存声波进文件
            val waveFileSavePath = FilePaths.audioTrackDir() +
                    File.separator + context.getString(R.string.keep_audio_track) +
                    fileName + EnAudioWaveFormat.WG1.toSuffix()
            // The path is directory, separator, a prefix string resource, fileName and the WG1
            // suffix, so fileName "rec1" gives audioTrackDir()/<prefix>rec1<suffix>.
            FileRWExtUtil.saveToText(waveList, waveFileSavePath)

            item.setWaveGraphPath(waveFileSavePath)

            //tag 标记
            val tagFileSavePath = FilePaths.audioTrackTagDir() +
                    File.separator + context.getString(R.string.keep_audio_track_tag) +
                    fileName + ".txt"
            // Tag marks follow the same pattern in their own directory with a ".txt" ending.
            FileRWExtUtil.saveToText(tagList, tagFileSavePath)

            item.setTagPath(tagFileSavePath)

            //重命名文件
            if (recorderFile.absolutePath != saveFile.absolutePath) {
                // The file is moved only when source and target differ; filePath below points at
                // saveFile in both cases.
                recorderFile.renameTo(saveFile)
            }

            item.filePath = saveFile.absolutePath

            // State "20" is the same value saveRecordAndTranslating stores when no text was
            // recognized.
            item.state = "20"
            item.tasktag = null
            item.fileType = "RECORDER"
            item.createTime = System.currentTimeMillis()
            item.setFileHighLightState(true)
            item.insertOrReplace()
            val audioReviewArgItem = AudioReviewArgItem()
            audioReviewArgItem.filePath = saveFile.absolutePath
            audioReviewArgItem.setFirstEnter(true)
            // Plain recordings open the review on the default page.
            audioReviewArgItem.page = EnPage.DEFAULT_PAGE
            audioReviewArgItem
        }
    }

    /**
     * 保存录音和边录边出翻译文本
     */
    suspend fun saveRecordAndTranslating(recordFile: File,
                                         saveFile: File,
                                         srtFile: File,
                                         srtText: String,
                                         waveFileSavePath: String,
                                         tagFileSavePath: String,
                                         waveList: List<Short>,
                                         tagList: List<TagItem>,
                                         tagSubtitleList: List<Subtitle>,
                                         selLanguage: EnRecognizeLanguage): AudioReviewArgItem {

        return withContext(Dispatchers.IO) {

            //重命名
            recordFile.renameTo(saveFile)
            val subSavePath = srtFile.absolutePath

            val item = FileExtItem()
            // Unlike saveRecorder, the audio is renamed above without comparing paths, and the row
            // points at the moved file.
            item.filePath = saveFile.absolutePath
            item.fileType = "RECORD_AND_TRANSLATING"
            item.tasktag = ""
            item.createTime = System.currentTimeMillis()

            // Empty recognized text gets the same state as a plain recording, and any text gets
            // "2".
            if (srtText.isEmpty()) {
                item.state = "20"
            } else {
                item.state = "2"
            }

            //识别文本不为空
            if (srtText.isNotEmpty() && tagSubtitleList.isNotEmpty()) {
                // Removes overlaps before writing the SRT by raising each cue's start to the end
                // of the cue before it. With cues at 0–3000 and 2500–5000 ms, the second cue
                // starts at 3000 and its startTime text is reformatted. End times are never
                // changed, and each step compares against the previous cue's own end, not the
                // largest end seen so far.
                var previousEndTime = 0L
                tagSubtitleList.forEach {
                    if (it.timeIn < previousEndTime) {
                        it.timeIn = previousEndTime
                        it.startTime = TimeUtil.formatTime(previousEndTime)
                    }
                    previousEndTime = it.timeOut
                }
                // The SRT is written and recognizeFilePath is set only when both the text and the
                // cue list are non-empty; otherwise the row has no recognition file.
                TimeUtil.writeSrt(tagSubtitleList as ArrayList<Subtitle>, 1L, File(subSavePath))
                item.recognizeFilePath = subSavePath
            }

            //保存声波进文件
            FileRWExtUtil.saveToText(waveList, waveFileSavePath)
            item.setWaveGraphPath(waveFileSavePath)
            //标记
            FileRWExtUtil.saveToText(tagList, tagFileSavePath)
            item.setTagPath(tagFileSavePath)
            item.setFileHighLightState(true)
            // The selected language is stored with the row so later views can tell which language
            // the text was recognized in.
            item.setRecognizeLanguage(selLanguage)
            item.insertOrReplace()
            val audioReviewArgItem = AudioReviewArgItem()
            audioReviewArgItem.filePath = saveFile.absolutePath
            audioReviewArgItem.setFirstEnter(true)
            // This flow opens on the file fragment page rather than the default page.
            audioReviewArgItem.page = EnPage.FILE_FRAGMENT_PAGE
            audioReviewArgItem
        }
    }
}
