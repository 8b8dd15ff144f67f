/*
 * Connects a microphone recorder to a streaming speech transcriber and turns its results into
 * timed subtitles and a live text preview. AudioRecorderModel pushes recorded bytes straight into
 * the current SpeechTranscriber, and republishes recorder volume, time and state on Rx subjects.
 * The transcriber callbacks that touch state each hop to Dispatchers.Main, so confirmedText,
 * partialText, the subtitle list and the ClipConfig LiveData are only changed on the main thread.
 * Final sentences go through handleSentenceEnd and setSubtitle, partial ones through
 * handleIntermediateResult, and both rebuild the preview from confirmed text plus pending partial
 * text.
 */
package com.obrodex.audiototext.ui.record.presenter

import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.idst.util.NlsClient
import com.alibaba.idst.util.SpeechTranscriber
import com.alibaba.idst.util.SpeechTranscriberCallback
import com.google.gson.Gson
import com.hd.subtitle.srt.util.Subtitle
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs
import com.obrodex.audiototext.cache.prefs.RecognizeSettings
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.config.scene.catalog.textchange.TextChangeItem
import com.obrodex.audiototext.config.scene.catalog.textchange.TextChangeModel
import com.obrodex.audiototext.subtitle.ClipConfig
import com.obrodex.audiototext.data.enums.RecordAbnormalType
import com.obrodex.audiototext.function.record.ali.AliResultBean
import com.obrodex.audiototext.runc.broadcast.refreshAliToken
import com.obrodex.audiototext.function.mp3.AudioRecorderModel
import com.obrodex.audiototext.core.record.listener.RecordEventListener
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.AppLogger
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LbRecordIdentifyViewModel(private val profileRecorder: AudioRecorderPrefs) : LbBaseViewModel(), SpeechTranscriberCallback {

    private val nlsClient: NlsClient = NlsClient()
    /**
     * Replaced by each startTranscribe call; while it is null, recorded bytes are simply dropped.
     */
    private var transcriber: SpeechTranscriber? = null
    /**
     * While false, restart() only resets the stop guard and does not open a new transcription.
     */
    private val autoRestart = false

    /**
     * Gates both paragraph-break rules in setSubtitle: the long-pause break and the length break.
     */
    private val paragraphBreaks = true
    private val commands = ArrayList<Any?>()
    /**
     * Receives the raw completion response that appendFinalResult is given.
     */
    private val sentenceSubject: PublishSubject<String> = PublishSubject.create()
    internal val textChangeFastSubject: PublishSubject<Boolean> = PublishSubject.create() //文字转换频繁
    internal val volumeChangeSubject: PublishSubject<Double> = PublishSubject.create() //录音音量变化
    internal val refreshTimeSubject: PublishSubject<Long> = PublishSubject.create() //更新录音时长
    internal val stopRecordSubject: PublishSubject<Boolean> = PublishSubject.create() //结束录制
    /**
     * Owns the subtitle list that setSubtitle appends to and handleSentenceEnd reads; only its
     * too-fast signal is forwarded out.
     */
    private val subtitleController = TextChangeModel(object : TextChangeModel.TextChangeListener {

        override fun onTextChangeTooFast(isTooFast: Boolean) {
            textChangeFastSubject.onNext(isTooFast)
        }

        override fun onTextChangeModelChange(list: List<out Subtitle>, text: String, item: TextChangeItem) {
        }

        override fun onTextChangeModelFail() {

        }
    })
    private val audioRecorder = AudioRecorderModel(object : RecordEventListener {
        override fun onAudioRecorderAbnormal(type: RecordAbnormalType) {
            // Only the DEFAULT abnormal type ends the recording; every other type is ignored here.
            if (type == RecordAbnormalType.DEFAULT) {
                viewModelScope.launch(Dispatchers.Main) {
                    stopRecordSubject.onNext(true)
                }
            }
        }

        override fun onAudioRecorderModelBytes(bytes: ByteArray) {
            // Reading the field once means the null check, sendAudio and stop all act on the same
            // instance, even if startTranscribe replaces the field meanwhile.
            val speechTranscriber = transcriber
            // A negative return from sendAudio counts as a failed send and stops that transcriber.
            if (speechTranscriber != null && speechTranscriber.sendAudio(bytes, bytes.size) < 0) {
                AppLogger.debug(TAG, "Failed to send audio!")
                speechTranscriber.stop()
            }
        }

        override fun onAudioRecorderModelVolumeChange(volume: Double) {
            viewModelScope.launch(Dispatchers.Main) {
                mCurrentVolume = volume
                volumeChangeSubject.onNext(volume)
            }
        }

        override fun onAudioRecorderState(state: Int) {
            eventSubject.onNext(state)
        }

        override fun onAudioRecorderTime(currentTime: Long) {
            viewModelScope.launch(Dispatchers.Main) {
                refreshTimeSubject.onNext(currentTime)
                // appendFinalResult later captures this duration as the time offset for the
                // sentences that follow.
                mCurrentDuration = currentTime
            }
        }

    }, true, profileRecorder.getOutputFormat())

    // clip config LiveData
    private val stateLiveData = MutableLiveData(ClipConfig())

    // record action states
    private var isRecognizing = false // Is recognizing
    internal var mCurrentDuration: Long = 0
    private var lastPayloadTime: Long = 0   // Offset Time
    private var textLength = 0
    private var startTime = 0L
    private var confirmedText: String = ""    // Text confirmed with punctuation: clipping uses this text
    private var partialText: String = ""      // latest intermediate result text
    private var shouldStop: Boolean = true
    private var elapsedOffset = 0L  //  time offset
    /**
     * Recorder duration at the last completed transcription. It is added to each sentence's start
     * and end times; for example, with 60000 here a payload spanning 1200..3400 is stored as
     * 61200..63400.
     */
    private var cacheDistance: Long = 0
    /**
     * Shifted end time of the previous sentence, used by the pause test in setSubtitle.
     */
    private var lastSentenceEndTime: Long = 0
    /**
     * Counts every sentence-end message, including ones without a payload.
     */
    private var resultIndex = 0

    // Append the final recognition result
    private fun appendFinalResult(text: String?) {
        text?.let { sentenceSubject.onNext(it) }
        // The last sentence's payload time is added to the running offset before the recorder
        // duration becomes the new subtitle base time.
        elapsedOffset += lastPayloadTime
        cacheDistance = mCurrentDuration
        subtitleController.baseTime = cacheDistance
    }

    /*******  listen result *********/
    override fun onChannelClosed(p0: String?, p1: Int) {
        AppLogger.info(TAG, "onChannelClosed")
    }

    override fun onSentenceEnd(speechTranscriberResponse: String?, p1: Int) {
        // Work moves to Main because handleSentenceEnd sets LiveData.value, which Android requires
        // on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            handleSentenceEnd(speechTranscriberResponse)
        }
    }

    override fun onSentenceBegin(p0: String?, p1: Int) {
    }

    override fun onTranscriptionStarted(taskId: String?, code: Int) {
        AppLogger.info(TAG, "识别结果:启动识别 $taskId: $code")
        viewModelScope.launch(Dispatchers.Main) {
            isRecognizing = true
            partialText = ""
            startTime = SystemClock.elapsedRealtime()
            // Set here and on every intermediate result, so it records the last sign of activity
            // from the transcriber.
            mLatestRecognizeTime = SystemClock.elapsedRealtime()
        }
    }

    override fun onTranscriptionCompleted(speechTranscriberResponse: String?, p1: Int) {
        //识别结束
        AppLogger.info(TAG, "识别结果：识别结束 $speechTranscriberResponse: $p1")
        viewModelScope.launch(Dispatchers.Main) {
            // The raw response, not a parsed sentence, is what sentenceSubject emits.
            appendFinalResult(speechTranscriberResponse)
        }

    }

    override fun onTaskFailed(p0: String?, p1: Int) {
        AppLogger.info(TAG, "识别结果：识别失败 $p0: $p1")
        viewModelScope.launch(Dispatchers.Main) {
            //断开
            stopRecordingOnce()
        }
    }

    override fun onTranscriptionResultChanged(speechTranscriberResponse: String?, p1: Int) {
        // 中间结果
        viewModelScope.launch(Dispatchers.Main) {
            mLatestRecognizeTime = SystemClock.elapsedRealtime()
            handleIntermediateResult(speechTranscriberResponse)
        }
    }


    /************* stop and restart *******/
    private fun stopRecordingOnce() {
        // The flag is cleared before stopping, and restart() sets it back before refreshAliToken
        // runs.
        if (shouldStop) {
            shouldStop = false
            stopTranscribe()
            refreshAliToken()
        }
    }

    private fun stopTranscribe() {
        transcriber?.stop()
        restart()
    }

    fun restart() {
        AppLogger.info(TAG, "reInit")
        shouldStop = true
        if (autoRestart) {
            startTranscribe()
        }
    }

    private fun startTranscribe() {
        // Without a token, no transcription starts; only a token refresh is requested.
        if (TextUtils.isEmpty(PublicBeanManager.getInstance().taskToken)) {
            refreshAliToken()
            return
        }
        AppLogger.info(TAG, "startTranscribe")
        // Any previous transcriber is stopped before its replacement is created, so two are never
        // fed at once.
        transcriber?.stop()
        transcriber = nlsClient.createTranscriberRequest(this)
        transcriber?.setToken(PublicBeanManager.getInstance().taskToken)
        AppLogger.info(TAG, "startTranscribe token set")
        transcriber?.setAppkey(
            RecognizeSettings.getRecognizeSceneLanguage(AppContext.getContext())
                .appKey
        )
        AppLogger.info(
            TAG,
            "startTranscribe  key " + RecognizeSettings.getRecognizeSceneLanguage(
                AppContext.getContext()
            )
                .appKey
        )
        // Intermediate results drive onTranscriptionResultChanged; punctuation and inverse
        // normalization shape the final sentence text.
        transcriber?.enableIntermediateResult(true)
        transcriber?.enablePunctuationPrediction(true)
        transcriber?.enableInverseTextNormalization(true)
        transcriber?.start()
    }


    override fun onCleared() {
        // The recorder stops first, so no more bytes reach the transcriber; the transcriber stops
        // before the client that created it is released.
        audioRecorder.stopRecord()
        transcriber?.stop()
        nlsClient.release()
        super.onCleared()
    }


    private fun handleSentenceEnd(speechTranscriberResponse: String?) {
        val resultBean = Gson().fromJson(speechTranscriberResponse, AliResultBean::class.java)
        val payload = resultBean.payload
        // The index advances before the null check, so payload-less messages still consume an
        // index.
        resultIndex++
        if (payload == null) return
        lastPayloadTime = payload.time

        // This is the subtitle count before setSubtitle adds the new sentence, so 0 means this is
        // the first sentence.
        val itemIndex = subtitleController.subtitles.size

        //更新文本内容
        setSubtitle(payload, resultBean)


        // trim leading and trailing whitespace of the result
        var i = 0
        var st = 0
        var end = payload.result.length - 1
        while (i <= end) {
            // Any character at or below a space counts as whitespace, which includes the newlines
            // setSubtitle may have added; confirmedText already holds them, so only payload.result
            // loses them.
            val isNoTrimChar = payload.result[if (st == 0) i else end] > ' '
            if (st == 0) {
                if (isNoTrimChar) {// not space char
                    st = 1
                } else {
                    i++
                }
            } else { // findEnd
                if (isNoTrimChar) {
                    break
                } else {
                    end--
                }
            }
        }
        // For "  hi ", i stops at 2 and end at 3, giving "hi"; an all-space or empty result yields
        // "".
        payload.result = payload.result.subSequence(i, end + 1).toString()
        if (!TextUtils.isEmpty(payload.result)) {
            partialText = ""
        }


        // The preview is rebuilt below, so a missing config is replaced by a fresh default.
        if (stateLiveData.value == null) {
            stateLiveData.value = ClipConfig()
        }
        val clipConfig = stateLiveData.value
        if (!TextUtils.isEmpty(confirmedText) && itemIndex > 0) {
            clipConfig?.enabled = true
            // The length excludes the sentence just added; with 30 confirmed characters and a last
            // subtitle of length 10, the length is 20 and the offset is 30 when no partial text is
            // pending.
            clipConfig?.length = confirmedText.length - subtitleController.subtitles[subtitleController.subtitles.size - 1].textLength
            clipConfig?.offset = confirmedText.length + partialText.length
            clipConfig?.title = confirmedText + partialText
        } else {

            clipConfig?.enabled = false
            clipConfig?.title = confirmedText + partialText
        }
        stateLiveData.value = clipConfig
    }

    /**
     * Updated on transcription start and on each intermediate result.
     */
    internal var mLatestRecognizeTime: Long = 0

    internal var mCurrentVolume: Double = 0.0

    private fun setSubtitle(payload: AliResultBean.PayloadBean, resultBean: AliResultBean?) {
        AppLogger.info(TAG, "setSubtitle_payIndex" + payload.index)
        val item = Subtitle()
        var startTime = payload.startTime
        var endTime = payload.time
        // Times are shifted only after a transcription has completed during this recording.
        if (cacheDistance > 0) {
            AppLogger.info(TAG, "mCacheDistance：$cacheDistance")
            startTime += cacheDistance
            endTime += cacheDistance
        }
        item.timeIn = startTime
        item.timeOut = endTime
        item.text = payload.result

        //在新的句子之前 按照阈值5000ms 添加换行符
        if (textLength != 0 && subtitleController.subtitles.isNotEmpty() && lastSentenceEndTime > 0) {
            AppLogger.debug(TAG, "当前两句话的间隔时长：${item.timeIn}-${lastSentenceEndTime}-${cacheDistance}")

            // The pause test: a previous end of 12000 and a new start of 18500 give a gap of 6500,
            // so the sentence opens a new paragraph and the running length restarts.
            if ((item.timeIn - lastSentenceEndTime) > 5000 && paragraphBreaks) {
                //时间戳间隔大于5000ms
                item.text = "\n\n" + payload.result
                textLength = 0
            }
        }

        // The count includes any break characters just prefixed. For example, 90 plus a
        // 15-character sentence makes 105, which is over 100, so a break is appended and the count
        // resets.
        textLength += item.text.length
        if (textLength > 100 && paragraphBreaks) {
            item.text += "\n\n"
            textLength = 0
        }
        confirmedText += (item.text)
        // Writing the text back makes the subtitle model receive the paragraph breaks too.
        payload.result = item.text
        subtitleController.addAliResultBean(
            resultIndex,
            payload,
            "SentenceEnd" == resultBean?.header?.name
        )
        lastSentenceEndTime = item.timeOut

    }


    // intermediate recognition result
    private fun handleIntermediateResult(speechTranscriberResponse: String?) {
        val resultBean = Gson().fromJson(speechTranscriberResponse, AliResultBean::class.java)
        val payload = resultBean.payload
        // An empty or missing partial result keeps the previous partial text instead of clearing
        // it.
        if (payload != null && !TextUtils.isEmpty(payload.result)) {
            partialText = payload.result
        }

        val clipConfig = stateLiveData.value
        if (!TextUtils.isEmpty(confirmedText) && !TextUtils.isEmpty(partialText)) {
            clipConfig?.enabled = true
            // Here the length is all confirmed text; with 20 confirmed and 5 partial characters,
            // the length is 20, the offset 25 and the title 25 characters long.
            clipConfig?.length = confirmedText.length
            clipConfig?.offset = confirmedText.length + partialText.length
            clipConfig?.title = confirmedText + partialText
        } else {
            clipConfig?.enabled = false
            clipConfig?.title = confirmedText + partialText
        }
        // If the LiveData holds null, the safe calls skip every field and null is written back.
        stateLiveData.value = clipConfig

    }


    companion object {
        const val TAG = "RecordIdentifyViewModel"
    }
}
