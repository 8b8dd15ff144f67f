/*
 * Runs a live recording session with streaming speech recognition and turns the engine's callbacks
 * into subtitles, a display text and a saved record. initReal picks one IRealTime engine from the
 * SDK index preference. onStartRecorder and onStopRecorder start, pause or stop that engine on the
 * view model's scope, and the engine reports back through the IRealTimeCallBack overrides. Partial
 * results keep a pending tail in mChangeCache, while each sentence end appends the finished
 * sentence to mResultCache and to the TextChangeModel. Both paths publish into mRogCache, a
 * ClipConfig whose title is the whole text and whose length and offset mark the part still
 * changing. saveAudio stores the volumes and tags, then doSaveOperate stops the engine, writes the
 * files and emits the review item on saveExitSubject.
 */
package com.obrodex.audiototext.v120.audio

import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs
import com.obrodex.audiototext.cache.prefs.RecognizeSettings
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.common.media.millisToSecondsInt
import com.obrodex.audiototext.config.scene.catalog.textchange.TextChangeItem
import com.obrodex.audiototext.config.scene.catalog.textchange.TextChangeModel
import com.obrodex.audiototext.subtitle.ClipConfig
import com.obrodex.audiototext.subtitle.TagItem
import com.obrodex.audiototext.tracking.FileTrackers
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnAudioWaveFormat
import com.obrodex.audiototext.data.enums.RecordAbnormalType
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.function.record.ali.AliResultBean
import com.obrodex.audiototext.network.beans.local.AliLanguageBean
import com.obrodex.audiototext.ui.record.presenter.RecordDataSaveUtil
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.ResourceStrings
import com.obrodex.audiototext.v120.repository.net.HttpRepository
import com.obrodex.audiototext.v120.viewmodel.HdBaseViewModel
import com.lordatia.audiototext.R
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import java.io.File

/**
 * profileApp only chooses the engine, profileRecorder supplies the output format and is handed to
 * every engine, and mHttpRepository goes to the Ali and Tencent engines.
 */
class RealTimeViewModel(
    val profileApp: AppPreferences, val profileRecorder: AudioRecorderPrefs, val mHttpRepository: HttpRepository
) : HdBaseViewModel(), IRealTimeCallBack {

    companion object {
        const val TAG = "RealTimeViewModel"

        /**
         * 两句话之间的最大间隔，毫秒，超过则换段
         */
        private const val SENTENCE_MAX_INTERVAL = 5000

        /**
         * 最长段落，字数
         */
        private const val PARAGRAPH_MAX_NUM = 100
    }

    /**
     * Stays null until the coroutine launched by initReal assigns it; every use goes through ?. or
     * an early return, so calls made before then do nothing.
     */
    private var mRealTime: IRealTime? = null

    /**
     * 是否录制中
     */
    internal var mIsRecord = false

    /**
     * 是否开始过录制
     */
    var isRecorded = false

    /**
     * Set by saveAudio and cleared inside the launched block just before saving, so if two saves
     * are queued before either runs, only the first block saves and the second finds the flag
     * false.
     */
    private var isOnSave = false

    /**
     * 录制状态
     */
    val mLiveRecordIng = MutableLiveData<Boolean>()
    internal var mCurrentVolume = 0.0
    /**
     * Milliseconds reported by onAudioRecorderTime; it gates saveAudio at 1000 ms and becomes the
     * time offset in recognizeEnd.
     */
    internal var mCurrentDuration: Long = 0

    //缓存的字数
    private var mTempLength = 0

    private var mCacheStartTime: Long = 0
    /**
     * Time of the latest sentence end; recognizeEnd adds it into mAllDistanceTime.
     */
    private var mDistanceTime: Long = 0
    private var mAllDistanceTime: Long = 0
    /**
     * timeOut of the previous subtitle, used by setSubtitle to measure the silence before the next
     * sentence.
     */
    private var mLastEndTime: Long = 0
    val mLiveChangeEngine = MutableLiveData<Boolean>()
    internal var mLatestRecognizeTime: Long = 0
    internal var mLatestLowTime: Long = 0

    private var mRecognizeCache = ""

    /**
     * 时间偏移，再次识别时加到识别结果的时间上
     */
    private var mCacheDistance: Long = 0
    /**
     * Advanced on every sentence end, even one without a payload, and passed as the sentence index
     * to the TextChangeModel.
     */
    private var mIndex = 0
    private var mVolumeList = ArrayList<Short>()
    private var mTagList: List<TagItem> = ArrayList<TagItem>()

    /**
     * 默认输出格式
     */
    private var mDefaultAudioFormat: String? =
        profileRecorder.getOutputFormat().getFormat()

    internal var mFileName: String = ""
    internal var mTempFileName: String = ""

    /**
     * 识别结果
     */
    internal var mRecognizedResult: String = ""

    //自动换段，默认开启
    internal var mIsAutoWarpEnable = true
    internal var mVList: ArrayList<Double> = ArrayList()

    /**
     * Starts with an empty ClipConfig; onTranscription and sentenceEnd mutate it and set it again,
     * and doSaveOperate reads it with !!.
     */
    val mRogCache: MutableLiveData<ClipConfig?> = MutableLiveData(ClipConfig())
    /**
     * Each subject only emits; UI code subscribes to learn of saves, finished sessions, too-fast
     * text changes, volume, elapsed time and recorder faults.
     */
    internal val saveExitSubject: PublishSubject<AudioReviewArgItem> = PublishSubject.create()
    internal val recognizeEndSubject: PublishSubject<String> = PublishSubject.create()
    internal val textChangeFastSubject: PublishSubject<Boolean> = PublishSubject.create()
    internal val volumeChangeSubject: PublishSubject<Double> = PublishSubject.create()
    internal val refreshTimeSubject: PublishSubject<Long> = PublishSubject.create()
    internal val stopRecordSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * 实时识别的所有结果
     */
    var mResultCache: String = ""
    /**
     * Text of the sentence still being recognized; cleared when a session starts and when a
     * non-empty sentence end arrives.
     */
    private var mChangeCache = ""

    /**
     * Only the too-fast signal is forwarded; model-change and failure callbacks are ignored here.
     */
    private val mTextChangeModel: TextChangeModel by lazy {
        TextChangeModel(object : TextChangeModel.TextChangeListener {
            override fun onTextChangeTooFast(isfast: Boolean) {
                textChangeFastSubject.onNext(isfast)
            }

            override fun onTextChangeModelChange(subtitles: List<Subtitle>, fixResult: String, item: TextChangeItem) {}

            override fun onTextChangeModelFail() {}
        })
    }
    private var mIsRequestToken = true
    /**
     * Returns true when the name is unusable: empty, or a database record already exists for
     * musicDir/name.format, where the format is taken once from the recorder prefs at
     * construction.
     */
    fun verFileName(newFileName: String): Boolean {
        // 验证文件名为空
        var hasSame = TextUtils.isEmpty(newFileName)
        // 验证文件名已存在
        if (FileExtItemDbUtil.isFileDbExist(FilePaths.musicDir() + File.separator + newFileName + "." + mDefaultAudioFormat)) {
            toastRes(R.string.file_name_exist)
            hasSame = true
        }
        return hasSame
    }

    /**
     * 保存录音数据到本地并发送录音回看参数
     */
    private suspend fun doSaveOperate() {
        // With no engine nothing is saved and nothing is emitted; the source file is taken before
        // the engine is stopped.
        val realTime = mRealTime ?: return
        val originFile = realTime.getAudioFile()
        AppLogger.d(TAG, "doSaveOperate")
        // This stops rather than pauses, and waits for it, so the engine finishes the audio file
        // before it is copied; yield lets the last results the engine posted land before they are read.
        this.onStopRecorder(true).join()
        yield()

        // If no sentence end ever arrived but a result text exists, that text becomes a single
        // subtitle from 0 to the current duration, so the saved subtitles are not empty.
        if (mTextChangeModel.subtitles.isEmpty() && mRecognizedResult.isNotEmpty()) {
            val recall = AliResultBean.PayloadBean()
            recall.index = 1
            recall.startTime = 0
            recall.time = mCurrentDuration
            recall.result = mRecognizedResult
            mTextChangeModel.addAliResultBean(1, recall, true)
            mRecognizeCache = mRecognizedResult
        }
        val recognizeSceneLanguage: AliLanguageBean = RecognizeSettings.getRecognizeSceneLanguage(AppContext.getContext())
        /**
         * 音频文件
         */
        val musicPath: String = FilePaths.musicDir() + File.separator + this.mFileName + "." + profileRecorder.getOutputFormat()
        /**
         * 本地字幕
         */
        val srtPath: String = FilePaths.srtDir() + File.separator + this.mFileName + ".srt"
        //音轨
        val audioTrackPath: String = FilePaths.audioTrackDir() + File.separator +
                ResourceStrings.getString(
                    R.string.keep_audio_track
                ) + this.mFileName + EnAudioWaveFormat.WG1.toSuffix()

        //音轨标记
        val audioTrackTagPath: String = FilePaths.audioTrackTagDir() + File.separator +
                ResourceStrings.getString(
                    R.string.keep_audio_track_tag
                ) + this.mFileName + ".txt"
        // The title holds the full display text, paragraph breaks included, and is what gets saved
        // as the transcript.
        val clipConfig: ClipConfig = mRogCache.getValue()!!
        mRecognizeCache = clipConfig.title
        val destFile = File(musicPath)
        val srtFile = File(srtPath)
        val vocabulary = recognizeSceneLanguage.language
        // Copies the recording to destFile and writes the subtitle, audio track and track tag
        // files from the collected volumes, tags and subtitles; the returned item is emitted
        // before the success event is tracked with the duration in whole seconds.
        val item: AudioReviewArgItem = RecordDataSaveUtil.saveRecordAndTranslating(
            originFile, destFile, srtFile, mRecognizeCache, audioTrackPath, audioTrackTagPath, mVolumeList, mTagList, mTextChangeModel
                .subtitles, vocabulary
        )
        saveExitSubject.onNext(item)
        FileTrackers.trackSingleFileEventWithCount(
            AppContext.getContext(),
            R.string.statistic_record_and_translating,
            R.string.statistic_empty,
            HdIO.Input,
            destFile,
            millisToSecondsInt(mCurrentDuration),
            HdTaskResult.Success
        )
    }

    /**
     * State flags flip at once, but start runs in a coroutine and does nothing if initReal has not
     * yet created the engine.
     */
    fun onStartRecorder() {
        this.isRecorded = true
        val appProfile = AppPreferences.getInstance()
        appProfile.setSessionFlag(this.isRecorded)
        mLiveRecordIng.setValue(true)
        mIsRecord = true
        mLatestLowTime = SystemClock.elapsedRealtime()
        mLatestRecognizeTime = SystemClock.elapsedRealtime()
        launch {
            mRealTime?.start()
        }
    }

    /**
     * mIsRecord drops immediately, before the engine has actually paused; the returned Job lets
     * doSaveOperate wait for a full stop, whereas the default only pauses and keeps the session
     * open.
     */
    fun onStopRecorder(isStop: Boolean = false): Job {
        AppLogger.d(TAG, "onStopRecorder")
        mIsRecord = false
        return launch {
            if (isStop) {
                mRealTime?.stop()
            } else {
                mRealTime?.pause()
            }
        }
    }

    /**
     * Re-initialising releases the old engine through onCleared first. Index 0 builds the Biaobei
     * engine, which also gets the engine-change and recording LiveData, 1 builds the Ali engine
     * and any other value the Tencent one; a creation failure marks recording as off.
     */
    fun initReal() {
        if (mRealTime != null) {
            this.onCleared()
            mRealTime = null
        }

        val handlerException: (AppException) -> Unit = {
            mLiveRecordIng.setValue(false)
            mIsRecord = false
        }
        launchWithError(handlerException) {
            call {
                if (mRealTime == null) {
                    mRealTime = when (profileApp.getSdkIndex()) {
                        0 -> BiaobeiRealTime(profileRecorder, mLiveChangeEngine, mLiveRecordIng, this@RealTimeViewModel)
                        1 -> AliRealTime(
                            profileRecorder, mHttpRepository, this@RealTimeViewModel
                        )

                        else -> TencentRealTime(this@RealTimeViewModel, mHttpRepository, profileRecorder, mLiveRecordIng)
                    }
                }
            }.`catch`(handlerException)
        }
    }

    /**
     * A new recognition session begins, so any pending partial text from the last one is dropped.
     */
    override fun onTranscriptionStarted() {
        Log.d(TAG, "onTranscriptionStarted() called")
        mChangeCache = ""
        mCacheStartTime = SystemClock.elapsedRealtime()
        mLatestRecognizeTime = SystemClock.elapsedRealtime()
    }

    /**
     * With stopRecord the engine is paused, not stopped, and recording is shown as off; the
     * network toast is skipped only for SDK index 0.
     */
    override fun onTaskFailed(stopRecord: Boolean) {
        Log.d(TAG, "onTaskFailed() called")
        mIsRequestToken = false
        if (stopRecord) {
            mLiveRecordIng.setValue(false)
            this.onStopRecorder()
        }
        val appProfile = AppPreferences.getInstance()
        if (appProfile.getSdkIndex() != 0) {
            toast("识别失败，请检查网络")
        }
    }

    /**
     * The engines send the recorded bytes to their recognizers themselves
     * (SimpleAudioRecorderModelCallback keeps them); the view model only follows level, time and state.
     */
    override fun onAudioRecorderModelBytes(bytes: ByteArray?) {
    }

    /**
     * Only signals subscribers; stopping is left to whoever listens.
     */
    override fun onAudioRecorderAbnormal(type: RecordAbnormalType) {
        stopRecordSubject.onNext(true)
    }

    override fun onAudioRecorderModelVolumeChange(volume: Double) {
        mCurrentVolume = volume
        volumeChangeSubject.onNext(volume)
    }

    /**
     * The state value is used directly as a string resource id for the toast.
     */
    override fun onAudioRecorderState(state: Int) {
        toastRes(state)
    }

    override fun onAudioRecorderTime(currentDuration: Long) {
        refreshTimeSubject.onNext(currentDuration)
        mCurrentDuration = currentDuration
    }

    /**
     * Later sentences get this offset added in setSubtitle. For example, if a session completes at
     * 12000 ms, a next-session sentence at 500–2000 becomes 12500–14000.
     */
    private fun recognizeEnd() {
        recognizeEndSubject.onNext("")
        mAllDistanceTime += mDistanceTime
        //记录本次的偏移时间
        mCacheDistance = mCurrentDuration
        mTextChangeModel.baseTime = mCacheDistance
    }

    /**
     * Clears subtitles, tags and volumes only; mResultCache, mRogCache and mIndex keep their
     * values.
     */
    fun clearList() {
        mTextChangeModel.clear()
        (mTagList as ArrayList<TagItem>).clear()
        mVolumeList.clear()
    }

    /**
     * The captured engine is released on GlobalScope instead of through the view model's launch,
     * so the release is not bound to this view model's scope.
     */
    override fun onCleared() {
        super.onCleared()
        val realTime = mRealTime
        GlobalScope.launch {
            realTime?.release()
        }
    }

    /**
     * Recordings under one second are refused; otherwise the lists are replaced and the save runs
     * once in the background.
     */
    fun saveAudio(voiceVolumes: List<Short>, tags: List<TagItem>) {
        if (mCurrentDuration < 1000) {
            toastRes(R.string.save_recorder_fail_too_short)
            return
        }
        isOnSave = true
        mVolumeList.clear()
        mVolumeList.addAll(voiceVolumes)
        mTagList = tags

        launch {
            call {
                if (isOnSave) {
                    isOnSave = false
                    doSaveOperate()
                }
            }
        }
    }

    override fun onTranscriptionCompleted() {

        Log.d(TAG, "onTranscriptionCompleted() called")
        recognizeEnd()
    }

    override fun onTranscriptionResultChanged(bean: AliResultBean) {

        Log.d(TAG, "onTranscriptionResultChanged() called with: bean = $bean")
        mLatestRecognizeTime = SystemClock.elapsedRealtime()
        onTranscription(bean)
    }

    /**
     * Only a non-empty partial replaces the tail. E.g. results "Hello." and partial "how ar" give
     * enabled, length 6, offset 12, title "Hello.how ar"; if either part is empty, highlighting is
     * disabled and only the title is set.
     */
    private fun onTranscription(bean: AliResultBean) {
        if (bean.payload != null && !TextUtils.isEmpty(bean.payload!!.result)) {
            mChangeCache = bean.payload.result
        }
        val value = mRogCache.getValue()

        if (TextUtils.isEmpty(mResultCache) || TextUtils.isEmpty(mChangeCache)) {
            value?.enabled = false
            value?.title = mResultCache + mChangeCache
        } else {
            value?.enabled = true
            value?.length = mResultCache.length
            value?.offset = mResultCache.length + mChangeCache.length
            value?.title = mResultCache + mChangeCache
        }
        mRogCache.setValue(value)
    }

    override fun onSentenceEnd(bean: AliResultBean) {
        Log.d(TAG, "onSentenceEnd() called with: bean = $bean")
        sentenceEnd(bean)
    }

    /**
     * The subtitle count is read before setSubtitle adds one, so the first sentence leaves
     * highlighting disabled. Later, length marks where the last sentence starts: results "Hi.Bye."
     * (7) with last text "Bye." (4) give length 3 and offset 7; a blank trimmed result leaves the
     * pending tail in place.
     */
    private fun sentenceEnd(bean: AliResultBean) {
        mIndex++
        val payload = bean.payload
        val payBean = payload ?: return
        mDistanceTime = payBean.time
        val size = mTextChangeModel.subtitles.size
        setSubtitle(payBean, bean)
        payBean.setResult(payBean.result.trim { it <= ' ' })
        if (!TextUtils.isEmpty(payBean.result)) {
            mChangeCache = ""
        }
        if (mRogCache.getValue() == null) {
            mRogCache.setValue(ClipConfig())
        }
        val clipConfig = mRogCache.getValue()
        if (TextUtils.isEmpty(mResultCache) || size <= 0) {
            clipConfig?.enabled = false
            clipConfig?.title = mResultCache + mChangeCache
        } else {
            clipConfig?.enabled = true
            //最后一句在结果中的起始位置
            clipConfig?.length = mResultCache.length - mTextChangeModel.subtitles[mTextChangeModel.subtitles.size - 1].textLength
            clipConfig?.offset = mResultCache.length + mChangeCache.length
            clipConfig?.title = mResultCache + mChangeCache
        }
        mRogCache.setValue(clipConfig)
    }

    /**
     * Shifts the times by mCacheDistance, then adds paragraph breaks when auto-wrap is on. With
     * the previous end at 10000 and a start at 16000, the 6000 ms gap exceeds 5000, so "\n\n" is
     * prefixed and the count restarts. Once the running count passes 100 characters, "\n\n" is
     * appended and the count resets. The gap is checked only after a first sentence, with a
     * non-zero count and a previous end time.
     */
    private fun setSubtitle(payBean: AliResultBean.PayloadBean, aliResultBean: AliResultBean?) {
        AppLogger.d(TAG, "setSubtitle_payIndex" + payBean.index)
        val subtitle = Subtitle()
        var startTime = payBean.startTime
        var endTime = payBean.time
        if (mCacheDistance > 0) {
            AppLogger.d(TAG, "mCacheDistance：$mCacheDistance")
            startTime += mCacheDistance
            endTime += mCacheDistance
        }
        subtitle.timeIn = startTime
        subtitle.timeOut = endTime
        subtitle.text = payBean.result
        if (mTempLength != 0 && !mTextChangeModel.subtitles.isEmpty() && mLastEndTime > 0) {
            AppLogger.i(
                TAG,
                "当前两句话的间隔时长：" + subtitle.timeIn + "-" + mLastEndTime + "-" + mCacheDistance
            )
            if (subtitle.timeIn - mLastEndTime > SENTENCE_MAX_INTERVAL && mIsAutoWarpEnable) {
                //如果这句话的开始时间比上句话的结束时间大于5s，则说明这是另一段话
                subtitle.text = "\n\n" + payBean.result
                mTempLength = 0
            }
        }
        mTempLength += subtitle.text.length
        if (mTempLength > PARAGRAPH_MAX_NUM && mIsAutoWarpEnable) {
            subtitle.text = subtitle.text + "\n\n"
            mTempLength = 0
        }
        mResultCache = mResultCache + subtitle.text
        payBean.setResult(subtitle.text)
        // The last argument tells the model whether the header name is exactly "SentenceEnd".
        mTextChangeModel.addAliResultBean(
            mIndex,
            payBean,
            "SentenceEnd" == aliResultBean?.header?.name
        )
        mLastEndTime = subtitle.timeOut
    }

    /**
     * Passes the user's edits of the displayed text to the TextChangeModel; a null text is
     * ignored.
     */
    fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null) {
            mTextChangeModel.onTextChanged(s, start, before, count)
        }
    }
}
