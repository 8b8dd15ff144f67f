/*
 * Drives a two-language voice translation screen. A button on either side starts live recognition
 * through VoiceTranslatePresenter, and subscribeRecognize listens to its volume, text and status
 * streams. When a STOP status arrives, the captured text becomes a new list item. The item is
 * saved, sent to TranslateRepository.quickTranslate, turned into speech by TtsFileManager, merged
 * into one WAV file and played through HdAudioPlayer. Item status values link these stages: 1
 * after a translation, -1 when translation fails and -10 when speech synthesis fails, and
 * retryItem uses them to restart only the failed stage. leftActive, rightActive and canRecord are
 * the shared busy flags that many user actions check before doing anything.
 */
package com.obrodex.audiototext.ui.record.activity.translate

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import app.prefs.CloudControlUtil
import app.ui.model.ConversionMode
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.cache.prefs.LanguageManager
import com.obrodex.audiototext.cache.prefs.UsageTracker
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.eventbus2.PermissionRequestEvent
import com.obrodex.audiototext.eventbus2.SimpleEvent
import com.obrodex.audiototext.eventbus2.ToastEvent
import com.obrodex.audiototext.data.enums.EnAliMicrosoftResultType
import com.obrodex.audiototext.data.enums.EnAliMicrosoftStatus
import com.obrodex.audiototext.data.enums.EnTranslateMenu
import com.obrodex.audiototext.data.items.LanguageBean
import com.obrodex.audiototext.data.items.ShotVoiceBean
import com.obrodex.audiototext.data.ui.TranslateMenuItem
import com.obrodex.audiototext.data.usecase.TranslateDialogUseCase
import com.obrodex.audiototext.data.usecase.TranslateToBuyUseCase
import com.obrodex.audiototext.db.utils.ShotVoiceBeanDbUtil
import com.obrodex.audiototext.runc.player.exo.HdAudioPlayer
import com.obrodex.audiototext.util.player.exo.callback.MediaPlayerCallback
import com.obrodex.audiototext.runc.translate.VoiceTranslatePresenter
import com.obrodex.audiototext.runc.tts.TtsFileManager
import com.obrodex.audiototext.exception.ServerException
import com.obrodex.audiototext.function.shence.MainFunctionReporter
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.beans.FastTextTranslateBean
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.translate.repository.TranslateRepository
import com.obrodex.audiototext.adapter.TranslateItemViewModel
import com.obrodex.audiototext.translate.adapter.TranslateAdapter
import com.obrodex.audiototext.language.trackTranslateLanguage
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.record.dialog.VoiceTranslateCallback
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.file.util.FileUtil
import com.obrodex.audiototext.file.util.isFileNonEmpty
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.dialog.country.OnLanguageCountrySelectListener
import com.lordatia.audiototext.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.math.log10
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 语音翻译页的 ViewModel。
 *
 * 职责：
 * - 持有页面状态：语言侧（[leftLanguage] / [rightLanguage]）、识别态（[leftActive] / [rightActive] / [showStop]）、
 *   实时识别文本（[textDisplay]）、结果列表（[itemAdapter]）、空态（[emptyListVisible]）。
 * - 协调 [VoiceTranslatePresenter]（实时识别）、[TranslateRepository]（快速翻译）、[HdAudioPlayer]（回放）、
 *   [TtsFileManager]（TTS 合成）与 [TranslateItemMapper]。
 * - 业务流程：识别结束 → 构造 [TranslateItemViewModel] 并入列表 → 快速翻译 → TTS 合成并合并音频 → 播放。
 *
 * 语言侧规则：
 * - [setActiveSide] 完成 currentLanguage 到 leftActive/rightActive 的映射。
 */
class LbTranslateViewModel(
    private val context: Context,
    private val transientDataProvider: UseCaseBus,
    private val eventBus: EventBus,
    private val resourceProvider: ResourceProvider,
    private val translateRepository: TranslateRepository,
    private val hdExoPlayer: HdAudioPlayer,
    private val TtsTranslator: TtsFileManager,
    private val transformHelper: TranslateItemMapper
) : LbBaseViewModel() {

    /**
     * Created in onCreate and set to null by releaseVoicePresenter; each use is null-checked, so
     * presenter calls made after release are skipped.
     */
    private var voicePresenter: VoiceTranslatePresenter? = null

    /**
     * Set to true only by startLiveRecording, just before the page is finished; once true,
     * requestFastTranslate stops showing the nothing-heard toast and playAudioFile no longer
     * starts the player.
     */
    private var isLiveRecording = false

    private val emptyListVisible = ObservableBoolean()
    private val showStop = ObservableBoolean()
    /**
     * Item tied to the current playback; the player listener in onCreate flips its enabled flag,
     * and both a translation result and a translation failure clear it.
     */
    private var pendingItem: TranslateItemViewModel? = null
    /**
     * Loudness in decibels, recomputed by updateVolumeLevel on every volume callback from the
     * presenter.
     */
    private val volumeLevel = ObservableInt()
    /**
     * Set to items.size - 1 after additions, history loads and translation results, which is the
     * newest entry, or -1 when the list is empty.
     */
    private val selectedIndex = ObservableField<Int>()

    private val itemAdapter: TranslateAdapter

    private val leftLanguageText = ObservableField<String>()

    private val rightLanguageText = ObservableField<String>()
    private val statusText = ObservableField<String>()

    private val textDisplay = ObservableField<String>()

    private val leftLanguage = ObservableField<LanguageBean>()

    private val rightLanguage = ObservableField<LanguageBean>()

    private val leftActive = ObservableBoolean()

    private val rightActive = ObservableBoolean()

    private val recognizing = ObservableBoolean()

    /**
     * False from the START status until resetRecordingState runs on STOP; while false,
     * toggleRecording treats a press as a stop request and handleBack asks for confirmation.
     */
    private var canRecord = true

    private val menuItemLiveData = MutableLiveData<TranslateMenuItem>()

    private val selectedItemLiveData = MutableLiveData<TranslateItemViewModel>()

    /**
     * Latest recognized text, capped at 200 characters by updateInputText and cleared when a new
     * round starts or when merged audio is ready.
     */
    private var text: String = ""

    /**
     * Backing list handed to the adapter through setItems; additions, history loads and deletions
     * update it together with the adapter.
     */
    private val items: ArrayList<TranslateItemViewModel>

    private val profileCountry: LanguageManager
    /**
     * Language of the side being recognized; it starts as the left language and is compared with
     * the LanguageManager selections to choose the item direction and the highlighted side.
     */
    private var currentLanguage: LanguageBean

    init {
        profileCountry = LanguageManager()
        itemAdapter = TranslateAdapter()
        items = ArrayList<TranslateItemViewModel>()
        currentLanguage = profileCountry.leftLanguage
    }

    /** 语音翻译结果回来之后，利用快速翻译 查询译文并展示在列表里 */
    private fun applyFastTranslateResult(
        bean: FastTextTranslateBean,
        item: TranslateItemViewModel
    ) {

        // The trimmed translation and status 1 are set on the item before persisting, so the list
        // shows the result without waiting for the database write on the IO dispatcher.
        val translatedField = item.afterTranslateString
        translatedField.set(bean.txtcontent.trim())
        item.status.set(1)
        item.error.set(false)
        item.loading.set(true)
        item.canRetry.set(false)
        itemAdapter.updateItem(item)
        selectedIndex.set(items.size - 1)
        pendingItem = null
        UsageTracker.getInstance().recordTranslation()
        // Only items that carry a record are written back; items without one still get speech
        // synthesis and usage counting below.
        viewModelScope.launch(Dispatchers.IO) {
            val record: ShotVoiceBean? = item.record
            record?.let {
                it.afterTranslateString = bean.txtcontent.trim()
                it.status = "1"
                ShotVoiceBeanDbUtil.update(it)
            }
        }
        // Synthesis must follow the assignment above, because translateByTts reads its input from
        // afterTranslateString.
        translateByTts(item)
        recordAudioTranslateUsage()
    }

    /**
     * True while the cloud-controlled free quota for audio translation still has uses left.
     */
    private fun isAudioTranslateEnabled(): Boolean = CloudControlUtil.hasFreeTimes(ConversionMode.AudioTranslate)

    private fun recordAudioTranslateUsage() {
        val userInfo = UserInfoCache.getInstance()
        // VIP users are never charged; a non-VIP user consumes one free use per successful
        // translation, and only while quota remains.
        if (!userInfo.isVip() && isAudioTranslateEnabled()) {
            CloudControlUtil.consumeFreeTimes(ConversionMode.AudioTranslate)
        }
    }

    override fun onBackPressed(): Boolean {
        handleBack()
        // Delegates the whole decision, finish at once or confirm first, to handleBack and then
        // returns false.
        return false
    }

    /**
     * 识别进行中时返回，弹窗确认是否退出
     */
    private fun showExitConfirmDialog() {
        val dialogEvent = DialogEvent(this)
        dialogEvent.setContent(resourceProvider.getString(R.string.voice_translate_exit_content))
        dialogEvent.ignoreDialogType(R.string.cancel)
        dialogEvent.setRightButtonText(resourceProvider.getString(R.string.ok))
        // Only the right (OK) button acts: it stops recognition, releases the presenter and
        // player, then finishes the page; the left button callback does nothing.
        dialogEvent.setCallback(object : LbOkCancelDialog.OkCancelListener {
            override fun onClickOkCancelDialogRightBtn() {
                releaseVoicePresenter()
                startLiveRecording()
            }

            override fun onClickOkCancelDialogLeftBtn() {}
        })
        eventBus.postDialog(dialogEvent)
    }

    /** 根据列表是否为空刷新空态提示 */
    private fun updateEmptyState() {
        if (items.size > 0) {
            emptyListVisible.set(false)
        } else {
            emptyListVisible.set(true)
        }
    }

    /**
     * 快速翻译失败：提示错误，并把条目置为可重试状态
     */
    private fun handleTranslateError(
        e: Throwable,
        item: TranslateItemViewModel
    ) {
        val toastEvent: ToastEvent
        // A ServerException shows the server's own message; any other failure, such as a network
        // exception, shows the generic network error string.
        if (e is ServerException) {
            toastEvent = ToastEvent(this)
            toastEvent.setMessage(e.rawMessage)
            eventBus.postToast(toastEvent)
        } else {
            toastEvent = ToastEvent(this)
            toastEvent.setDuration(R.string.network_error)
            eventBus.postToast(toastEvent)
        }
        item.message.set(resourceProvider.getString(R.string.translate_retry1))
        // Status -1 is the value retryItem checks to run fastTranslate again; the translation text
        // is cleared so no earlier result stays visible.
        item.status.set(-1)
        item.loading.set(false)
        item.canRetry.set(false)
        item.error.set(true)
        item.afterTranslateString.set("")
        pendingItem = null
        itemAdapter.updateItem(item)
        selectedIndex.set(items.size - 1)

        // The stored record mirrors the failure with status "-1" and an empty translation, so the
        // persisted record matches the item.
        viewModelScope.launch(Dispatchers.IO) {
            val record: ShotVoiceBean? = item.record
            record?.let {
                it.afterTranslateString = ""
                it.status = "-1"
                ShotVoiceBeanDbUtil.update(it)
            }
        }
    }

    /**
     * 标记正在退出并关闭页面
     */
    private fun startLiveRecording() {
        // The flag is set before the finish event is posted, so callbacks that arrive during
        // teardown stop producing toasts or playback.
        isLiveRecording = true
        eventBus.postFinishActivity(SimpleEvent(this))
    }

    /** 对当前可见文本触发一轮新的快速翻译并刷新列表 */
    private fun requestFastTranslate() {
        // Blank or whitespace-only text creates no item; unless the page is finishing, the user is
        // told that nothing was heard.
        if (!TextUtils.isEmpty(text.trim())) {
            viewModelScope.launch(Dispatchers.IO) {
                // createTranslateItem saves a record, so it runs on the IO dispatcher; the list
                // and adapter are then changed on the main thread before the translation request
                // starts.
                val item: TranslateItemViewModel = createTranslateItem()
                withContext(Dispatchers.Main) {
                    items.add(item)
                    itemAdapter.setItems(items)
                    selectedIndex.set((items.size - 1))
                    updateEmptyState()
                    Log.d(TAG, "requestFastTranslate: 请求翻译")
                    fastTranslate(item)
                }
            }
        } else if (!isLiveRecording) {
            val toastEvent = ToastEvent(this)
            toastEvent.setDuration(R.string.do_not_hear_please_say_again)
            eventBus.postToast(toastEvent)
        }
    }

    /** 收到识别音量回调后，换算为分贝值 [volumeLevel] */
    private fun updateVolumeLevel(ret: Int, bs: ByteArray?) {  //  识别音量
        // Sums the squares of the byte samples, divides by ret and takes 10·log10; for bytes [10,
        // -10] and ret 2 the sum is 200, the quotient is 100 and the level is 20 dB.
        var value = 0
        if (bs != null && bs.isNotEmpty()) {
            for (b in bs) {
                value += b.toInt() * b.toInt()
            }
        }
        val db = 10 * log10(value / ret.toDouble())
        volumeLevel.set(db.toInt())
    }

    /** 创建针对左右语言侧的新翻译条目 */
    private fun createTranslateItem(): TranslateItemViewModel {
        val left = profileCountry.leftLanguage
        val right = profileCountry.rightLanguage
         val item: TranslateItemViewModel
        // The direction follows the side being recognized: an item built with 1 translates left to
        // right and uses the right language's TTS code, and an item built with 2 does the reverse.
        if (this.currentLanguage == profileCountry.leftLanguage) {
            item = TranslateItemViewModel(1, resourceProvider)
            item.sourceLanguage =left.fanyiCode
            item.targetLanguage = right.fanyiCode
            item.textToVoiceCode = right.ttsCode

        } else {
            item = TranslateItemViewModel(2, resourceProvider)

            item.sourceLanguage = right.fanyiCode
            item.targetLanguage = left.fanyiCode
            item.textToVoiceCode = left.ttsCode
        }
        // The source is the raw recognized text, and canRetry starts as true until a translation
        // result or failure sets it to false.
        item.translateSource.set(text)
        item.canRetry.set(true)
        val beanManager = PublicBeanManager.getInstance()
        // Combines the server time from PublicBeanManager with the current millisecond remainder
        // (0 to 999); translateFromTtsList and playItem both derive the cached WAV path from this
        // value, so it must stay fixed for the item.
        item.wavFileName =beanManager.getServerSeconds() + System.currentTimeMillis() % 1000
        // saveRecord runs before the item joins the list; later steps persist changes through
        // item.record and skip that step when it is null.
        item.saveRecord()
        return item
    }

    /**
     * 把译文合成为 TTS 音频片段，排序后合并并播放；
     * 合成失败时把条目标记为 -10，便于重试。
     */
    private fun translateByTts(item: TranslateItemViewModel) {
        // Collects every segment path emitted by splitAndSynthesize; merging runs only from the
        // completion callback, so a synthesis error leaves the item at status -10 with nothing
        // merged.
        val path: MutableList<String> = ArrayList<String>()
        val disposable = TtsTranslator
            .splitAndSynthesize(item.afterTranslateString.get() as String?, item.textToVoiceCode)
            .subscribe(
                { s -> path.add(s) },
                { e ->
                    item.message.set(resourceProvider.getString(R.string.translate_audio_retry))
                    // Status -10 sends a later retryItem call back to translateByTts instead of
                    // translating again.
                    item.status.set(-10)
                },
                {
                    // With more than one segment, the paths are ordered by plain string comparison
                    // before merging.
                    if (path.size > 1) {
                        path.sortWith { o1: String, o2: String ->
                            compareValues(o1, o2)
                        }
                    }
                    translateFromTtsList(path, item)
                }
            )
        addSubscription(disposable)
    }

    /**
     * 根据 currentLanguage 决定左侧或右侧进入识别态（leftActive / rightActive），
     * 用于按钮高亮与状态提示。
     */
    private fun setActiveSide() {
        // Only the matching flag is set to true and the other is left as it is;
        // resetRecordingState clears both together.
        if (this.currentLanguage == profileCountry.leftLanguage) {
            leftActive.set(true)
        } else if (this.currentLanguage == profileCountry.rightLanguage) {
            rightActive.set(true)
        }
    }

    /**
     * 识别空闲时播放合成好的音频文件，并记录当前播放的条目。
     *
     * 重新播放前会先停止上一次播放。
     */
    private fun playAudioFile(path: String, item: TranslateItemViewModel) {
        // Playback is skipped while either side is recognizing, and also when the file is missing
        // or empty.
        if (rightActive.get() || leftActive.get()) {
            return
        }
        val f = File(path)
        if (!isFileNonEmpty(f)) {
            return
        }
        if (hdExoPlayer.isPlaying()) {
            hdExoPlayer.stop(true)
        }
        // pendingItem is set even when the page is finishing, but the player is started only while
        // isLiveRecording is false.
        pendingItem = item
        if (!isLiveRecording) {
            hdExoPlayer.setUrl(path)
            hdExoPlayer.start()
        }
    }

    /** 根据 LanguageManager 当前左右选择更新 UI 两侧语言名称 */
    private fun refreshLanguageLabels() {
        val left = profileCountry.leftLanguage
        val right = profileCountry.rightLanguage

        // Display names come from LanguageManager using the context; the LanguageBean values are
        // published as well for the bound views.
        leftLanguageText.set(profileCountry.getLanguageName(context, left))
        rightLanguageText.set(profileCountry.getLanguageName(context, right))
        leftLanguage.set(left)
        rightLanguage.set(right)
    }

    /**
     * 开始/停止识别的统一入口（由左右按钮触发）。
     *
     * 前置校验：
     * - 非 VIP 且没有免费次数时直接跳转购买 [TranslateToBuyUseCase]；
     * - 正在识别/等待时（leftActive/rightActive/canRecord=false）再次点击视为“停止”。
     *
     * @param ob 发起侧按钮，用来决定 currentLanguage 的初值
     */
    private fun toggleRecording(ob: ObservableBoolean) {
        val userInfo = UserInfoCache.getInstance()
        // A non-VIP user with no free uses left is sent to the purchase flow before any state
        // changes.
        if (!userInfo.isVip() && !isAudioTranslateEnabled()) {
            transientDataProvider.register(TranslateToBuyUseCase())
            return
        }
        // showStop is raised for both start and stop presses; resetRecordingState lowers it when
        // STOP arrives.
        showStop.set(true)
        // A press while either side is active, or while canRecord is false, stops the current
        // recognition; any STOP status that follows goes through requestFastTranslate.
        if (leftActive.get() || rightActive.get() || !canRecord) {
            MainFunctionReporter.getInstance().onStop("主功能_语音翻译", HdTaskResult.Success)
            voicePresenter?.stopTranslate()
            return
        }
        val presenterCheck = voicePresenter
        if (!(presenterCheck != null && !presenterCheck.isVoiceTranslating() || canRecord)) {
            return
        }
        // Any TTS audio that is still playing is stopped before a new recording starts.
        if (hdExoPlayer.isPlaying()) {
            hdExoPlayer.stop(true)
        }
        statusText.set(resourceProvider.getString(R.string.service_connecting))
        // Clearing text keeps the previous round's words from reaching the next item if this round
        // hears nothing.
        text = ""
        // The pressed side is found by comparing ob with leftActive; any other value selects the
        // right language.
        currentLanguage = if (ob == leftActive) {
            profileCountry.leftLanguage
        } else {
            profileCountry.rightLanguage
        }
        // Only the start is requested here; the side highlight and the canRecord lock are applied
        // later, when the START status arrives.
        voicePresenter?.startTranslate(this.currentLanguage)
    }

    /** 正在识别时提示稍候，并拦截当前操作 */
    private fun rejectIfBusy(): Boolean {
        // Returns false with no side effects when idle; otherwise it shows a wait toast and
        // returns true so the caller aborts.
        if (!leftActive.get() && !rightActive.get()) return false
        val toastEvent = ToastEvent(this)
        toastEvent.setDuration(R.string.translating_please_wait)
        eventBus.postToast(toastEvent)
        return true
    }

    /** 每次停止后清空录制相关状态，允许下一轮开始 */
    private fun resetRecordingState() {
        leftActive.set(false)
        rightActive.set(false)
        recognizing.set(false)
        showStop.set(false)
        // Setting canRecord back to true is what lets the next press start a new round instead of
        // sending another stop.
        canRecord = true
    }

    /** TTS 片段全部生成后合并为一个音频文件，再交给播放逻辑。 */
    private fun translateFromTtsList(list: List<String>, item: TranslateItemViewModel) {
        // The merged file goes to the cache path derived from wavFileName, the same path that
        // playItem replays later.
        val path = TtsTranslator.wavCachePath(item.wavFileName.toString())
        val disposable = TtsTranslator
            .mergeAudioFiles(list, path)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ b ->
                if (b) {
                    // The live text is cleared only after a successful merge, right before
                    // playback.
                    text = ""
                    textDisplay.set("")
                    playAudioFile(path, item)
                }
            })
        addSubscription(disposable)
    }

    private fun updateInputText(t: String) {
        // Text is capped at 200 characters: a 250-character result keeps characters 0 to 199, and
        // if recognition is still active it is stopped, so a following STOP can translate the
        // capped text.
        if (t.length >= 200) {
            val s = t.substring(0, 200)
            text = s
            textDisplay.set(s)
            if (rightActive.get() || leftActive.get()) {
                MainFunctionReporter.getInstance().onStop("主功能_语音翻译", HdTaskResult.Success)
                voicePresenter?.stopTranslate()
            }
        } else {
            text = t
            textDisplay.set(t)
        }
    }

    fun getContext(): Context = context

    fun openLanguageSelector() {
        // Open item menus are closed first, even when the busy check then refuses the action.
        itemAdapter.closeAllMenus()
        if (rejectIfBusy()) return
        // Registers the dialog use case with argument 2, whereas showLeftLanguageDialog uses 1;
        // the labels are refreshed right after registering.
        transientDataProvider.register(TranslateDialogUseCase(2))
        refreshLanguageLabels()
    }

    fun getVolumeLevel(): ObservableInt = volumeLevel

    /** 请求快速翻译识别文本，成功后写入译文并合成语音 */
    fun fastTranslate(itemViewModel: TranslateItemViewModel) {
        // Counts a translate attempt for the language pair before the request is made.
        context.trackTranslateLanguage(
            itemViewModel.sourceLanguage,
            itemViewModel.targetLanguage,
            R.string.statistic_translate
        )
        val s = itemViewModel.translateSource.get()
        // No request is made while translateSource is null, so the item stays unchanged.
        if (s != null) {
            // Success goes to applyFastTranslateResult and failure to handleTranslateError; no
            // schedulers are set here, so the callback thread depends on quickTranslate.
            val disposable = translateRepository
                .quickTranslate(s, itemViewModel.sourceLanguage, itemViewModel.targetLanguage)
                .subscribe(
                    { bean -> applyFastTranslateResult(bean, itemViewModel) },
                    { e ->
                        getContext().trackTranslateLanguage(
                            itemViewModel.sourceLanguage,
                            itemViewModel.targetLanguage,
                            R.string.statistic_translate_fail
                        )
                        handleTranslateError(e, itemViewModel)
                    }
                )
            addSubscription(disposable)
        }
    }

    fun getLeftActive(): ObservableBoolean = leftActive

    fun getItemAdapter(): TranslateAdapter = itemAdapter

    fun swapLanguages() {
        itemAdapter.closeAllMenus()
        if (rejectIfBusy()) return
        // The swap happens inside LanguageManager; existing items keep the source and target codes
        // they were created with.
        profileCountry.exchangeLanguages()
        refreshLanguageLabels()
    }

    fun getRecognizing(): ObservableBoolean = recognizing

    fun onLeftButtonClick() {
        trackEventClick(
            "语音翻译首页",
            "左按钮 - 中文"
        )
        itemAdapter.closeAllMenus()
        // Refused while the opposite side is recognizing; a press while the left side itself is
        // active reaches toggleRecording and stops it.
        if (rightActive.get()) {
            val e = ToastEvent(this)
            e.setDuration(R.string.translating_please_wait)
            eventBus.postToast(e)
            return
        }
        val event = PermissionRequestEvent(this)
        // toggleRecording is reached only through the permission event's callback.
        event.setPermissions(arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        event.setCallback { toggleRecording(getLeftActive()) }
        eventBus.postPermission(event)
    }

    fun getSelectedItem(): MutableLiveData<TranslateItemViewModel> = selectedItemLiveData

    fun handleBack() {
        // With no recognition running, the presenter is released and the page finishes at once;
        // otherwise the user must confirm, because leaving stops the current round.
        if (canRecord && voicePresenter?.isVoiceTranslating() != true) {
            releaseVoicePresenter()
            startLiveRecording()
            return
        }
        showExitConfirmDialog()
    }

    fun getRightActive(): ObservableBoolean = rightActive

    fun onLeftItemMenuClick(itemViewModel: TranslateItemViewModel) {
        if (rejectIfBusy()) return
        trackHdEventButtonClick(
            R.string.statistic_voice_translate,
            R.string.statistic_translate_activity_aname,
            R.string.statistic_more
        )
        // Toggles finished, publishes the item on selectedItemLiveData, clears readable and then
        // redraws the whole list.
        itemViewModel.finished = !itemViewModel.finished
        AppLogger.d(TAG, "onLeftItemMenuBtnClick closed" + itemViewModel.wavFileName)
        selectedItemLiveData.value = itemViewModel
        itemViewModel.readable = false
        itemAdapter.notifyDataSetChanged()
    }

    fun createCountrySelectListener(): OnLanguageCountrySelectListener = object : OnLanguageCountrySelectListener {
        override fun onLanguageSelected(targetSide: Int, content: LanguageBean) {
            // The choice is added to the hot list before it is applied to targetSide, and then
            // both labels are refreshed.
            profileCountry.addHotLanguage(content)
            profileCountry.selectLanguage(targetSide, content)
            refreshLanguageLabels()
        }
    }

    fun showLeftLanguageDialog() {
        itemAdapter.closeAllMenus()
        if (rejectIfBusy()) return
        transientDataProvider.register(TranslateDialogUseCase(1))
    }

    fun getRightLanguage(): ObservableField<LanguageBean> = rightLanguage

    fun deleteItem(item: TranslateItemViewModel) {
        // Removal stops any playback, whichever item it belongs to, then deletes the stored record
        // if there is one and refreshes the empty state.
        items.remove(item)
        itemAdapter.removeItem(item)
        if (hdExoPlayer.isPlaying()) {
            hdExoPlayer.stop(true)
        }
        val bean = item.record
        bean?.let { ShotVoiceBeanDbUtil.delete(it) }
        updateEmptyState()
    }

    fun showItemMenu(menu: EnTranslateMenu, itemViewModel: TranslateItemViewModel) {
        menuItemLiveData.value = TranslateMenuItem(menu, itemViewModel)
    }

    fun getMenuItem(): MutableLiveData<TranslateMenuItem> = menuItemLiveData

    fun getTextDisplay(): ObservableField<String> = textDisplay

    fun getRightLanguageText(): ObservableField<String> = rightLanguageText

    /**
     * 列表项失败态重试：
     * - status=-1：重新调用快速译词；
     * - status=-10：TTS 合成失败时，再次执行 TTS 流程。
     */
    fun retryItem(itemViewModel: TranslateItemViewModel) {
        if (rejectIfBusy()) return
        // Status -1 repeats the translation request, status -10 repeats only synthesis from the
        // stored translation, and any other status does nothing.
        if (itemViewModel.status.get() == -1) {
            context.trackTranslateLanguage(
                itemViewModel.sourceLanguage,
                itemViewModel.targetLanguage,
                R.string.statistic_translate_fail_retry
            )
            fastTranslate(itemViewModel)
        } else if (itemViewModel.status.get() == -10) {
            context.trackTranslateLanguage(
                itemViewModel.sourceLanguage,
                itemViewModel.targetLanguage,
                R.string.statistic_to_voice_fail_retry
            )
            translateByTts(itemViewModel)
        }
    }

    fun setCanRecord(value: Boolean) {
        canRecord = value
    }

    fun getLeftLanguage(): ObservableField<LanguageBean> = leftLanguage

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The presenter is created here; subscribeRecognize, which also runs on ON_CREATE,
        // subscribes only when this field is already set.
        voicePresenter = VoiceTranslatePresenter()
        itemAdapter.setViewModel(this)
        refreshLanguageLabels()
        // History is read from the database and mapped to items on the IO dispatcher, then
        // published to the adapter on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val history: List<ShotVoiceBean> = ShotVoiceBeanDbUtil.list()
            for (bean in history) {
                items.add(transformHelper.createViewModel(bean))
            }
            withContext(Dispatchers.Main) {
                itemAdapter.setItems(items)
                selectedIndex.set((items.size - 1))
                updateEmptyState()
            }
        }
        // The listener keeps pendingItem's enabled flag true only while audio plays; error,
        // completion and pause all clear it.
        hdExoPlayer.setListener(object : MediaPlayerCallback {
            override fun onHdMediaPlayerAError(message: String) {
                pendingItem?.enabled?.set(false)
            }

            override fun onHdMediaPlayerACompletion() {
                pendingItem?.enabled?.set(false)
            }

            override fun onHdMediaPlayerAStart() {
                pendingItem?.enabled?.set(true)
            }

            override fun onHdMediaPlayerAPause() {
                pendingItem?.enabled?.set(false)
            }

            override fun onHdMediaPlayerLoadChanged(isLoading: Boolean) {}
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Audio is stopped whenever the page pauses.
        if (hdExoPlayer.isPlaying()) {
            hdExoPlayer.stop(true)
        }
    }

    fun getEmptyListVisible(): ObservableBoolean = emptyListVisible

    fun getShowStop(): ObservableBoolean = showStop

    private fun releaseVoicePresenter() {
        // Stops recognition, drops the presenter so later presenter calls are skipped, and stops
        // the player in every case.
        voicePresenter?.stopTranslate()
        voicePresenter = null
        hdExoPlayer.stop(true)
    }

    /**
     * 订阅 presenter 三路流：
     * - volumeData → 更新 volumeLevel；
     * - resultData → 在识别未结束前更新实时文本；
     * - statusData → 补充页面录音/停止状态与按钮可用性。
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeRecognize() {
        AppLogger.d(TAG, "subscribeRecognize")
        // Works on a local copy of the presenter; with no presenter nothing is subscribed, and the
        // screen receives no volume, text or status updates.
        val presenter = voicePresenter
        if (presenter != null) {
            val volumeDisposable = presenter.volumeData.subscribe { volume ->
                updateVolumeLevel(volume.ret,volume.bytes)
            }
            addSubscription(volumeDisposable)
            val resultDisposable = presenter.resultData.subscribe { result ->
                AppLogger.d(TAG, "publish识别结果 ${result.type}  ${result.result} ${result.enTranslateServer} ")
                // Results that arrive after the presenter stops translating are ignored, so late
                // text cannot overwrite a display that STOP already cleared.
                if (!presenter.isVoiceTranslating()) {
                    AppLogger.d(TAG, " 拦截 publish识别结果 ${result.type}  ${result.result} ${result.enTranslateServer} ")
                    return@subscribe
                }
                when (result.type) {
                    // Both partial and final strings replace the live text; other result types are
                    // ignored.
                    EnAliMicrosoftResultType.A_STRING_CHANGING, EnAliMicrosoftResultType.A_STRING_END -> updateInputText(
                        result.result
                    )
                    else -> {}
                }
            }
            addSubscription(resultDisposable)
            val statusDisposable = presenter.statusData
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    AppLogger.d(TAG, "publish识别状态 ${state.status} ${state.enTranslateServer} ")
                    // A STOP that arrives while the stored state is already STOP is dropped, so
                    // one stop cannot translate the same text twice.
                    if (state.status == EnAliMicrosoftStatus.STOP && presenter.status.status == EnAliMicrosoftStatus.STOP) {
                        AppLogger.d(TAG, "publish识别状态  过滤重复的 ")
                        return@subscribe
                    }
                    // The last accepted state is stored on the presenter for this duplicate check.
                    presenter.status = state
                    when (state.status) {
                        //  开始
                        EnAliMicrosoftStatus.START -> {
                            // START highlights the side chosen in toggleRecording and clears the
                            // connecting message.
                            setActiveSide()
                            statusText.set("")
                            recognizing.set(true)
                            // canRecord 标记是否“允许再次点击录音”；一旦开始录音即锁死，结束时再恢复。
                            canRecord = false
                        }
                        EnAliMicrosoftStatus.STOP -> {
                            // STOP clears the display and the busy flags before
                            // requestFastTranslate, which still reads the captured text field.
                            statusText.set("")
                            textDisplay.set("")
                            resetRecordingState()
                            requestFastTranslate()
                        }
                        // 连接中
                        EnAliMicrosoftStatus.CONNECTING -> statusText.set(
                            resourceProvider.getString(
                                R.string.service_requesting
                            )
                        )

                        // RUNNING shows the same connecting string that toggleRecording sets,
                        // while CONNECTING shows the requesting string.
                        EnAliMicrosoftStatus.RUNNING -> {
                            statusText.set(
                                resourceProvider.getString(
                                    R.string.service_connecting
                                )
                            )
                        }

                        EnAliMicrosoftStatus.DISCONNECTING -> statusText.set(resourceProvider.getString(R.string.service_disconnecting))

                        else -> {}
                    }
                }
            addSubscription(statusDisposable)
        }
    }

    fun getSelectedIndex(): ObservableField<Int> = selectedIndex

    fun saveItem(item: TranslateItemViewModel) {
        // Refreshes the row and writes the record; an item without a record is only refreshed.
        itemAdapter.updateItem(item)
        val bean = item.record
        bean?.let { ShotVoiceBeanDbUtil.update(it) }
    }

    fun getStatusText(): ObservableField<String> = statusText

    fun createRecordDialogCallback(): VoiceTranslateCallback = object : VoiceTranslateCallback {
        override fun onCancel() {
            trackTask(getContext(), R.string.statistic_voice_translate_dialog_cancel)
        }

        // Playback is stopped before the purchase flow is opened.
        override fun onConfirm() {
            trackTask(getContext(), R.string.statistic_voice_translate_dialog_open_vip)
            hdExoPlayer.stop(true)
            transientDataProvider.register(TranslateToBuyUseCase())
        }
    }

    fun onRightButtonClick() {
        trackEventClick(
            "语音翻译首页",
            "右按钮 - 英文"
        )
        itemAdapter.closeAllMenus()
        // Mirrors onLeftButtonClick: refused while the left side recognizes, and it passes
        // rightActive so that toggleRecording picks the right language.
        if (leftActive.get()) {
            val e = ToastEvent(this)
            e.setDuration(R.string.translating_please_wait)
            eventBus.postToast(e)
            return
        }
        val event = PermissionRequestEvent(this)
        event.setPermissions(arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        event.setCallback { toggleRecording(getRightActive()) }
        eventBus.postPermission(event)
    }

    /** 列表项点击播放：正在播放则停止，否则播放该条目缓存的 TTS 音频。 */
    fun playItem(itemViewModel: TranslateItemViewModel) {
        if (rejectIfBusy()) return
        // The path is derived from wavFileName, as in translateFromTtsList; a press while anything
        // is playing only stops it and does not start this item.
        val s = TtsTranslator.wavCachePath(itemViewModel.wavFileName.toString() + "")
        if (hdExoPlayer.isPlaying()) {
            hdExoPlayer.stop(true)
        } else {
            pendingItem = itemViewModel
            hdExoPlayer.setUrl(s)
            hdExoPlayer.start()
        }
    }

    fun getLeftLanguageText(): ObservableField<String> = leftLanguageText

    companion object {
        private const val TAG = "TranslateViewModel"
    }
}
