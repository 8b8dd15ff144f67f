/*
 * Turns typed text into an MP3, then plays it, hands back a short preview, or saves it. A request
 * splits the text around sound-effect marks. It gets speech for each text piece from the HTTP
 * repository and downloads each sound link. FFmpeg then joins the files and mixes in background
 * music when the config enables it. A key built from the text plus the voice and background config
 * lets repeated requests be skipped or replayed; isRequestIng drives a simulated percentage, and
 * each new request cancels the previous job before launching.
 */
package com.obrodex.audiototext.v120.viewmodel

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig
import com.obrodex.audiototext.data.items.BackgroundSetItem
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.data.items.VoiceSetItem
import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils
import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.runc.ffmpeg.FFmpegRunner
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.v120.repository.net.HttpRepository
import com.obrodex.audiototext.v120.util.Mp3Player
import com.obrodex.audiototext.v120.util.PlayState
import com.obrodex.audiototext.v120.util.VoiceProgress
import com.obrodex.audiototext.v120.util.ioExecute
import com.lordatia.audiototext.R

import java.io.File
import java.util.UUID
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class TextHandlerViewModel(private val mHttpRepository: HttpRepository) :
    HdBaseViewModel() {

    companion object {
        const val TAG = "TextHandlerViewModel"
    }

    internal val mMp3Player: Mp3Player by lazy(Mp3PlayerFactory(this))
    internal var mCurrentTryVoicePath: String? = null
    /**
     * Key (see createTrySetting) of the last saved output for the item-based doRequest, which
     * refuses to run while this is empty or equal to the current key.
     */
    internal var mCurrentSaveSetting: String = ""
    //当前配置
    internal var mCurrentTrySetting: String = ""
    /**
     * Key of the last successful short preview; it is cleared on failure so the next short request
     * runs again.
     */
    internal var mCurrentTryShortSetting = ""
    /**
     * Path of the last short preview; it is reassigned to itself on a repeated request so
     * observers fire again.
     */
    val mLiveCurrentTryShortVoicePath = MutableLiveData<String>()
    val mLiveItem = MutableLiveData<FileExtItem>()
    val mLivePlayBtnState = MutableLiveData<PlayState>()
    val mPlayProgress = MutableLiveData<VoiceProgress>()
    /**
     * Conversion percentage: 1 at start, stepped toward 99 while a request runs, and 100 on
     * success.
     */
    val mLiveProgress = MutableLiveData<Int>()
    val mLiveTargetPath = MutableLiveData<String>()

    val mLiveFileExtItem = MutableLiveData<FileExtItem>()

    internal var mProgressJob: Job? = null
    internal var mRequestJob: Job? = null
    /**
     * Requests and their error handlers write this, and the simulated progress loop reads it and
     * stops once it turns false.
     */
    @Volatile
    internal var isRequestIng: Boolean = false
    /**
     * Set by cancelRequest and reset per request; requestText2Voice reads it to choose between the
     * cancelled and failed messages.
     */
    private var isCancel = false
    private fun checkText(text: String): Boolean {
        // Any text longer than two characters passes. Shorter text must contain a Chinese
        // character, Latin letter or digit, so "!?" or an empty piece fails and yields no audio.
        if (text.length > 2) return true
        //持中文、英文、数字。
        val textPattern = "[\\s\\S]*[\\u4e00-\\u9fa5a-zA-Z0-9]+[\\s\\S]*"
        return Pattern.compile(textPattern).matcher(text).matches()
    }


    private fun checkTrySetting(text: String): Boolean {
        val current = createTrySetting(text)
        Log.d(
            TAG,
            "checkTrySetting() called with: current = $current====mCurrentTrySetting = $mCurrentTrySetting"
        )
        // True only when the text and both config items render to the same key as the last
        // successful try-listen.
        return mCurrentTrySetting == current
    }

    internal fun clearCache() {
        File(AppContext.context.filesDir, "voice").delete()
    }

    private fun convertVolume(volume: Int, baseVolume: Float = 0.2f): Float {
        // Volume is capped at 10 before scaling, so with base 0.3 a volume of 5 gives 1.5 and a
        // volume of 15 gives 3.0.
        return baseVolume * if (volume >= 10) 10 else volume
    }


    internal fun countProgress() {
        // The player's position is posted while it plays, as DubbingTextHandlerViewModel does
        // (mLiveProgress is the conversion's percentage, shown in the progress dialog).
        mProgressJob?.cancel("")
        // Cancelling the earlier job first keeps a single polling loop; it posts the position
        // about every 84 ms and ends by itself once the player stops.
        mProgressJob = launch(Dispatchers.IO) {
            while (mMp3Player.isPlaying()) {
                mPlayProgress.postValue(playerProgress)
                delay(84)
            }
        }
    }

    private fun createTrySetting(text: String): String {
        // Two requests count as the same only if the text and the string forms of the current
        // background and voice items all match.
        return "$text-${TextToVoiceConfig.getInstance().backgroundSetItem}-${TextToVoiceConfig.getInstance().voiceSetItem}"
    }


    fun loadText(
        id: Long,
        errorBlock: () -> Unit,
        block: (FileExtItem, String) -> Unit
    ) {
        // An id of -1 fails at once without launching, and any AppException raised while loading
        // also ends in errorBlock.
        if (id == -1L) {
            errorBlock.invoke()
            return
        }
        val exceptionBlock = { _: AppException ->
            errorBlock()
        }
        launchWithError(exceptionBlock) {
            with(LoadTextBlock(this@TextHandlerViewModel, id, block, exceptionBlock)) { invoke() }
        }
    }


    internal suspend fun mixAudio(inputVoice: String, backgroundVoice: String): String {
        // Output goes to a fresh UUID-named file in the temp voice directory. Voice volume scales
        // from base 0.3 and background from 0.1, so levels 10 and 5 give 3.0 and 0.5.
        val targetMp3 = getTempMp3()
        val voiceVolume = TextToVoiceConfig.getInstance().voiceSetItem.voiceVolume
        val backVolume = TextToVoiceConfig.getInstance().backgroundSetItem.soundVolume
        val command = FFmpegCommands.buildMixCommand(
            inputVoice, backgroundVoice, targetMp3,
            convertVolume(voiceVolume, 0.3f), convertVolume(backVolume, 0.1f)
        )
        return ioExecute {
            FFmpegRunner.run(command)
            targetMp3
        }

    }


    fun onDestroy() {
        mProgressJob?.cancel("")
        mMp3Player.release()
    }

    fun pauseVoice() {
        mMp3Player.pause()
    }

    fun playOrPauseVoice(text: String, extraList: HashSet<FileExtra>) {
        if (mMp3Player.isPlaying()) {
            mMp3Player.pause()
        } else {
            if (TextUtils.isEmpty(text)) {
                toastRes(R.string.toast_please_input_txt_to_convert)
                return
            }
            // A change in text or config drops the cached path, so a new request is made instead
            // of replaying stale audio.
            if (!checkTrySetting(text)) {
                mCurrentTryVoicePath = null
            }
            if (mCurrentTryVoicePath != null) {
                mMp3Player.playVoice(mCurrentTryVoicePath!!)
            } else {
                // With no item given, this resolves to the second doRequest with its defaults, the
                // try-listen mode, which plays the result and stores its path and key.
                doRequest(text, extraList)
            }
        }
    }

    fun playOrPauseVoiceDetailVoice(path: String?) {
        if (TextUtils.isEmpty(path)) {
            toast("无效的音频地址")
            return
        }
        mMp3Player.playVoice(path!!)
    }

    internal suspend fun requestExtraVoice(url: String, isTemp: Boolean = false): String {
        // The file name comes from the URL's MD5, so a second request for the same URL returns the
        // existing file without downloading; isTemp picks the temp voice directory over the
        // download directory.
        var dest = getDownloadPathByUrl(url, isTemp)
        if (File(dest).exists()) {
            return dest
        }
        dest = mHttpRepository.downloadFile(url, dest)
        return dest
    }

    fun getPre100Text(text: String, extraList: HashSet<FileExtra>): String {
        if (text.length < 100) {
            return text
        } else {
            // Only the first 500 characters are split, which bounds the work on long texts.
            val original = if (text.length >= 500) {
                text.substring(0, 500)
            } else {
                text
            }
            val splitList = SplitPre100Helper.split(original, extraList.toList())
            var count = 0
            val sb = StringBuilder()
            for (splitExtra in splitList) {
                Log.d(
                    TAG,
                    "getPre100Text() called with: splitExtra = $splitExtra, size = $count"
                )
                // A mark is appended whole via getExtra while its original length is counted, so
                // the total can pass 100.
                if (splitExtra.isExtra()) {
                    sb.append(splitExtra.getExtra())
                    count += splitExtra.original.length
                } else {
                    // Plain text is trimmed to the remaining budget. With count 90, a 30-character
                    // piece gives left 10, ten characters are appended, count reaches 100 and the
                    // loop ends.
                    val left = 100 - count;
                    if (left <= 0) break;
                    //剩下多少空间
                    var prefix = splitExtra.original
                    if (prefix.length > left) {
                        prefix = prefix.substring(0, left)
                    }
                    sb.append(prefix)
                    count += prefix.length
                }
                if (count >= 100) break
            }
            Log.d(
                TAG,
                "getPre100Text() called with: result = $sb, size = $count"
            )
            return sb.toString()
        }
    }

    fun initDetailSetting(originalText: String) {
        // The item-based doRequest proceeds only after this has stored a non-empty key, and then
        // only when the text or config differ from it.
        mCurrentSaveSetting = createTrySetting(originalText)
    }

    fun cancelRequest() {
        // isCancel is set before cancelling, so a text request failing as a result reports
        // cancellation instead of failure.
        isCancel = true
        mRequestJob?.cancel("")
        FFmpegRunner.cancel()

    }

    fun doRequest(originalText: String,
                  extraList: HashSet<FileExtra>,
                  targetOutput: String = "",
                  item: FileExtItem) {
        if (TextUtils.isEmpty(originalText)) {
            toast("请输入文字")
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            toast("请检查网络")
            return
        }
        val voiceSetting = TextToVoiceConfig.getInstance().voiceSetItem
        // Voices without polyphone or interval support reject the request when any such mark's
        // content appears in the text.
        if (!voiceSetting.isSupportHomo) {
            extraList.forEach {
                if (it.isHomoGraph() && originalText.contains(it.content)) {
                    toast("该主播不支持多音字，请切换主播")
                    return
                }
            }
        }
        if (!voiceSetting.isSupportInterval) {
            extraList.forEach {
                if (it.isSpaceExtra() && originalText.contains(it.content)) {
                    toast("该主播不支持间隔，请切换主播")
                    return
                }
            }
        }
        val currentSetting = createTrySetting(originalText)
        // An empty key also stops here, so initDetailSetting must run first; an unchanged text and
        // config is refused.
        if (mCurrentSaveSetting.isEmpty() || mCurrentSaveSetting == currentSetting) {
            toast("文本与配置没有改变，无需重新生成")
            return
        }

        isRequestIng = true
        isCancel = false
        // Progress steps every 100 ms and reaches 99 after about 9.8 seconds unless the request
        // ends first.
        simulateRequestProgress(100L)
        // On failure the job and flag are reset and the temp voice directory goes to clearCache;
        // the save key is untouched, so the same request may be retried.
        val handlerException = { e: AppException ->
            toast(e.message)
            isRequestIng = false

            mRequestJob = null
            clearCache()
        }
        mRequestJob?.cancel("")
        mRequestJob = launchWithError(handlerException) {
            // Pieces are fetched in order and joined, then mixed with background music when
            // getBgPath returns a path.
            val voicePath = contactVoice(requestVoices(originalText, extraList, voiceSetting))
            val bgPath = getBgPath(TextToVoiceConfig.getInstance().backgroundSetItem)
            val mixPath = if (bgPath == null) voicePath else mixAudio(voicePath, bgPath)
            val result = ioExecute { saveAudio2(item, targetOutput, mixPath, originalText, extraList) }
            // Updated only after saving, so the same text and config are refused next time.
            mCurrentSaveSetting = currentSetting
            isRequestIng = false
            mRequestJob = null
            mLiveProgress.value = 100
            mLiveTargetPath.value = targetOutput
            mLiveItem.value = result
        }

    }

    internal suspend fun getBgPath(backgroundSetItem: BackgroundSetItem): String? {
        // Disabled background music, or no remote path, yields null and the voice is used unmixed.
        if (!backgroundSetItem.enableBackgroundMusic) return null
        var voiceExtPath: String? = backgroundSetItem.localBackgroundMusicExtPath
        // A previously downloaded local copy is reused while the file still exists.
        if (!TextUtils.isEmpty(voiceExtPath) && File(voiceExtPath).exists()) {
            return voiceExtPath
        }
        voiceExtPath = backgroundSetItem.backgroundMusicExtPath
        if (TextUtils.isEmpty(voiceExtPath)) {
            return null
        }
        voiceExtPath = requestExtraVoice(voiceExtPath!!)
        // The downloaded path is written back into the config so later requests skip the download.
        backgroundSetItem.localBackgroundMusicExtPath = voiceExtPath
        TextToVoiceConfig.getInstance().backgroundSetItem = backgroundSetItem
        return voiceExtPath
    }

    internal suspend fun saveAudio(
        backgroundVoicePath: String?,
        extraVoicePath: String,
        voicePath: String,
        voiceItems: HashSet<FileExtra>, item: FileExtItem
    ): FileExtItem {
        return ioExecute {
            // Overwrites whatever is at the item's path with the given file and returns the same
            // item.
            File(extraVoicePath).copyTo(File(item.filePath), true)
            item
        }
    }

    private fun getDownloadFileName(url: String): String {
        val name = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val indexOf = name.lastIndexOf(".")
        val fileSuffix = if (indexOf == -1) ".mp3" else name.substring(indexOf)
        // A URL whose last path segment has no '.' gets ".mp3" as its suffix.
        return Md5Utils.md5(url) + fileSuffix
    }

    private fun getDownloadPathByUrl(url: String, isTemp: Boolean = false): String {
        return File(
            if (isTemp) getVoiceTempDir() else FilePaths.downloadDir(),
            getDownloadFileName(url)
        ).absolutePath
    }

    private fun getTempMp3(): String {
        // A random UUID name keeps separate joins and mixes from writing to the same file.
        return File(
            getVoiceTempDir(), "${UUID.randomUUID()}.mp3"
        ).absolutePath

    }

    internal fun getVoiceExtra(voiceItems: HashSet<FileExtra>): List<FileExtra> {
        // Collects only the sound-effect marks, the ones requestVoices replaces with downloaded
        // sound.
        val urlList = ArrayList<FileExtra>()
        voiceItems.forEach {
            if (it.isVoiceExtra()) {
                urlList.add(it)
            }
        }
        return urlList;
    }

    private fun getVoiceTempDir(): File {
        // The directory is created on first use so downloads and FFmpeg output have somewhere to
        // go.
        return File(AppContext.context.filesDir, "voice").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    private fun simulateRequestProgress(time: Long = 100) {
        mLiveProgress.value = 1
        // Starts from 1 and adds one per tick, setting mLiveProgress directly.
        launch {
            var progress = 1
            // This stops at 99 or when the request ends, also during the delay, so nothing shows
            // the dialog again after success set 100.
            while (isRequestIng && progress < 99) {
                delay(time)
                if (!isRequestIng) break
                progress++
                mLiveProgress.value = progress
            }
        }
    }


    private suspend fun contactVoice(voices: List<String>): String {
        // No usable audio at all, for example when every piece failed checkText, becomes an error.
        if (voices.isNullOrEmpty()) {
            throw AppException("无有效识别内容", -1)
        }
        // A single file is returned as is, without running FFmpeg.
        if (voices.size == 1) {
            return voices[0]
        }
        val targetPath = getTempMp3()
        val command = FFmpegCommands.buildConcatCommand(voices, targetPath)
        return ioExecute {
            FFmpegRunner.run(command)
            targetPath
        }
    }

    /**
     * The text's parts in order, as DubbingTextHandlerViewModel.requestDubbingItem makes them: a
     * sound effect's mark is its sound, fetched from its link, and the text around it is spoken.
     */
    private suspend fun requestVoices(text: String, extraList: HashSet<FileExtra>, item: VoiceSetItem) =
        SplitTextHelper.split(text, getVoiceExtra(extraList)).map {
            // Empty results from text pieces that failed checkText are dropped before joining.
            if (it.isVoiceExtra()) requestExtraVoice(it.link) else requestText2Voice(it.content, item)
        }.filter { it.isNotEmpty() }

    internal suspend fun requestText2Voice(arg: String, item: VoiceSetItem): String {
        if (!checkText(arg)) {
            return ""
        }
        // Empty speaker or supplier ids fall back to fixed defaults.
        val modelId = item.speakerId.let { if (TextUtils.isEmpty(it)) "ruoxi" else it }
        val supplier = item.supplier.let { if (TextUtils.isEmpty(it)) "aliyun" else it }
        val audioPath = try {
            val emotion = item.emotion ?: ""
            mHttpRepository.texttoaudio(
                arg,
                modelId,
                supplier,
                10,
                item.voiceSpeed,
                emotion
            )
        } catch (e: Exception) {
            // Every exception from the speech call becomes an AppException whose message depends
            // on isCancel, so a cancelled request shows as cancelled rather than failed.
            throw AppException(
                if (isCancel) {
                    "已取消识别"
                } else {
                    "识别失败"
                }
            )
        }
        // The returned audio location is downloaded into the temp voice directory.
        return requestExtraVoice(audioPath, true)
    }

    val playerProgress: VoiceProgress
        get() = mMp3Player.getVoiceProgress()

    fun resetPlayerProgress() {
        mMp3Player.seekProgress(0)
    }

    fun seekPlayerProgress(value: Int) {

        mMp3Player.seekProgress(value)
    }

    fun stopVoice() {
        // Pauses before releasing the player.
        pauseVoice()
        mMp3Player.release()
    }

    internal suspend fun saveAudio(
        backgroundVoicePath: String?,
        extraVoicePath: String,
        voicePath: String,
        fileType: String,
        voiceItems: HashSet<FileExtra>
    ) {
        // The file keeps its name in the download directory, overwriting any file of that name,
        // and the result is posted with the given type.
        mLiveFileExtItem.value = ioExecute {
            val target = File(FilePaths.downloadDir(), File(extraVoicePath).name)
            File(extraVoicePath).copyTo(target, true)
            FileExtItem().setFilePath(target.absolutePath).setFileType(fileType)
        }

    }

    internal suspend fun createEmptyMp3(preVoiceLengthSecond: Int, isMp3: Boolean): String {
        // Nothing is made when the length is not positive or the output is not MP3.
        if (preVoiceLengthSecond <= 0 || isMp3.not()) return ""
        val dir = FilePaths.downloadDir()
        val targetFile = File(dir, "one_key_record_empty_mp3_${preVoiceLengthSecond}.mp3")
        // Each length is cut once, and the file is reused afterwards.
        if (targetFile.exists()) {
            return targetFile.absolutePath
        }
        val baseMp3 = File(dir, "one_key_record_empty_mp3_10.mp3")
        // The base file is copied from the app's assets on first use.
        if (baseMp3.exists().not()) {
            //文件不存在， 拷贝
            FileRWExtUtil.copyAssetToFile("one_key_record_empty_mp3_10.mp3", baseMp3)
        }

        if (baseMp3.exists().not()) {
            return ""
        }
        return ioExecute {
            FFmpegRunner.run(
                FFmpegCommands.buildCutCommand(
                    baseMp3.absolutePath,
                    targetFile.absolutePath,
                    preVoiceLengthSecond
                )
            )
            // An empty string signals that FFmpeg produced no file.
            if (targetFile.exists()) targetFile.absolutePath else ""
        }
    }

    fun doRequest(
        originalText: String,
        extraList: HashSet<FileExtra>,
        targetOutput: String = "",
        fileType: String = "TEXT_TO_VOICE",
        isShortTry: Boolean = false
    ) {
        // Three modes: a short preview when isShortTry, saving when a target path is given, and
        // otherwise try-listen playback.
        val isTryListen = TextUtils.isEmpty(targetOutput) && isShortTry.not()
        val currentSetting = createTrySetting(originalText)

        if (isShortTry) {
            // A repeated short preview with an unchanged key resends the stored path so observers
            // fire again, before any input or network check.
            if (mCurrentTryShortSetting == currentSetting &&
                mLiveCurrentTryShortVoicePath.value != null
            ) {
                mLiveCurrentTryShortVoicePath.value =
                    mLiveCurrentTryShortVoicePath.value
                return
            }
        }

        if (TextUtils.isEmpty(originalText)) {
            toast("请输入文字")
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            toast("请检查网络")
            return
        }
        val voiceSetting = TextToVoiceConfig.getInstance().voiceSetItem
        if (!voiceSetting.isSupportHomo) {
            extraList.forEach {
                if (it.isHomoGraph() && originalText.contains(it.content)) {
                    toast("该主播不支持多音字，请切换主播")
                    return
                }
            }
        }

        if (!voiceSetting.isSupportInterval) {
            extraList.forEach {
                if (it.isSpaceExtra() && originalText.contains(it.content)) {
                    toast("该主播不支持间隔，请切换主播")
                    return
                }
            }
        }



        isRequestIng = true
        isCancel = false
        simulateRequestProgress()
        // On failure the key of the current mode is cleared so the next call in that mode requests
        // again.
        val handlerException = { e: AppException ->
            toast(e.message)
            isRequestIng = false

            mRequestJob = null
            clearCache()
            when {
                isShortTry -> {
                    //清空当前尝试短语配置
                    mCurrentTryShortSetting = ""
                }
                isTryListen -> {
                    //清空当前尝试配置
                    mCurrentTrySetting = ""

                }
            }
        }
        mRequestJob?.cancel("")
        mRequestJob =
            launchWithError(handlerException) {
                // Short previews send only about the first 100 characters, taken by getPre100Text.
                val requestText = if (isShortTry) getPre100Text(originalText, extraList) else originalText
                val voicePath = contactVoice(
                    requestVoices(requestText, extraList, TextToVoiceConfig.getInstance().voiceSetItem)
                )
                val bgPath = getBgPath(TextToVoiceConfig.getInstance().backgroundSetItem)
                val mixPath = if (bgPath == null) voicePath else mixAudio(voicePath, bgPath)
                isRequestIng = false
                mRequestJob = null
                mLiveProgress.value = 100
                when {
                    isShortTry -> {
                        mCurrentTryShortSetting = currentSetting
                        mLiveCurrentTryShortVoicePath.value = mixPath
                    }
                    // Try-listen stores its key and path so playOrPauseVoice can replay without a
                    // request, then starts playback and position polling.
                    isTryListen -> {
                        mCurrentTrySetting = currentSetting
                        mCurrentTryVoicePath = mixPath
                        mMp3Player.playVoice(mixPath)
                        countProgress()
                    }
                    else -> {
                        // Saving mode posts the item from saveAudio4 and the target path, and
                        // updates none of the keys.
                        mLiveFileExtItem.value = ioExecute { saveAudio4(targetOutput, mixPath, originalText, fileType, extraList) }
                        mLiveTargetPath.value = targetOutput
                    }
                }
            }
    }
}
