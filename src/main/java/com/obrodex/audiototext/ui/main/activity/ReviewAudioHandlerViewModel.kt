/*
 * Turns an audio editor result into stored file records and a review request for the UI. Each
 * handler drops cancelled exports, shows a toast on failure, maps the result's function code to a
 * file-type string, and writes one FileExtItem per output path inside ioExecute. If there are any
 * outputs, it then publishes an AudioReviewArgItem for the first path. handlerAudioResultAudio
 * publishes to secondReviewLiveData and handlerAudioResult2 to audioReviewLiveData, and observers
 * reach both through the getters.
 */
package com.obrodex.audiototext.ui.main.activity

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.fenvavan.solnero.data.DataResult
import com.fenvavan.solnero.data.result.EditorResult
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.v120.util.ioExecute
import com.obrodex.audiototext.v120.viewmodel.HdBaseViewModel
import com.alvaza.BaseVirtual

class ReviewAudioHandlerViewModel : HdBaseViewModel() {

    companion object {
        /**
         * Maps a function code to the type string stored on each FileExtItem. A code not listed
         * here falls back to "AUDIO_CUT" in both handlers.
         */
        private val code2Type = hashMapOf<Int, String>().apply {
            put(20001, "AUDIO_CUT")
            put(20010, "AUDIO_MERGE")
            put(20007, "AUDIO_CONVERSION")
            put(20002, "AudioPitchShift")
            put(20003, "AudioFadeInOut")
            put(20004, "AudioChangeVoice")
            put(20005, "AudioCompress")
            put(20006, "AudioMix")
            put(20009, "AudioExtra")
            put(20011, "AudioSeparate")
            put(20012, "AudioCreate")
        }
        /**
         * Uses the same keys as code2Type, but gives the title text that getDisplayTitle returns.
         */
        private val code2Label = hashMapOf<Int, String>().apply {
            put(20001, "音频裁剪结果页-下一步")
            put(20010, "音频合并")
            put(20007, "音频格式转换-格式选择")
            put(20002, "变调变速-下一步")
            put(20003, "淡入淡出-下一步")
            put(20004, "音频变声-下一步")
            put(20005, "音频压缩-下一步")
            put(20006, "音频混合-下一步")
            put(20009, "伴奏提取-下一步")
            put(20011, "立体声分离-下一步")
            put(20012, "立体声合成-下一步")
        }
    }

    /**
     * An unknown id, such as 99999, returns the fallback title instead of null.
     */
    fun getDisplayTitle(id: Int): String {
        return code2Label[id] ?: "音频裁剪"
    }

    /**
     * Holds the item published by handlerAudioResult2.
     */
    private val audioReviewLiveData = MutableLiveData<AudioReviewArgItem>()

    /**
     * The LiveData is returned as mutable, so callers can set values on it as well as observe it.
     */
    fun getAudioReviewLiveData(): MutableLiveData<AudioReviewArgItem> {
        return audioReviewLiveData
    }

    /**
     * Holds the item published by handlerAudioResultAudio.
     */
    private val secondReviewLiveData = MutableLiveData<AudioReviewArgItem>()

    fun getSecondReviewLiveData(): MutableLiveData<AudioReviewArgItem> {
        return secondReviewLiveData
    }

    fun handlerAudioResultAudio(resultAdapter: DataResult<EditorResult>) {
        // A cancelled export returns quietly. This check comes before the success check, so a
        // cancel never shows the failure toast.
        if (resultAdapter.getResultState().code == BaseVirtual.WHAT_EXPORT_CANCEL) {
            return
        }
        if (!resultAdapter.getResultState().isSuccess) {
            toast("音频编辑失败")
            return
        }
        // For example, functionCode 20006 gives "AudioMix", and a code missing from the map gives
        // "AUDIO_CUT".
        val type: String = code2Type[resultAdapter.getEntity().functionCode] ?: "AUDIO_CUT"

        launch {
            call(block = {
                ioExecute {
                    // Each output path becomes its own record, all with the same type, an empty
                    // task tag, state "20", the current time and highlight on. Each record is
                    // written with insertOrReplace.
                    resultAdapter.getEntity().outPath.forEach {
                        Log.d("TAG", "handlerAudioResult() called" + it)
                        FileExtItem()
                            .setFilePath(it)
                            .setFileType(type)
                            .setTasktag("")
                            .setState("20")
                            .setCreateTime(System.currentTimeMillis())
                            .setFileHighLightState(true)
                            .insertOrReplace()
                    }
                }
                if (resultAdapter.getEntity().outPath.isNotEmpty()) {
                    secondReviewLiveData.value = AudioReviewArgItem().apply {
                        this.setFirstEnter(true)
                        this.page = EnPage.FILE_FRAGMENT_PAGE
                        this.setNeedTranslate(true)
                        // Only the first output is opened for review. setStopRecordPage gets true
                        // when there is more than one output, so 2 paths give true and 1 path
                        // gives false.
                        this.filePath = resultAdapter.getEntity().outPath[0]
                        this.setStopRecordPage(resultAdapter.getEntity().outPath.size > 1)
                    }
                }
            })
        }

    }
    /**
     * Follows the same steps as handlerAudioResultAudio, except that the review item goes to
     * audioReviewLiveData instead of secondReviewLiveData.
     */
    fun handlerAudioResult2(resultAdapter: DataResult<EditorResult>) {
        if (resultAdapter.getResultState().code == BaseVirtual.WHAT_EXPORT_CANCEL) {
            return
        }
        if (!resultAdapter.getResultState().isSuccess) {
            toast("音频编辑失败")
            return
        }
        val type = code2Type[resultAdapter.getEntity().functionCode] ?: "AUDIO_CUT"

        launch {
            call(block = {
                ioExecute {
                    resultAdapter.getEntity().outPath.forEach {
                        Log.d("TAG", "handlerAudioResult() called" + it)
                        FileExtItem()
                            .setFilePath(it)
                            .setFileType(type)
                            .setTasktag("")
                            .setState("20")
                            .setCreateTime(System.currentTimeMillis())
                            .setFileHighLightState(true)
                            .insertOrReplace()
                    }
                }
                if (resultAdapter.getEntity().outPath.isNotEmpty()) {
                    audioReviewLiveData.value = AudioReviewArgItem().apply {
                        this.setFirstEnter(true)
                        this.page = EnPage.FILE_FRAGMENT_PAGE
                        this.setNeedTranslate(true)
                        this.filePath = resultAdapter.getEntity().outPath[0]
                        this.setStopRecordPage(resultAdapter.getEntity().outPath.size > 1)
                    }
                }
            })
        }

    }
}
