/*
 * Turns a list of DubbingData text entries into one audio file and plays previews of it. Each
 * entry's text is split around voice extras; plain pieces go to HttpRepository for text-to-speech
 * and linked pieces are downloaded, then FFmpeg joins the pieces and, when background music is on,
 * mixes it in. The result is copied to a target path and written to the database together with a
 * JSON copy of the list. Most request entry points cancel the previous mRequestJob and set
 * isRequestIng, which drives a simulated progress bar. Setting strings built from the list and the
 * voice and background config let repeated previews or saves be skipped.
 */
package com.obrodex.audiototext.v120.viewmodel

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils
import com.obrodex.audiototext.data.items.BackgroundSetItem
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.data.items.VoiceSetItem
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil.queryItemDataById as queryFileExtItemById
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.setPublicShareUrl
import com.obrodex.audiototext.db.utils.ext.setShareVideoFilePath
import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.runc.ffmpeg.FFmpegRunner
import com.obrodex.audiototext.v120.bean.DubbingData
import com.obrodex.audiototext.v120.bean.NewVoiceMember
import com.obrodex.audiototext.v120.repository.net.HttpRepository
import com.obrodex.audiototext.v120.util.Mp3Player
import com.obrodex.audiototext.v120.util.PlayState
import com.obrodex.audiototext.v120.util.VoiceProgress
import com.obrodex.audiototext.v120.util.ioExecute
import com.lordatia.audiototext.R
import java.io.File
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import androidx.lifecycle.viewModelScope
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig as ProfileTextToVoiceConfig
import com.obrodex.audiototext.util.AppLogger
import kotlinx.coroutines.launch

/**
 *@Description 文字文件编辑Model
 */
class DubbingTextHandlerViewModel constructor(private val mHttpRepository: HttpRepository) :
    HdBaseViewModel() {

    /**
     * TAG is used by the debug log in getPre100Text.
     */
    companion object {
        const val TAG = "DubbingTextHandler"
    }

    /**
     * One Gson instance both parses and writes the stored List<DubbingData> JSON and builds the
     * setting keys used for change detection.
     */
    private val mGson: Gson by lazy { Gson() }

    internal val mMp3Player: Mp3Player by lazy {
        // The player callback feeds the UI: PLAYING starts countProgress polling and shows the
        // playing button, PAUSE shows pause, and COMPLETE shows pause and posts a progress of 0.
        Mp3Player { state ->
            when (state) {
                PlayState.STATE_PLAYING -> {
                    countProgress()
                    mLivePlayBtnState.postValue(PlayState.STATE_PLAYING)
                }

                PlayState.STATE_PAUSE -> mLivePlayBtnState.postValue(PlayState.STATE_PAUSE)

                PlayState.STATE_COMPLETE -> {
                    mLivePlayBtnState.postValue(PlayState.STATE_PAUSE)
                    // playerProgress returns mMp3Player.getVoiceProgress(), so this resets the
                    // progress field of that returned object before posting it.
                    playerProgress.apply {
                        progress = 0
                        mPlayProgress.postValue(this)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Holds the running synthesis job so that a new save or preview can cancel it first; error
     * handlers set it back to null, and cancelRequest cancels it.
     */
    internal var mRequestJob: Job? = null
    /**
     * Job of the progress polling loop started in countProgress.
     */
    internal var mProgressJob: Job? = null

    //是否在请求合成中
    @Volatile
    internal var isRequestIng: Boolean = false
    /**
     * Key of the last full-list preview, built by createTrySetting(list); when it matches, the
     * path in mCurrentTryVoicePath is played again instead of running synthesis.
     */
    private var mCurrentTrySetting: String = ""
    /**
     * Key of the last single-item preview from tryItemListen; it is set only after success and
     * reset to "" on error, so a failed preview is not skipped later.
     */
    private var mCurrentTryShortSetting: String = ""
    /**
     * Path of the last full-list preview; null forces a new synthesis in playOrPauseVoice.
     */
    internal var mCurrentTryVoicePath: String? = null

    //试听返回地址
    val mLiveCurrentTryShortVoicePath = MutableLiveData<String>()

    //当前文件对象
    val mLiveItem = MutableLiveData<FileExtItem>()

    //当前播放按钮状态
    val mLivePlayBtnState = MutableLiveData<PlayState>()

    //播放进度
    val mPlayProgress = MutableLiveData<VoiceProgress>()

    //请求进度
    val mLiveProgress = MutableLiveData<Int>()

    //生成文件的目标路径
    val mLiveTargetPath = MutableLiveData<String>()

    //保存上次生成的信息，用于判断重新生成
    private var mSaveAgainSetting: String = ""

    /**
     * A fileId of -1 fails at once. Otherwise the database row is read on IO, its
     * recognizeFilePath text is parsed as a JSON array of DubbingData, mLiveItem is set, and block
     * gets the item and the list; any AppException, including a missing row, ends in errorBlock.
     */
    fun loadText(
        fileId: Long,
        errorBlock: () -> Unit,
        block: (item: FileExtItem, list: List<DubbingData>) -> Unit
    ) {
        if (fileId == -1L) {
            errorBlock()
            return
        }
        val errorHandler: (exception: AppException) -> Unit = {
            errorBlock()
        }
        launchWithError(errorHandler) {
            val item = ioExecute { queryFileExtItemById(fileId) }
            if (item == null) {
                errorHandler(AppException("文件不存在"))
                return@launchWithError
            }
            // The text is expected in the format that saveAudio writes with mGson.toJson(list), so
            // the two must change together.
            val list: List<DubbingData> = ioExecute {
                val text = FileRWExtUtil.readText(item.recognizeFilePath)
                mGson.fromJson(text, object : TypeToken<List<DubbingData>>() {}.type)
            }
            mLiveItem.value = item
            block(item, list)
        }
    }

    /**
     * Entries with empty text are left out of synthesis, but the full list, empties included, is
     * what saveAudio stores as text.
     */
    fun saveDubbing(
        list: List<DubbingData>,
        targetOutput: String,
        fileType: String
    ) {
        val filterList = list.filterTo(ArrayList()) { !TextUtils.isEmpty(it.text) }
        if (filterList.isEmpty()) {
            toast("请输入文字")
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            toast("请检查网络")
            return
        }
        // On failure the request state is reset so the progress loop ends, and clearCache runs on
        // the voice temp folder.
        val errorHandler: (exception: AppException) -> Unit = {
            toast(it.message)
            isRequestIng = false
            mRequestJob = null
            clearCache()
        }
        // isRequestIng is set before simulateRequestProgress so that its coroutine sees a running
        // request; if it saw false it would jump straight to 100.
        isRequestIng = true
        simulateRequestProgress(200)
        // Cancelling the old job first keeps two syntheses from running at the same time.
        mRequestJob?.cancel("")
        mRequestJob = launchWithError(errorHandler) {
            val combineList = ArrayList<String>()
            // Entries are synthesized one after another in list order; an entry that yields no
            // audio aborts the whole save with 合成失败.
            for (data in filterList) {
                val itemResultList = requestDubbingItem(data)
                if (itemResultList.isEmpty()) {
                    errorHandler(AppException("合成失败"))
                    return@launchWithError
                }
                combineList.addAll(itemResultList)
            }
            val contactPath = contactVoice(combineList)
            val bgPath = getBgPath(TextToVoiceConfig.getInstance().backgroundSetItem)
            val outputPath = if (bgPath != null) mixAudio(contactPath, bgPath) else contactPath
            // After the file is stored, clearing isRequestIng lets the progress loop end at 100,
            // and mLiveTargetPath tells observers the new file is ready.
            saveAudio(list, outputPath, targetOutput, fileType)
            isRequestIng = false
            mLiveTargetPath.value = targetOutput
        }
    }

    /**
     * Regenerates audio for an existing item with the same pipeline. Seeding mSaveAgainSetting
     * through initSaveAgainSetting with the loaded list makes a save with unchanged text and
     * config a no-op.
     */
    fun saveDubbing(
        list: List<DubbingData>,
        targetOutput: String,
        item: FileExtItem
    ) {
        val filterList = list.filterTo(ArrayList()) { !TextUtils.isEmpty(it.text) }
        if (filterList.isEmpty()) {
            toast("请输入文字")
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            toast("请检查网络")
            return
        }
        val setting = createSaveAgainSetting(list)
        // Key is the serialized list plus background and voice setting. It is recorded once the
        // regenerated audio has been saved.
        if (mSaveAgainSetting == setting) {
            toast("文本与配置没有改变，无需重新生成")
            return
        }
        val errorHandler: (exception: AppException) -> Unit = {
            toast(it.message)
            isRequestIng = false
            mRequestJob = null
            clearCache()
        }
        isRequestIng = true
        simulateRequestProgress(200)
        mRequestJob?.cancel("")
        mRequestJob = launchWithError(errorHandler) {
            val combineList = ArrayList<String>()
            for (data in filterList) {
                val itemResultList = requestDubbingItem(data)
                if (itemResultList.isEmpty()) {
                    errorHandler(AppException("合成失败"))
                    return@launchWithError
                }
                combineList.addAll(itemResultList)
            }
            val contactPath = contactVoice(combineList)
            val bgPath = getBgPath(TextToVoiceConfig.getInstance().backgroundSetItem)
            val outputPath = if (bgPath != null) mixAudio(contactPath, bgPath) else contactPath
            // This overload updates the given item in place and returns it, so mLiveItem gets the
            // refreshed record.
            val savedItem = saveAudio(list, outputPath, targetOutput, item)
            mSaveAgainSetting = setting
            isRequestIng = false
            mLiveItem.value = savedItem
        }
    }

    /**
     * Empty text returns an empty list. Otherwise SplitTextHelper cuts the text around the item's
     * voice extras, and each piece becomes one audio path in order.
     */
    internal suspend fun requestDubbingItem(item: DubbingData): List<String> {
        if (TextUtils.isEmpty(item.text)) {
            return ArrayList<String>()
        }
        // The voice settings are read once per item, so every piece of an item uses the same
        // speed.
        val setItem = TextToVoiceConfig.getInstance().voiceSetItem
        val extraList = getVoiceExtra(item.fileExtra)
        val splitList = SplitTextHelper.split(item.text, extraList)
        val resultList = mutableListOf<String>()
        // A failure in one segment fails the whole item. Segments that yield no path are left
        // out. The result is empty only when no segment produced audio.
        for (splitItem in splitList) {
            val path = try {
                if (!splitItem.isVoiceExtra()) {
                    //普通文本转音频
                    requestText2Voice(splitItem.content, setItem, item.member)
                } else {
                    requestExtraVoice(splitItem.link)
                }
            } catch (e: Exception) {
                // AppException and CancellationException are rethrown unchanged so that their
                // messages and coroutine cancellation reach the caller; any other exception
                // becomes 合成失败.
                if (e is AppException || e is CancellationException) throw e
                throw AppException("合成失败")
            }
            if (path.isNotEmpty()) {
                resultList.add(path)
            }
        }
        return resultList
    }

    //保存音频文件到数据库
    private suspend fun saveAudio(
        list: List<DubbingData>,
        contactPath: String,
        targetOutput: String,
        fileType: String = "DUBBING_TO_VOICE"
    ) {
        // Runs on IO. The old target is deleted first because Kotlin's File.copyTo does not
        // overwrite by default and would throw. The JSON list is stored as textDir/<target
        // name>.txt (for example a.mp3 gives a.mp3.txt), and a new record is inserted with state
        // "33", the measured duration and the highlight flag set.
        ioExecute {
            val targetFile = File(targetOutput)
            if (targetFile.exists()) {
                targetFile.delete()
            }
            val text = mGson.toJson(list)
            File(contactPath).copyTo(targetFile)
            //txt文本存储
            val fileRecordPath =
                FilePaths.textDir() + File.separator + targetFile.name + ".txt"
            FileRWExtUtil.saveText(text, fileRecordPath)
            val item = FileExtItem()
            item.setFileType(fileType)
            item
                .setFilePath(targetOutput)
                .setRecognizeFilePath(fileRecordPath)
                .setState("33")
                .setAudioLength(targetFile.getDurationMs())
                .setFileHighLightState(true)
                .insertOrReplace()
        }
    }

    //保存重新生成的音频文件到数据库
    private suspend fun saveAudio(
        list: List<DubbingData>,
        contactPath: String,
        targetOutput: String,
        item: FileExtItem
    ): FileExtItem =
        ioExecute {
            // Same storage steps as the new-file overload, but the passed item is updated and its
            // share video path and public share URL are cleared, so the record no longer carries
            // the values it had before.
            val targetFile = File(targetOutput)
            if (targetFile.exists()) {
                targetFile.delete()
            }
            val text = mGson.toJson(list)
            File(contactPath).copyTo(targetFile)
            //txt文本存储
            val fileRecordPath =
                FilePaths.textDir() + File.separator + targetFile.name + ".txt"
            FileRWExtUtil.saveText(text, fileRecordPath)
            item
                .setFilePath(targetOutput)
                .setRecognizeFilePath(fileRecordPath)
                .setState("33")
                .setShareVideoFilePath("")
                .setPublicShareUrl("")
                .setAudioLength(targetFile.getDurationMs())
                .setFileHighLightState(true)
                .insertOrReplace()
            item
        }

    /**
     * The preview key is the text plus the background and voice config. When it matches and a path
     * exists, the LiveData is set to its own value, which still notifies observers and replays the
     * audio without network access; the network check comes after this for that reason.
     */
    fun tryItemListen(item: DubbingData) {
        if (TextUtils.isEmpty(item.text)) {
            toast("请输入文字")
            return
        }
        val trySetting = createTrySetting(item.text)
        if (mCurrentTryShortSetting == trySetting &&
            mLiveCurrentTryShortVoicePath.value != null
        ) {
            mLiveCurrentTryShortVoicePath.value = mLiveCurrentTryShortVoicePath.value
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            toast("请检查网络")
            return
        }
        isRequestIng = true
        simulateRequestProgress(100)
        val errorBlock: (exception: AppException) -> Unit = {
            toast(it.message)
            isRequestIng = false
            mRequestJob = null
            clearCache()
            mCurrentTryShortSetting = ""
        }
        mRequestJob?.cancel("")
        mRequestJob = launchWithError(errorBlock) {
            // Only this entry is synthesized; contactVoice returns a single piece as it is and
            // joins several. No background music is mixed here.
            val voice = requestDubbingItem(item)
            if (voice.isEmpty()) {
                errorBlock(AppException("合成失败"))
                return@launchWithError
            }
            val contact = contactVoice(voice)
            isRequestIng = false
            mCurrentTryShortSetting = trySetting
            mLiveCurrentTryShortVoicePath.value = contact
        }
    }

    /**
     * Toggles playback. Otherwise the preview is cut to about 100 counted characters across
     * entries. Example: counted lengths 60 and 70 give totals 60 (kept) and 130, so the second
     * entry is cut with limit 70 - 30 = 40. Later entries get a zero or negative limit, so
     * getPre100Text keeps little or nothing of their text, but they stay in the list.
     */
    fun playOrPauseVoice(originalList: List<DubbingData>) {
        if (mMp3Player.isPlaying()) {
            mMp3Player.pause()
            return
        }
        //计算是否超长
        var totalLength = 0
        val list = originalList.mapNotNullTo(ArrayList()) {
            if (TextUtils.isEmpty(it.text)) {
                return@mapNotNullTo null
            }
            val itemTextLength = getTextLength(it.text, it.fileExtra)
            totalLength += itemTextLength
            if (totalLength <= 100) {
                it
            } else {
                it.copy(
                    text = getPre100Text(
                        it.text,
                        it.fileExtra,
                        itemTextLength - (totalLength - 100)
                    )
                )
            }
        }
        if (list.size == 0) {
            toastRes(R.string.toast_please_input_txt_to_convert)
            return
        }
        // The cached preview is dropped when the cut list or the config no longer match the key of
        // the last preview.
        if (!checkTrySetting(list)) {
            mCurrentTryVoicePath = null
        }
        val localVoicePath = mCurrentTryVoicePath
        if (localVoicePath != null) {
            mMp3Player.playVoice(localVoicePath)
        } else {
            requestDubbing(list)
        }
    }

    /**
     * Read fresh from the player on each access.
     */
    val playerProgress: VoiceProgress
        get() = mMp3Player.getVoiceProgress()

    fun pauseVoice() {
        mMp3Player.pause()
    }

    /**
     * Pauses and then releases the player.
     */
    fun stopVoice() {
        pauseVoice()
        mMp3Player.release()
    }

    /**
     * Stops progress polling and releases the player; mRequestJob is not touched here.
     */
    fun onDestroy() {
        mProgressJob?.cancel("")
        mMp3Player.release()
    }

    fun seekPlayerProgress(seekTo: Int) {
        mMp3Player.seekProgress(seekTo)
    }

    /**
     * Change detection depends on the JSON of the list, the toString of the background item and
     * the dubbingSetting string, so it only catches changes those strings show.
     */
    private fun createSaveAgainSetting(list: List<DubbingData>): String {
        val backgroundSetItem = TextToVoiceConfig.getInstance().backgroundSetItem
        val dubbingSetting = TextToVoiceConfig.getInstance().voiceSetItem
        val setting = dubbingSetting.dubbingSetting
        return mGson.toJson(list) + backgroundSetItem.toString() + setting
    }

    /**
     * Counts length without the text of the attached extras. Example: "ab" + extra content + "cd"
     * gives 4.
     */
    private fun getTextLength(str: String, list: HashSet<FileExtra>): Int {
        var text = str
        list.forEach {
            text = text.replace(it.content, "")
        }
        return text.length
    }

    //试听
    private fun requestDubbing(filterList: List<DubbingData>) {
        // The key is built from filterList, the same list that playOrPauseVoice later passes to
        // checkTrySetting.
        val requestList = filterList.filterTo(ArrayList()) { !TextUtils.isEmpty(it.text) }
        if (requestList.isEmpty()) {
            toast("请输入文字")
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            toast("请检查网络")
            return
        }
        // Resetting the key to "" makes the next checkTrySetting fail, since built keys always
        // contain the "-" separators. The path is then set back to null and synthesis runs again.
        val errorBlock: (exception: AppException) -> Unit = {
            toast(it.message)
            isRequestIng = false
            mRequestJob = null
            clearCache()
            mCurrentTryVoicePath = ""
            mCurrentTrySetting = ""
        }
        mCurrentTrySetting = createTrySetting(filterList)
        isRequestIng = true
        simulateRequestProgress(100)
        mRequestJob?.cancel("")
        // The silence before and after and the background music are added as in the save.
        mRequestJob = launchWithError(errorBlock, RequestDubbingCoroutine(this, requestList, errorBlock))
    }

    /**
     * Text that fails checkText gives "", which callers drop. Volume is fixed at 10 and the speech
     * rate comes from the settings. Any repository error becomes 识别失败, and the returned URL is
     * downloaded into the voice temp folder (manual = true).
     */
    private suspend fun requestText2Voice(
        text: String,
        setItem: VoiceSetItem,
        member: NewVoiceMember
    ): String {
        if (!checkText(text)) {
            return ""
        }
        val languageCode = member.en_name
        val supplier = member.supplier
        val url = try {
            mHttpRepository.texttoaudio(
                text = text,
                voice = languageCode,
                supplier = supplier,
                volume = 10,
                speech_rate = setItem.voiceSpeed
            )
        } catch (e: Exception) {
            throw AppException("识别失败")
        }
        return requestExtraVoice(url, true)
    }

    private fun checkText(text: String): Boolean {
        if (text.length > 10) {
            return true
        }
        //短文本至少要包含一个中英文或数字字符
        Pattern.compile("[\\s\\S]*[\\u4e00-\\u9fa5a-zA-Z0-9]+[\\s\\S]*").matcher(text).apply {
            return matches()
        }
    }

    /**
     * Compares the key for a single text with the stored full-list preview key.
     */
    private fun checkTrySetting(text: String): Boolean {
        val targetSetting = createTrySetting(text)
        return mCurrentTrySetting == targetSetting
    }

    private fun checkTrySetting(filterList: List<DubbingData>): Boolean {
        val targetSetting = createTrySetting(filterList)
        return mCurrentTrySetting == targetSetting
    }

    //获取前100字
    private fun getPre100Text(text: String, list: HashSet<FileExtra>, limit: Int = 100): String {
        // Text shorter than limit is returned whole. Otherwise at most the first 500 characters
        // are split around extras; extras are kept whole and count their original length, and
        // plain pieces are cut to the remaining budget. Example with limit 40: plain 30 gives 30,
        // an extra of length 5 gives 35, then 5 characters of the next plain piece give 40 and the
        // loop stops.
        if (text.length < limit) {
            return text
        }
        val substring = if (text.length >= 500) {
            text.substring(0, 500)
        } else {
            text
        }
        val splitList = SplitPre100Helper.split(substring, list.toList())
        val pre100Text = StringBuilder()
        var processSize = 0
        for (item in splitList) {
            if (item.isExtra()) {
                pre100Text.append(item.getExtra())
                processSize += item.original.length
            } else {
                val remainSize = limit - processSize
                if (remainSize <= 0) {
                    break
                }
                val shouldHandle = if (item.original.length > remainSize) {
                    item.original.substring(0, remainSize)
                } else {
                    item.original
                }
                pre100Text.append(shouldHandle)
                processSize += shouldHandle.length
            }
            if (processSize >= limit) {
                break
            }
        }
        Log.d(TAG, "getPre100Text() called with: result = $pre100Text, size = $processSize")
        return pre100Text.toString()
    }

    /**
     * Keeps only the extras that stand for linked audio, which SplitTextHelper then splits around.
     */
    private fun getVoiceExtra(list: HashSet<FileExtra>): List<FileExtra> {
        return list.filterTo(ArrayList()) { it.isVoiceExtra() }
    }

    /**
     * A URL already downloaded to its MD5-named path is reused without network access. manual
     * picks the voice temp folder for synthesized speech; otherwise the persistent download folder
     * is used.
     */
    private suspend fun requestExtraVoice(url: String, manual: Boolean = false): String {
        val targetDownloadPath = getDownloadPathByUrl(url, manual)
        if (File(targetDownloadPath).exists()) {
            return targetDownloadPath
        }
        return mHttpRepository.downloadFile(url, targetDownloadPath)
    }

    /**
     * An empty list throws with code -1. A single path is returned as it is, not copied, so it may
     * be a cached download. Two or more are joined by FFmpeg into a new temp mp3 on IO.
     */
    internal suspend fun contactVoice(list: List<String>): String {
        if (list.isEmpty()) {
            throw AppException("无有效识别内容", -1)
        }
        if (list.size == 1) {
            return list[0]
        }
        val tempMp3 = getTempMp3()
        val commands = FFmpegCommands.buildConcatCommand(list, tempMp3)
        return ioExecute {
            val code = FFmpegRunner.run(commands)
            if (code == FFmpegRunner.RETURN_CODE_SUCCESS) {
                tempMp3
            } else {
                throw AppException("视频压缩失败")
            }
        }
    }

    //与背景混合音频
    internal suspend fun mixAudio(inner: String, out: String): String {
        // Both volumes go through convertVolume, giving at most 3.0 for the voice and 1.0 for the
        // background; the mix runs on IO and a non-success code throws 混音失败.
        val mOutputFile = getTempMp3()
        val voiceVolume = TextToVoiceConfig.getInstance().voiceSetItem.voiceVolume
        val soundVolume = TextToVoiceConfig.getInstance().backgroundSetItem.soundVolume
        val command =
            FFmpegCommands.buildMixCommand(
                inner,
                out,
                mOutputFile,
                convertVolume(voiceVolume, 0.3f),
                convertVolume(soundVolume, 0.1f)
            )
        return ioExecute {
            val returnCode = FFmpegRunner.run(command)
            if (returnCode == FFmpegRunner.RETURN_CODE_SUCCESS) {
                mOutputFile
            } else {
                throw AppException("混音失败")
            }
        }
    }

    /**
     * Returns null when music is disabled or no remote path is set. An existing local copy is
     * preferred. Otherwise the file is downloaded to the download folder and its path is written
     * back into the config, so the next call takes the local branch.
     */
    internal suspend fun getBgPath(backgroundSetItem: BackgroundSetItem): String? {
        if (!backgroundSetItem.enableBackgroundMusic) {
            return null
        }
        val localPath = backgroundSetItem.localBackgroundMusicExtPath
        if (!TextUtils.isEmpty(localPath) && File(localPath).exists()) {
            return localPath
        }
        val bgPath = backgroundSetItem.backgroundMusicExtPath
        if (TextUtils.isEmpty(bgPath)) {
            return null
        }
        val newPath = requestExtraVoice(bgPath)
        backgroundSetItem.localBackgroundMusicExtPath = newPath
        TextToVoiceConfig.getInstance().backgroundSetItem = backgroundSetItem
        return newPath
    }

    //播放音频
    fun playOrPauseVoiceDetailVoice(voice: String?) {
        // TextUtils.isEmpty returns true for null, so the !! below is only reached with a
        // non-empty string.
        if (TextUtils.isEmpty(voice)) {
            toast("无效的音频地址")
            return
        }
        mMp3Player.playVoice(voice!!)
    }

    /**
     * Records the key of the loaded list so that saving it unchanged is refused.
     */
    fun initSaveAgainSetting(list: List<DubbingData>) {
        mSaveAgainSetting = createSaveAgainSetting(list)
    }

    /**
     * Returns "" when num is 0 or less or the flag is false. Each num is cached as
     * one_key_record_empty_mp3_<num>.mp3 (3 gives ..._3.mp3), cut by FFmpeg from a bundled asset
     * that is first copied to the download folder; a failed copy or cut gives "".
     */
    internal suspend fun createEmptyMp3(num: Int, isScript: Boolean): String {
        if (num <= 0 || !isScript) {
            return ""
        }
        val downloadDir = FilePaths.downloadDir()
        val targetFile = File(downloadDir, "one_key_record_empty_mp3_$num.mp3")
        if (targetFile.exists()) {
            return targetFile.absolutePath
        }
        val emptyFile = File(downloadDir, "one_key_record_empty_mp3_10.mp3")
        if (!emptyFile.exists()) {
            FileRWExtUtil.copyAssetToFile("one_key_record_empty_mp3_10.mp3", emptyFile)
        }
        if (!emptyFile.exists()) {
            return ""
        }
        return ioExecute {
            val code = FFmpegRunner.run(
                FFmpegCommands.buildCutCommand(emptyFile.absolutePath, targetFile.absolutePath, num)
            )
            if (code == FFmpegRunner.RETURN_CODE_SUCCESS) {
                targetFile.absolutePath
            } else {
                ""
            }
        }
    }

    //播放时定时刷新播放进度
    internal fun countProgress() {
        // Only one poller runs. While the player is playing, progress is posted about every 84 ms
        // from IO, and the job clears itself when playback stops.
        mProgressJob?.cancel("")
        mProgressJob = launch(Dispatchers.IO) {
            while (mMp3Player.isPlaying()) {
                mPlayProgress.postValue(playerProgress)
                delay(84)
            }
            mProgressJob = null
        }
    }

    /**
     * Key format shared with the list overload: text, then "-" and the background item, then "-"
     * and the voice item.
     */
    private fun createTrySetting(labelText: String): String {
        val targetSetting = labelText +
                "-${TextToVoiceConfig.getInstance().backgroundSetItem}" +
                "-${TextToVoiceConfig.getInstance().voiceSetItem}"
        return targetSetting
    }

    private fun createTrySetting(list: List<DubbingData>): String {
        val targetSetting = mGson.toJson(list) +
                "-${TextToVoiceConfig.getInstance().backgroundSetItem}" +
                "-${TextToVoiceConfig.getInstance().voiceSetItem}"
        return targetSetting
    }

    /**
     * The volume is capped at 10 and then scaled. Example: 5 with 0.3 gives 1.5, and 15 with 0.1
     * gives 1.0.
     */
    private fun convertVolume(volume: Int, scale: Float = 0.2f): Float =
        (if (volume < 10) volume else 10) * scale

    /**
     * The MD5 of the url names the file, so the same url always maps to the same path and
     * requestExtraVoice reuses it. The suffix is everything from the last dot in the url's last
     * path segment (the file's extension), or ".mp3" when there is none.
     */
    private fun getDownloadFileName(url: String): String {
        // Example: ".../a/b.wav?x=1" gives name "b.wav" and suffix ".wav"; ".../a/b" has no dot,
        // so the suffix is ".mp3". The MD5 is taken of the full URL, query included.
        val name = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val midIndex = name.lastIndexOf(".")
        val suffix = if (midIndex == -1) ".mp3" else name.substring(midIndex)
        return Md5Utils.md5(url) + suffix
    }

    /**
     * manual selects the voice temp folder; otherwise the shared download folder is used.
     */
    private fun getDownloadPathByUrl(url: String, manual: Boolean = false): String {
        val downloadFileName = getDownloadFileName(url)
        val cacheDir = if (manual) {
            getVoiceTempDir()
        } else {
            FilePaths.downloadDir()
        }
        return File(cacheDir, downloadFileName).absolutePath
    }

    /**
     * A random UUID name keeps concat and mix outputs from overwriting each other.
     */
    private fun getTempMp3(): String {
        return File(getVoiceTempDir(), UUID.randomUUID().toString() + ".mp3").absolutePath
    }

    /**
     * Created on demand, because each write into it expects the folder to exist.
     */
    private fun getVoiceTempDir(): File {
        val targetDir = File(AppContext.context.filesDir, "voice")
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        return targetDir
    }

    /**
     * 模拟进度
     */
    private fun simulateRequestProgress(delayTime: Long) {
        // Each request starts from 1, not from the 100 the last one ended at.
        mLiveProgress.value = 1
        // If a request is running, the value climbs by 1 per delayTime after a first delay and is
        // held at 98 until isRequestIng turns false. It is then set to 100, also when no request
        // was running at the start. With delayTime 200 that is one step every 200 ms.
        viewModelScope.launch {
            call {
                ioExecute {
                    if (isRequestIng) {
                        delay(delayTime)
                        while (true) {
                            var progress = 0
                            progress = mLiveProgress.value ?: 0
                            progress += 1
                            if (progress >= 98) {
                                mLiveProgress.postValue(98)
                            } else {
                                mLiveProgress.postValue(progress)
                            }
                            if (!isRequestIng) {
                                break
                            }
                            delay(delayTime)
                        }
                    }
                }
            }
            mLiveProgress.value = 100
        }
    }

    /**
     * Besides the coroutine, any FFmpeg command still running is cancelled as well.
     */
    fun cancelRequest() {
        mRequestJob?.cancel("")
        FFmpegRunner.cancel()
    }

    /**
     * Called from every error handler and after the second single-item preview.
     */
    internal fun clearCache() {
        File(AppContext.context.filesDir, "voice").delete()
    }


    /**
     * This preview runs through call without toasts and passes failures to handlerException. It
     * records trySetting before synthesis, does not wrap piece errors, adds silence before and
     * after when background music is on, mixes the music in, and does not set mRequestJob.
     */
    fun tryItemListen(
        trySetting: String,
        item: DubbingData,
        handlerException: (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            call(type = ToastType.NONE) {
                val backgroundSetItem = ProfileTextToVoiceConfig.getInstance().backgroundSetItem
                val voiceSetItem = ProfileTextToVoiceConfig.getInstance().voiceSetItem
                mCurrentTryShortSetting = trySetting
                val splitText = getVoiceExtra(item.fileExtra)
                Log.d("DubbingTextHandler", "doRequest1() called $splitText")
                val splits = SplitTextHelper.split(item.text, splitText)
                AppLogger.d("DubbingTextHandler", "doRequest2() called $splits")
                val mp3List = ArrayList<String>()
                for (splitItem in splits) {
                    var mp3Path = if (splitItem.isVoiceExtra()) {
                        requestExtraVoice(
                            splitItem.link
                        )
                    } else {
                        requestText2Voice(
                            splitItem.content,
                            voiceSetItem,
                            item.member
                        )
                    }
                    if (mp3Path.isNotEmpty()) {
                        // 生成的录音路径非空则添加进列表
                        mp3List.add(mp3Path)
                    }
                }
                // The second argument is enableBackgroundMusic, so silence is added only when
                // background music is on; the leading silence goes in at index 0.
                val emptyNoiseBefore = createEmptyMp3(
                    backgroundSetItem.addBeforeMusicTime,
                    backgroundSetItem.enableBackgroundMusic
                )
                val emptyNoiseAfter = createEmptyMp3(
                    backgroundSetItem.addAfterMusicTime,
                    backgroundSetItem.enableBackgroundMusic
                )
                // 增加前后空白录音
                if (emptyNoiseBefore.isNotEmpty()) {
                    mp3List.add(0, emptyNoiseBefore)
                }
                if (emptyNoiseAfter.isNotEmpty()) {
                    mp3List.add(emptyNoiseAfter)
                }
                // If every piece came back empty and no silence was added, contactVoice throws
                // 无有效识别内容.
                val mergeVoice = contactVoice(mp3List)
                AppLogger.d("TAG", "doRequest() called $mergeVoice")
                var finalMp3 = mergeVoice
                getBgPath(backgroundSetItem)?.apply {
                    finalMp3 = mixAudio(mergeVoice, this)
                }
                mLiveCurrentTryShortVoicePath.value = finalMp3
                clearCache()
                isRequestIng = false
                mRequestJob = null
            }.`catch`(handlerException)
        }
    }
}
