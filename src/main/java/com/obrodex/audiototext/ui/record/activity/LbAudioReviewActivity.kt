/*
 * Runs the audio detail screen for one stored recording. It resolves the file from the intent and
 * the database, wires the player, seek bar and speed control, and shows recognized and translated
 * text read from the paths on the file record. User actions go out from here to the transcription
 * task manager, the language picker, translate broadcasts, rename and the share routes. Results
 * come back through bus subscriptions filtered to this file's id, which replace fileItem and
 * re-render the text views. The player, fileItem and duration are shared by the setup steps, so
 * fileItem must be loaded before the steps that read it, and those steps return early while it is
 * null.
 */
package com.obrodex.audiototext.ui.record.activity

import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToItemListener
import kotlinx.coroutines.launch
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.airbnb.lottie.LottieDrawable
import com.hd.subtitle.srt.util.SrtParser
import com.obrodex.audiototext.binding.AudioReviewBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.config.gotoBuyActivityByResId
import com.obrodex.audiototext.config.gotoMainActivityFileFragment
import com.obrodex.audiototext.config.gotoProofEditActivity
import com.obrodex.audiototext.config.gotoVideoShareActivity
import com.obrodex.audiototext.config.scene.catalog.RecordUtil
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.enums.EnResultStatus
import com.obrodex.audiototext.data.enums.EnSubItemSourceType
import com.obrodex.audiototext.data.usecase.EditDetailResultCase
import com.obrodex.audiototext.data.usecase.RecognizeResultCase
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.db.utils.ext.isAllowRecognize
import com.obrodex.audiototext.db.utils.ext.setFileDealState
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.setRecognizeLanguage
import com.obrodex.audiototext.db.utils.ext.setTranslateLanguage
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.Fb3v.N3yu.share.H5ShareHelper
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.file.util.saveSrt
import com.obrodex.audiototext.function.settings.text.TextSizePrefs
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean
import com.obrodex.audiototext.network.beans.translate.TaskStatusUpdateBean
import com.obrodex.audiototext.purchase.audioplayer.AudioPlayer
import com.obrodex.audiototext.purchase.audioplayer.PlaybackListener
import com.obrodex.audiototext.runc.broadcast.sendTranslateTaskAddBroadcast
import com.obrodex.audiototext.runc.broadcast.sendUpdateFileListBroadcast
import com.obrodex.audiototext.runc.file.io.FileUtils2
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardStateWatcher
import com.obrodex.audiototext.runc.share.ExportResult
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.runc.share.copyToClipboard
import com.obrodex.audiototext.runc.share.shareSrtFile
import com.obrodex.audiototext.tracking.trackFileOperate
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.util.AutoSplitModel
import com.obrodex.audiototext.ui.main.util.ShareHelper
import com.obrodex.audiototext.ui.record.presenter.ExportPresenter
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager
import com.obrodex.audiototext.util.DateFormatUtils
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToDefaultDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

/**
 * The audio detail screen: one file's name, duration and player, its recognized text ("to text"
 * through the transcription task), translation, rename and share. The lifecycle adapter runs the
 * setup steps below on ON_CREATE, in its order. The binding's fields carry other names than the
 * layout's ids; each use below names the id it stands for.
 */
@AndroidEntryPoint
class LbAudioReviewActivity : Hilt_LbAudioReviewActivity(), GoogleShareSelectDialog.ShareCallback,
    RenameFileDialog.RenameFileCallback, ShareCloudTaskModel.ShareTaskListener {
    /**
     * Starts recognition from onClickToText and cancels it from forwardHandleItem.
     */
    lateinit var transcribeTaskManager: TranscribeTaskManager
    /**
     * Language picker shown before both recognition and translation; its first callback receives
     * the chosen language bean, and the other two do nothing here.
     */
    lateinit var dialogHelper: LanguagePickerHelper
    lateinit var textSizePrefs: TextSizePrefs

    lateinit var mBinding: AudioReviewBinding
    /**
     * indexData holds the playback speed index into SPEEDS; the layout is bound to this model in
     * initData.
     */
    private val viewModel by viewModels<LbAudioReviewViewModel>()
    /**
     * Supplies the wave and tag lists drawn in observeWave.
     */
    private val waveViewModel by viewModels<LbWaveViewModel>()
    /**
     * Shows the network tip when initDialogs calls checkNetwork.
     */
    private val tipsViewModel by viewModels<LbAudioReviewDialogsViewModel>()
    /**
     * Splits a file over the recognize limit; its itemLiveData result is handled in
     * subscribeAutoSplit.
     */
    private val autoSplitModel by viewModels<AutoSplitModel>()

    var shareToDialog: ShareToDefaultDialog? = null
    var shareSelectDialog: ShareSelectDefaultDialog? = null
    var googleShareDialog: GoogleShareSelectDialog? = null
    /**
     * Dismissed by onRecognizeEnd and forwardHandleItem; a CHANGE status updates its text only
     * while it is showing.
     */
    var recognizeDialog: LbAudioRecognizeDialog? = null
    /**
     * Created on the first rename and reused after that.
     */
    private var renameDialog: RenameFileDialog? = null
    /**
     * Created on first use, which happens only when a member picks the private link share.
     */
    private val shareCloudTaskModel by lazy { ShareCloudTaskModel(this) }

    /** The shown file's name; the recognize dialog carries it as its title. */
    var resultTitle = ""
    val transientData: UseCaseBus get() = transientDataProvider

    /**
     * Replaced after recognition ends, after a cancel and on task status updates, so handlers read
     * it when they run rather than keeping an older copy.
     */
    var fileItem: FileExtItem? = null
        private set
    /**
     * One player for the screen: loaded in initPlayer, reloaded after a rename, paused in onPause
     * and released in onDestroy.
     */
    private val player = AudioPlayer()
    /** Seconds. */
    private var duration = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any setup step touches mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_audio_review)
    }

    public override fun initData() {
        // Lets bound LiveData values update the views under this activity's lifecycle.
        mBinding.lifecycleOwner = this
        mBinding.audioReviewViewModel = viewModel
        mBinding.waveViewModel = waveViewModel
        // speed index 2 is 1.0x (0.5, 0.75, 1, 1.25, 1.5, 2)
        viewModel.indexData.set(2)
    }

    fun loadIntentData() {
        // "key.data" (the arg item) and "key.hdname" (the tool's name) come along; the screen reads the file
        val item = intent.getSerializableExtra("FileExtItem数据结构体") as FileExtItem?
        // The stored record is the newest copy; the extra stands in when it is not stored.
        fileItem = item?.let { FileExtItemDbUtil.queryItemDataByFilePath(it.filePath) ?: it }
        // A missing record, or a file deleted from disk, closes the screen after a toast.
        if (fileItem == null || !File(fileItem!!.filePath).exists()) {
            CustomToast.showShortRes(this, R.string.audio_not_exist)
            finish()
        }
    }

    fun initAudio() {
        val item = fileItem ?: return
        // Only the last extension is dropped, so /a/memo.m4a gives memo.
        resultTitle = File(item.filePath).nameWithoutExtension
    }

    fun initTitleBar() {
        mBinding.waveformView.etTitleBarText.setText(resultTitle)
        mBinding.waveformView.btnTitleBarBack.setOnClickListener { onBackPressed() }
        // Rename works on whichever record is current at click time.
        mBinding.waveformView.btnEdit.setOnClickListener { fileItem?.let { showRenameDialog(it) } }
    }

    fun initToTextView() {
        // layout_vip_empty: the "to text" entry while there is no text; layout_non_vip: its offer
        mBinding.topTitleBar.setOnClickListener { onClickToText() }
        mBinding.toastLayoutFold.setOnClickListener { onClickToText() }
        refreshVipView()
    }

    fun initRecognizeView() {
        val item = fileItem ?: return
        val text = readRecognizeText(item)
        val hasText = text.isNotEmpty()
        // edit_recognize_result, layout_vip_empty, tv_record_text_count, layout_recognize_status
        mBinding.noteEt.setText(text)
        // Text present shows the result panel and hides the to-text entry; no text does the
        // reverse.
        findViewById<View>(R.id.layout_display_text).visibility = if (hasText) View.VISIBLE else View.GONE
        mBinding.topTitleBar.visibility = if (hasText) View.GONE else View.VISIBLE
        // Counts characters of the text as read, e.g. cues Hello and world joined give 10.
        mBinding.sivTitleTime.text = text.length.toString()
        // The status row shows while state is "0", which onClickToText sets when a recognition
        // starts.
        mBinding.toastLayoutLand.visibility = if (item.state == "0") View.VISIBLE else View.GONE
    }

    fun initTranslateView() {
        val path = fileItem?.translateFilePath
        // An empty or missing path, or a deleted file, gives empty text and hides the panel.
        val text = if (!path.isNullOrEmpty() && File(path).exists()) FileRWExtUtil.readText(path).trim() else ""
        // tv_translate_result in layout_translate_result; iv_cancel_translate closes it;
        // layout_translate_status shows while a translation runs
        mBinding.transcribeTxt.setText(text)
        mBinding.toastLayoutPort.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        // The running-translation row starts hidden; picking a translate language in initMenus
        // shows it again.
        mBinding.topIcons.visibility = View.GONE
        // Closing only hides the panel; the translation file and its path on the record stay.
        mBinding.sivTitleDate.setOnClickListener { mBinding.toastLayoutPort.visibility = View.GONE }
    }

    fun subscribeAutoSplit() {
        // A file over the recognize limit is split; the main screen opens the part it is handed.
        autoSplitModel.itemLiveData.observe(this) {
            gotoMainActivityFileFragment(it.destPath)
            finish()
        }
    }

    fun initClickListeners() {
        // btn_to_edit opens the proof editor on the recognized cues, at the player's position
        mBinding.ivBack.setOnClickListener {
            // Read at click time so the result path from a just-finished recognition is used.
            val path = fileItem?.recognizeFilePath
            // Only an explicit false tag blocks editing; a null tag passes, and onRecognizeEnd
            // sets it to true. The player pauses so playback does not keep running behind the
            // editor.
            if (mBinding.thirdMenuView.tag != false && !path.isNullOrEmpty() && File(path).exists()) {
                pausePlayer()
                // The player's position is in seconds; multiplying by 1000 gives milliseconds,
                // e.g. 12.5 s becomes 12500.
                gotoProofEditActivity(fileItem!!.filePath, ArrayList(SrtParser.parseFile(path, false)),
                    (player.currentPosition * 1000).toLong())
            }
        }
        // cb_player plays and pauses; layout_voice_speed steps the speed
        mBinding.ivCollect.setOnClickListener { if (player.isPlaying) pausePlayer() else startPlayer() }
        // Steps through SPEEDS and wraps: from index 2 the next is 3 (1.25x), and from 5 (2x) it
        // returns to 0 (0.5x). A null index counts as 2.
        findViewById<View>(R.id.layout_voice_speed).setOnClickListener {
            val index = ((viewModel.indexData.get() ?: 2) + 1) % SPEEDS.size
            viewModel.indexData.set(index)
            player.setSpeed(SPEEDS[index])
        }
    }

    fun initMenus() {
        // menu_copy, menu_more (share); menu_more's tag says whether it is usable
        mBinding.menuView.setOnClickListener {
            // Copies the editor's text as it stands, including edits that were never saved.
            copyToClipboard(mBinding.noteEt.text.toString())
            CustomToast.showShortRes(this, R.string.copy_success)
        }
        // menu_translate: the recognized text is translated in the background into the language picked
        mBinding.fourthMenuView.setOnClickListener {
            val item = fileItem ?: return@setOnClickListener
            val text = mBinding.noteEt.text.toString()
            // With nothing recognized there is nothing to translate, so the picker is not shown.
            if (text.isEmpty()) {
                CustomToast.showThrottledText(this, getString(R.string.review_no_text_to_translate))
                return@setOnClickListener
            }
            // The chosen language is stored on the record before the broadcast starts the
            // background translation, and the status row is shown while it runs.
            dialogHelper.show({ _, bean ->
                item.setTranslateLanguage(bean.language).update()
                mBinding.topIcons.visibility = View.VISIBLE
                sendTranslateTaskAddBroadcast(text, item)
            }, {}, {})
        }
        mBinding.thirdMenuView.setOnClickListener {
            val item = fileItem ?: return@setOnClickListener
            // Same tag rule as the edit button: only an explicit false blocks sharing.
            if (it.tag != false) showShareSelectDialog(item)
        }
    }

    fun initAnimations() {
        // Both animations loop until they are stopped.
        mBinding.animationView.repeatCount = LottieDrawable.INFINITE
        mBinding.secondAnimationView.repeatCount = LottieDrawable.INFINITE
    }

    fun initDialogs() {
        tipsViewModel.checkNetwork(this)
    }

    fun initPlayerView() {
        // seek_bar, tv_alteration_time (position), tv_fixation_time (length)
        mBinding.ivTitle.text = TimeUtils.formatHoursMinutesSeconds(0)
        // Progress is a percentage of the duration, while seekTo takes seconds; e.g. 50 on a 120 s
        // file seeks to 60.
        mBinding.volumeSeekbar.max = 100
        mBinding.volumeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek; progress set by showPosition would otherwise feed
                // back into the player.
                if (fromUser) player.seekTo(duration * progress / 100)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    fun initPlayer() {
        val item = fileItem ?: return
        player.load(item.filePath)
        // Read after load; it feeds the total label and the percentage math in the seek bar and
        // showPosition.
        duration = player.duration
        mBinding.sivTitlePlay.text = TimeUtils.formatHoursMinutesSeconds(duration.toLong())
    }

    fun createObservable() {
        // Position callbacks move the time label and the bar; completion resets the play button
        // and fills the bar.
        player.listener = object : PlaybackListener {
            override fun onPrepared() {}

            override fun onPlayerCompletion() {
                mBinding.ivCollect.isChecked = false
                // Shows the full length, so a 90 s file ends with the label at 90 s and the bar at
                // 100.
                showPosition(duration)
            }

            override fun onGetCurrentPosition(position: Float) = showPosition(position)
        }
    }

    fun observeWave() {
        val item = fileItem ?: return
        // volume_view draws the file's wave, read from the stored wave file or built once
        waveViewModel.waveData.observe(this) { mBinding.waveformViewLand.setVoiceData(it.waveList, it.tagList) }
        // The wave comes from the path, the audio info and the record; the observer above draws it
        // once the model publishes it.
        waveViewModel.loadWaveViewData(item.filePath, item.audioInfoItem, item)
    }

    fun subscribeRecognizeResult() {
        subscribeOnLifecycle(
            transientDataProvider.observe(RecognizeResultCase::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (item, status, state, throwable) ->
                    if (item.id != fileItem?.id) return@subscribe
                    // Events for other files are dropped above. SUCCESS passes a null error so the
                    // success toast shows; FAIL uses the converted message, or a generic one when
                    // it has none.
                    when (status) {
                        EnResultStatus.SUCCESS -> onRecognizeEnd(item, null)
                        EnResultStatus.FAIL -> onRecognizeEnd(item,
                            ExceptionConverter.convert(throwable).message ?: getString(R.string.review_convert_fail))
                        // Progress updates only change the dialog's text, and only while it is
                        // showing; other statuses are ignored.
                        EnResultStatus.CHANGE -> if (state != null) {
                            recognizeDialog?.takeIf { it.isShowing }?.setContent(getString(R.string.on_convert_wait))
                        }
                        else -> {}
                    }
                }
        )
    }

    fun subscribeUpdateStateAction() {
        // the proof editor's cues are written back to the recognized file
        subscribeOnLifecycle(
            transientDataProvider.observeRemoved(EditDetailResultCase::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val path = fileItem?.recognizeFilePath
                    // Empty cue lists and a record without a result path are ignored; otherwise
                    // the file is rewritten and the text is read back from it.
                    if (!path.isNullOrEmpty() && it.subtitles.isNotEmpty()) {
                        File(path).saveSrt(ArrayList(it.subtitles))
                        initRecognizeView()
                    }
                }
        )
        subscribeOnLifecycle(
            transientDataProvider.observe(TaskStatusUpdateBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The bus bean replaces fileItem outright, and both text views re-render from
                    // its paths.
                    if (it.bean.id == fileItem?.id) {
                        fileItem = it.bean
                        initRecognizeView()
                        initTranslateView()
                    }
                }
        )
    }

    fun subscribeLoginData() {
        subscribeOnLifecycle(
            transientDataProvider.observe(UserInfoBeanUseCase::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { refreshVipView() }
        )
    }

    fun listenerSoftKeyBoardChange() {
        // layout_bottom_view (the player bar) gives way to the keyboard while the text is edited
        SoftKeyboardStateWatcher.attachListener(this, object : SoftKeyboardStateWatcher.OnSoftKeyboardListener {
            override fun onSoftKeyBoardShow(keyboardHeight: Int) {
                // The player bar is hidden while the keyboard is up and comes back when it hides.
                mBinding.titleBarNarrow.visibility = View.GONE
            }

            override fun onSoftKeyBoardHide(keyboardHeight: Int) {
                mBinding.titleBarNarrow.visibility = View.VISIBLE
            }

            override fun onSoftKeyBoardShowByFocusedChange(focusedView: View) {}
        })
    }

    fun initFontSizeSetView() {
        // The recognized and translated text get the same size, in sp.
        val size = textSizePrefs.displayTextSize
        mBinding.noteEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        mBinding.transcribeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses playback and unchecks the play button.
        pausePlayer()
    }

    override fun onDestroy() {
        // Stopped before super so playback ends with the screen.
        player.stopAndReset()
        super.onDestroy()
    }

    private fun startPlayer() {
        // The play button's checked state is set here and in pausePlayer, so callers use these two
        // rather than calling the player directly.
        player.play()
        mBinding.ivCollect.isChecked = true
    }

    private fun pausePlayer() {
        player.pause()
        mBinding.ivCollect.isChecked = false
    }

    private fun showPosition(seconds: Float) {
        mBinding.ivTitle.text = TimeUtils.formatHoursMinutesSeconds(seconds.toLong())
        // Skips the bar while the duration is 0; otherwise 30 s of 120 s sets it to 25.
        if (duration > 0) mBinding.volumeSeekbar.progress = (seconds * 100 / duration).toInt()
    }

    private fun refreshVipView() {
        // The offer is hidden for members and shown otherwise.
        mBinding.toastLayoutFold.visibility = if (UserInfoCache.getInstance().isVip) View.GONE else View.VISIBLE
    }

    /** The recognized text: the cues of the result file, one after another. */
    private fun readRecognizeText(item: FileExtItem): String {
        val path = item.recognizeFilePath
        // No path, or a file gone from disk, gives empty text.
        if (path.isNullOrEmpty() || !File(path).exists()) return ""
        // Files other than SRT are read whole and trimmed.
        if (!path.endsWith(".srt")) return FileRWExtUtil.readText(path).trim()
        // SRT cue texts are joined with no separator, e.g. Hello and world give Helloworld.
        return SrtParser.parseFile(path, false).joinToString("") { it.text }
    }

    /** "To text": members only, within the recognize limit, in the language picked. */
    private fun onClickToText() {
        val item = fileItem ?: return
        // Tracked before any check, so blocked attempts are counted too.
        trackFileOperate(R.string.statistic_to_text)
        // The checks run in order (network, membership, length limit), and each stops the flow
        // with its own prompt.
        if (!NetworkUtils.isNetworkAvailable()) {
            CustomToast.showThrottledText(this, getString(R.string.toast_net_not_con_to_txt_fail))
            return
        }
        if (!UserInfoCache.getInstance().isVip) {
            gotoBuyActivityByResId(this, R.string.statistic_to_text)
            return
        }
        if (!item.isAllowRecognize()) {
            // A file over the limit is offered a split; subscribeAutoSplit handles what comes
            // back.
            RecordUtil.showImportLimitDialog(this) { autoSplitModel.autoSplitAudio(File(item.filePath), item.filePath) }
            return
        }
        dialogHelper.show({ _, bean ->
            item.state = "0"
            item.createTime = System.currentTimeMillis()
            item.setFileDealState(true).setFileHighLightState(false).setRecognizeLanguage(bean.language).update()
            // The progress dialog is shown before the task begins.
            ShowRecognizeDialogCoroutine(this, item).run()
            transcribeTaskManager.startRecognition(item, bean.language)
        }, {}, {})
    }

    private fun onRecognizeEnd(item: FileExtItem, error: String?) {
        DialogHelper.dismissDialogSafely(recognizeDialog)
        // Reloaded from the database to pick up what the task wrote; the event's item is used when
        // no row is found.
        fileItem = FileExtItemDbUtil.queryItemDataById(item.id) ?: item
        // Enables edit and share through the tag checks, and the edit button switches to the edit
        // icon.
        mBinding.thirdMenuView.tag = true
        mBinding.ivBack.setImageResource(R.drawable.icon_edit)
        initRecognizeView()
        // Lets file lists elsewhere refresh.
        sendUpdateFileListBroadcast()
        // An error message, when there is one, takes the place of the success message.
        CustomToast.showThrottledText(this, error ?: getString(R.string.convert_success))
    }

    /** The recognize dialog's cancel: the task stops and the file is left unrecognized. */
    fun forwardHandleItem(item: FileExtItem) {
        // The task is cancelled first, then the dialog closes and the record is reloaded so the
        // view shows its stored state.
        transcribeTaskManager.cancelRecognition(item)
        DialogHelper.dismissDialogSafely(recognizeDialog)
        fileItem = FileExtItemDbUtil.queryItemDataById(item.id) ?: item
        initRecognizeView()
    }

    override fun onShareClickCallBack(type: EnShareMenuType, fileExtItem: FileExtItem) {
        forwardSelectShareMenu(fileExtItem, type)
    }

    /** Routes a share menu: the apps and the link go through the share helpers, exports use the shown text. */
    fun forwardSelectShareMenu(item: FileExtItem, menu: EnShareMenuType) {
        // Read once from the editor, so text exports carry unsaved edits.
        val text = mBinding.noteEt.text.toString()
        when (menu) {
            EnShareMenuType.ShareFriends -> shareTo(item, menu, ShareHelper.ShareType.FRIENDS)
            EnShareMenuType.ShareWeChat -> shareTo(item, menu, ShareHelper.ShareType.WECHAT)
            EnShareMenuType.ShareQQ -> shareTo(item, menu, ShareHelper.ShareType.QQ)
            EnShareMenuType.ShareMore -> shareTo(item, menu, ShareHelper.ShareType.SYSTEM)
            EnShareMenuType.ShareAudioFile -> ShareUtils.shareAudio(this, getString(R.string.export_to), item.filePath)
            EnShareMenuType.ShareVideo -> gotoVideoShareActivity(item)
            // Empty text blocks all three text exports with the same toast.
            EnShareMenuType.ShareWord, EnShareMenuType.SharePdf, EnShareMenuType.ShareRecognizeText -> {
                if (text.isEmpty()) {
                    CustomToast.showThrottledText(this, getString(R.string.review_no_text_to_share))
                } else if (menu == EnShareMenuType.ShareRecognizeText) {
                    TranscriptExporter().shareTranscript(this, text, getString(R.string.share_recognize_content), item)
                } else {
                    // Format 2 goes with .doc for Word and 6 with .pdf otherwise; the name is the
                    // base name plus a timestamp, e.g. memo, then the stamp, then .pdf.
                    val format = if (menu == EnShareMenuType.ShareWord) 2 else 6
                    val name = File(item.filePath).nameWithoutExtension + DateFormatUtils.currentTimeStamp() +
                        if (format == 2) ".doc" else ".pdf"
                    ExportPresenter().exportText(this, text, format, name)
                }
            }
            // Members upload through the cloud model, whose callbacks below share the result;
            // others go to purchase.
            EnShareMenuType.SharePrivateLink -> if (UserInfoCache.getInstance().isVip) {
                shareCloudTaskModel.shareFile(this, item)
            } else {
                gotoBuyActivityByResId(this, R.string.statistic_share_private_link)
            }
            // Any result other than Success shows the no-text toast.
            EnShareMenuType.ShareSrt -> if (item.shareSrtFile(this) != ExportResult.Success) {
                CustomToast.showThrottledText(this, getString(R.string.review_no_text_to_share))
            }
            EnShareMenuType.ShareLink -> ShareLinkCoroutine(this, item).run()
        }
    }

    private fun shareTo(item: FileExtItem, menu: EnShareMenuType, type: ShareHelper.ShareType) {
        // A null fileType is passed as an empty string; the source type marks the audio detail
        // screen.
        ShareHelper().share(this, menu, item, type, item.fileType ?: "", EnSubItemSourceType.AUDIO_DETAIL)
    }

    override fun onShareCloudTaskTaskComplete(item: FileExtItem, fileInfo: CloudFileInfoBean) {
        // The upload has finished, and its cloud file info builds the web share.
        H5ShareHelper().shareCloudFile(this, item, fileInfo)
    }

    override fun onShareCloudTaskTaskFail(tip: String) {
        CustomToast.showShortText(this, tip)
    }

    private fun showRenameDialog(item: FileExtItem) {
        // Created once and reused; the file path is set again on each show.
        if (renameDialog == null) {
            renameDialog = RenameFileDialog(this, this)
        }
        renameDialog?.setFilePath(item.filePath)
        renameDialog?.show()
    }

    /** The file is renamed on disk and in its record; the player and title follow the new name. */
    override fun onRenameFileDialogCallback(oldFile: File, newFile: File) {
        val item = fileItem ?: return
        // Paused first, because the player still holds the old path.
        pausePlayer()
        // The record, title and player change only when the rename on disk succeeds; on failure
        // none of them is touched.
        if (FileUtils2.renameFile(oldFile.absolutePath, newFile.absolutePath)) {
            item.filePath = newFile.absolutePath
            item.update()
            resultTitle = newFile.nameWithoutExtension
            mBinding.waveformView.etTitleBarText.setText(resultTitle)
            // The player is reloaded on the new path.
            player.load(item.filePath)
            sendUpdateFileListBroadcast()
            CustomToast.showThrottledText(this, getString(R.string.toast_save_success))
        } else {
            CustomToast.showThrottledText(this, getString(R.string.toast_rename_failed))
        }
    }

    companion object {
        /**
         * The speed button walks this array in order and wraps around, so adding or reordering
         * entries changes the stepping.
         */
        private val SPEEDS = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)
    }

    private fun showShareSelectDialog(item: FileExtItem) {
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            // One branch reuses a single dialog that reports through onShareClickCallBack; the
            // other builds a new dialog on each call with its own listener.
            if (GoogleBuildCheck.isDomesticBuild()) {
                if (googleShareDialog == null) {
                    googleShareDialog = GoogleShareSelectDialog(this@LbAudioReviewActivity)
                }
                googleShareDialog?.setCallback(this@LbAudioReviewActivity)
                googleShareDialog?.setFileExtItem(item)
                DialogHelper.showDialogSafely(googleShareDialog)
            } else {
                shareSelectDialog = ShareSelectDefaultDialog(
                    this@LbAudioReviewActivity,
                    object : ShareToItemListener {
                        override fun onClickShareToItem(menu: EnShareMenuType) {
                            AppLogger.log("GotoActivityUtil", "onClickShareToItem $menu")
                            forwardSelectShareMenu(item, menu)
                            // ShareLink leaves the dialog open; every other pick closes it.
                            if (menu != EnShareMenuType.ShareLink) {
                                DialogHelper.dismissDialogSafely(shareSelectDialog)
                            }
                        }
                    }
                )
                DialogHelper.showDialogSafely(shareSelectDialog)
                trackEventView("音频详情页-分享")
            }
        }
    }
}
