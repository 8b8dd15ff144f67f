/*
 * Lets the user audition typed, imported, recognized or web text as speech and save it as an audio
 * file, with TextHandlerViewModel doing the requests and the playback. Setup is split in two.
 * onCreate inflates binding and wires the view-model LiveData observers. Several ON_CREATE and
 * ON_RESUME lifecycle methods read the intent extras, seed the editor from transientDataProvider
 * use cases, and attach click and keyboard listeners. LiveData output drives the seek bar, the
 * audition button label and the final jump to the review page once a save finishes. State shared
 * across methods includes the output name in mOutFileName, the editor's markers in mFileExtraList,
 * and sourcePage, which picks page labels, the saved file type and tracking names.
 */
package com.obrodex.audiototext.ui.record.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.binding.ActivityTextToVoiceBinding
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig as ProfileTextToVoiceConfig
import com.obrodex.audiototext.runc.broadcast.sendCreateNewItemBroadcast
import com.obrodex.audiototext.common.media.millisToSeconds
import com.obrodex.audiototext.function.settings.text.TextSizePrefs
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.runc.share.copyToClipboard
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardStateWatcher
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.runc.fXDn.window.WindowUtils
import com.obrodex.audiototext.config.gotoAudioReviewActivity
import com.obrodex.audiototext.config.gotoBackgroundVoiceActivity
import com.obrodex.audiototext.config.gotoHomographActivity
import com.obrodex.audiototext.config.gotoImportDocumentActivity
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.gotoSoundEffectActivity
import com.obrodex.audiototext.config.gotoSpeakerSetActivity
import com.obrodex.audiototext.config.gotoTextMaterialActivity
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.language.trackToAudioDetail
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.data.items.VoiceSetItem
import com.obrodex.audiototext.data.usecase.BackgroundDialogUseCase
import com.obrodex.audiototext.data.usecase.FileToTextUseCase
import com.obrodex.audiototext.data.usecase.ImageCropUseCase
import com.obrodex.audiototext.data.usecase.RecognizeEditUseCase
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.data.usecase.VoiceDialogUseCase
import com.obrodex.audiototext.data.usecase.WebToVoiceUseCase
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventTabClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.beans.text.TextMaterialResult
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.ToolsAnimUtil
import com.obrodex.audiototext.ui.record.dialog.LbSelectOnlineMusicDialog
import com.obrodex.audiototext.ui.record.dialog.LbVoiceSetDialog2
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DensityUtil
import com.obrodex.audiototext.util.FileNameValidator
import com.obrodex.audiototext.ext.view.TextHelper
import com.obrodex.audiototext.ext.view.appendString
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ext.view.showDialogSafely as safeShow
import com.obrodex.audiototext.ext.view.setVisible
import com.obrodex.audiototext.v120.ScreenUtil
import com.obrodex.audiototext.v120.bean.SoundEffect
import com.obrodex.audiototext.v120.dialog.ChooseSpaceVoiceDialog
import com.obrodex.audiototext.v120.dialog.TryListenPop
import com.obrodex.audiototext.v120.dialog.TryListenShortDialog
import com.obrodex.audiototext.v120.util.PlayState
import com.obrodex.audiototext.v120.viewmodel.TextHandlerViewModel
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.dialog.VipTipDialog
import com.obrodex.audiototext.weight.edittext.EditTextUtils
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogC
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashSet
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The activity is its own TextWatcher so initEditText can register it on editText; only
 * onTextChanged does any work.
 */
@Suppress("StaticFieldLeak")
@AndroidEntryPoint
open class TextToVoiceActivity : Hilt_TextToVoiceActivity(),  TextWatcher {

    /**
     * Builds the default output name from the page label and a compact timestamp. isOrigin is
     * passed as true, so page 3 uses its shorter label. initData calls this only after reading
     * sourcePage, because the label depends on it.
     */
    open fun createOutFileName(): String {
        return "${getFuncName(true)}${TimeUtils.formatCompactDateTime(System.currentTimeMillis())}"
    }

    /**
     * Holds the accepted output name. It is set in initData, replaced by verFileName and
     * updateOutputName, and read by createFilePath and as the fallback whenever a typed title is
     * rejected.
     */
    private var mOutFileName : String? = null

    /**
     * Supplies the editor text size that initEditText applies.
     */
    @Inject lateinit var fontSizeSpSetter: TextSizePrefs

    lateinit var binding: ActivityTextToVoiceBinding

    /**
     * Each audition, preview and save action runs its real work inside the callback of this
     * model's storage permission request.
     */
    val permissionCheckModel: LbPermissionCheckModel by viewModels()
    val mTextHandlerViewModel : TextHandlerViewModel by viewModels()

    // 0: text to voice, 1: image to voice, 2: image to text, 3: web to voice
    private var sourcePage:Int = 0

    /**
     * mLimitInput is the denominator shown in the character counter by setLimitTxtShow.
     */
    private var mLimitLength:Int = 100
    private var mLimitInput:Int = 10000

    /**
     * Holds the voice settings snapshot taken from the shared config in initData, with defaults
     * filled into empty fields.
     */
    private var mVoiceSetItem: VoiceSetItem?= null

    /**
     * Plays the short-preview audio whose path arrives through mLiveCurrentTryShortVoicePath.
     */
    private val mTryListenShortDialog by lazy { TryListenShortDialog(this) }
    /**
     * This dialog is informational only and opens when a VIP's selected preview text exceeds 60
     * characters.
     */
    private val mVipTipTryTooLong by lazy {
        DefaultTipDialog(this).apply {
            setTitleText("您已超出字数")
            setContent("会员可选60个字，非会员限选10个字")
            setButtonText("知道了")
        }
    }



    /**
     * This is the non-VIP variant of the preview-length warning. Its right button opens the pay
     * page, and its left button only closes it.
     */
    private val mTipTryTooLong by lazy {
        LbOkCancelDialog(this).apply {
            setTitle("您已超出字数")
            setContent("会员可选60个字，非会员限选10个字")
            setLeftBtnText("知道了")
            setRightBtnText("开通会员")
            setCallback(object : LbOkCancelDialog.OkCancelListener{
                override fun onClickOkCancelDialogRightBtn() {
                    gotoBuyActivity("文字转语音转写页面-短句试听-立即开通")
                }

                override fun onClickOkCancelDialogLeftBtn() {

                }
            })
        }
    }

    /**
     * Each sourcePage value from 0 to 3 opens the local pay page with sourceUrl as the source
     * label; any other value opens nothing.
     */
    fun gotoBuyActivity(sourceUrl:String){
        when(sourcePage){
            0 ->{
                gotoPayLocalActivity(this,sourceUrl)
            }
            1 ->{
                gotoPayLocalActivity(this,sourceUrl)
            }
            2 ->{
                gotoPayLocalActivity(this,sourceUrl)
            }
            3 -> {
                gotoPayLocalActivity(this,sourceUrl)
            }
        }
    }

    /**
     * Created on first use. Cancelling it cancels the view model's in-flight request, and its
     * progress is fed from mLiveProgress in onCreate.
     */
    private val mProgressDialog: LbProgressDialogC by lazy {
        LbProgressDialogC(this).apply {
            setContent(R.string.file_converting)
            setCallback(object : LbProgressDialogC.ProgressCallback {
                override fun onProgressDialogCCancel() {
                    mTextHandlerViewModel.cancelRequest()
                }
            })
            hideAllContent(true,true,true)
        }
    }

    /**
     * This popup is anchored at the tapped view when btnListen is pressed with no usable
     * selection.
     */
    private val mTryListenPop  by lazy { TryListenPop(this) }

    /**
     * Holds the image path from the intent; it is only loaded when sourcePage is 2.
     */
    private var mImagePath = ""


    /**
     * Runs on ON_CREATE and writes to binding, so it needs binding already inflated by onCreate.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initData() {
        sourcePage = intent.getIntExtra("key.source.page", 0)
        mImagePath = (intent.getStringExtra("key_image_2_voice_path") as String?).toString()
        val text: String = intent.getStringExtra("key.text") ?: ""
        // mOutFileName is derived here, after sourcePage is known. setTitleBarListener later shows
        // it in the title.
        trackEventView("${getFuncName()}-转写页面")
        AppLogger.d(TAG, "sourcePage $sourcePage")
        mOutFileName = createOutFileName()

        // When the stored item has no speaker name or sample URL, defaults are written into it. If
        // the item is null, both steps are skipped by the safe calls.
        mVoiceSetItem = ProfileTextToVoiceConfig.getInstance().voiceSetItem
        if(TextUtils.isEmpty(mVoiceSetItem?.speakername)){
            mVoiceSetItem?.speakername = getString(R.string.txt_to_voice_standard_female_voice)
        }

        if(TextUtils.isEmpty(mVoiceSetItem?.mp3_url)){
            mVoiceSetItem?.mp3_url = "https://media.example/opus/60000.mp3"
        }
        // Starts the counter at zero so it is filled even when no initial text is passed.
        setLimitTxtShow(0)


        // Creates the dialogs here; mVoiceSetDialog is shown from btnVoiceSet.
        mVoiceSetDialog =  LbVoiceSetDialog2(this)
        mSelectOnlineMusicDialog = LbSelectOnlineMusicDialog(this)


        // Page 2 (image to text) shows the image above the text with a separator line and loads
        // it. Every other page hides the image area and uses a different editor background.
        if (sourcePage == 2) {
            binding.imageScroll.setVisible(true)
            binding.editScroll.setBackgroundResource(R.drawable.bg_et_image2voice)
            binding.bgLine.setVisible(true)

            initImage()
        } else {
            binding.imageScroll.setVisible(false)
            binding.bgLine.setVisible(false)
            binding.editScroll.setBackgroundResource(R.drawable.bg_et_image2voice_top)
        }
        // Text passed in the intent pre-fills the editor. The cursor goes to the end and the
        // counter is set to that length.
        if (text.isNotEmpty()) {
            binding.editText.setText(text)
            binding.editText.setSelection(text.length)
            setLimitTxtShow(text.length)
        }


    }



    /**
     * binding is inflated before any observer is registered, because every observer below writes
     * into binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.keepScreenOn(this.window)
        binding = ActivityTextToVoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observe(mTextHandlerViewModel)
        observe(mTextHandlerViewModel.mLiveProgress){
            mProgressDialog.updateProgress(it)
        }
        // The target-path observer dereferences mFileItem with !!, so mLiveFileExtItem must emit
        // before mLiveTargetPath does.
        observe(mTextHandlerViewModel.mLiveFileExtItem){
            mFileItem = it
        }
        // A target path means a save finished. The observer shows a toast, broadcasts the new
        // item, opens the review page for that path and the stored file item, then finishes this
        // page.
        observe(mTextHandlerViewModel.mLiveTargetPath){
            CustomToast.showShortText(this@TextToVoiceActivity, getString(R.string.toast_saved_to_file_lib))
            sendCreateNewItemBroadcast()
            val page = EnPage.FILE_FRAGMENT_PAGE
            AudioReviewArgItem().also { item ->
                item.filePath = it
                item.isFirstEnter = true
                item.page = page
                item.isStopRecordPage = true
            }
            gotoAudioReviewActivity(this@TextToVoiceActivity, it, mFileItem!!, false, page, true)

            finish()
        }
        // For non-VIPs, a position past 30000 ms opens the VIP dialog instead of updating the bar
        // and time. Otherwise the seek bar is enabled on its first progress event.
        observe(mTextHandlerViewModel.mPlayProgress){
            if(isPlayingLimited(it.progress)){
                showOpenVipDialog(getString(R.string.limit_30s_vip_enjoy_all))
            }else{
                if(!binding.seekBar.isEnabled){
                    binding.seekBar.isEnabled = true
                    binding.seekBar.isFocusable = true
                }
                val progress = it.progress * 1L
                binding.tvAlterationTime.text = TimeUtils.formatHoursMinutesSeconds(progress.millisToSeconds())
                // Converts the position to a percentage, so 15000 ms of a 60000 ms track gives 25.
                // Values at or above 100 are pinned to 100.
                val pro = progress * 100f / it.duration
                Log.d(TAG, "onCreate() called===$pro")
                val finalPro = if(pro >= 100F) 100F else pro
                binding.seekBar.progress = finalPro.toInt()
            }
        }
        // LOADING counts as playing so the button switches to pause at once. COMPLETE rewinds the
        // time, the bar and the view model's progress. PLAYING fills in the total duration label.
        observe(mTextHandlerViewModel.mLivePlayBtnState){
            val isPlaying = it == PlayState.STATE_PLAYING || it == PlayState.STATE_LOADING
            setAuditionBtn(isPlaying)
            if(it == PlayState.STATE_COMPLETE){
                binding.tvAlterationTime.text = TimeUtils.formatHoursMinutesSeconds(0L)
                binding.seekBar.progress = 0
                mTextHandlerViewModel.resetPlayerProgress()
            }
            if(it == PlayState.STATE_PLAYING){
                val playerProgress = mTextHandlerViewModel.playerProgress
                binding.tvFixationTime.text = TimeUtils.formatHoursMinutesSeconds(playerProgress.duration.toLong().millisToSeconds())
            }
        }
        observe(mTextHandlerViewModel.mLiveCurrentTryShortVoicePath){
            mTryListenShortDialog.playUrl(it)
            trackEventView("文字转语音-短句试听")
        }
    }

    /**
     * The view model's own cleanup runs after the activity's super.onDestroy.
     */
    override fun onDestroy() {
        AppLogger.d(TAG, "onDestroy")
        super.onDestroy()
        mTextHandlerViewModel.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        onPausePlayer()
    }

    /**
     * Pauses playback and resets the audition button directly, without waiting for a state event.
     * Any text at all, even whitespace, triggers the confirm dialog; with no text, closePage runs.
     * The dialog's confirm button calls finish, not closePage.
     */
    override fun onBackPressed() {
        mTextHandlerViewModel.pauseVoice()
        binding.imgPause.visibility = View.GONE
        binding.tvAudition.text = getString(R.string.try_first_100_words)
        if(checkTextForExit()){
            showExitSaveDialog()
        } else{
            closePage() // Exit page directly
        }
    }

    /**
     * The dialog is created once and reused. Its text and callback are set again on every call,
     * inside lifecycleScope.
     */
    private fun showExitSaveDialog(){
        lifecycleScope.launch {
            if(mExitSaveDialog == null) {
                mExitSaveDialog = LbOkCancelDialog(this@TextToVoiceActivity)
            }
            mExitSaveDialog?.setContent(getString(R.string.text_not_save_do_you_exit))?.setLeftBtnText(getString(R.string.cancel))
                ?.setRightBtnText(getString(R.string.ok))
                ?.setCallback(object : LbOkCancelDialog.OkCancelListener {
                    override fun onClickOkCancelDialogLeftBtn() {
                    }

                    override fun onClickOkCancelDialogRightBtn() {
                        finish()
                    }
                })
            mExitSaveDialog?.show()
        }
    }


    /**
     * These dialogs are created lazily on first use and kept for reuse.
     */
    private var mExitSaveDialog: LbOkCancelDialog? = null
    private var clearTextDialog: LbOkCancelDialog? = null
    private var mVoiceSetDialog: LbVoiceSetDialog2? = null
    private var mSelectOnlineMusicDialog: LbSelectOnlineMusicDialog? = null
    /**
     * Exposed as a plain Java field, and created on first use by showOpenVipDialog.
     */
    @JvmField var mTextToVoiceVipDialog: VipTipDialog? = null

    var mFileItem : FileExtItem? = null
    

    
    /**
     * Refreshes the speaker label from the shared config on every resume. An item with no speaker
     * set leaves the label unchanged.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume(){
        val voiceSetItem = ProfileTextToVoiceConfig.getInstance().voiceSetItem
        if(voiceSetItem.isSetSpeaker()){
            binding.tvSwitchAnchor.text = ProfileTextToVoiceConfig.getInstance().voiceSetItem.speakername
        }
    }

    /**
     * Only logs on resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun initClipboardMenu() {
        AppLogger.d(TAG, "initClipboardMenu")
    }

    /**
     * Runs on every resume. Whenever the provider still holds a FileToTextUseCase, its content is
     * appended to the editor again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun subscribeFileToTextResult() {
        AppLogger.d(TAG, "subscribeRecognizeResult ")
        if (transientDataProvider.contains(FileToTextUseCase::class.java)) {
            transientDataProvider.get(FileToTextUseCase::class.java)?.also {
                binding.editText.appendString(it.content)
            }
        }
    }

    /**
     * Moves the user-info stream to the io scheduler and back to the main thread. The consumer
     * does nothing, and the subscription is handed to subscribeOnLifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUserInfoBeanUseCase() {
        AppLogger.d(TAG, "subscribeUserInfoBeanUseCase")
        subscribeOnLifecycle(
            transientDataProvider.observe(UserInfoBeanUseCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { }
        )
    }

    /**
     * A null tips value skips the dialog and opens the pay page, with hdCashierName as the source.
     * Otherwise a single reused VIP dialog shows the tips text.
     */
    fun showOpenVipDialog(tips: String?=null, hdCashierName: String = "") {
        if(tips == null){
            gotoBuyActivity(hdCashierName)
        }else{
            lifecycleScope.launch {
                if (mTextToVoiceVipDialog == null) {
                    mTextToVoiceVipDialog = VipTipDialog(this@TextToVoiceActivity)
                }
                mTextToVoiceVipDialog?.setContent(tips)
                mTextToVoiceVipDialog?.show()
            }
        }
    }


    /**
     * Checks ImageCrop, WebToVoice and RecognizeEdit use cases in that order. Each one present
     * replaces the editor text, so the last present one wins.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun useCaseObservable(){
        AppLogger.d(TAG, "subscribeUserInfoBeanUseCase")
        if (transientDataProvider.contains(ImageCropUseCase::class.java)) {
            transientDataProvider.get(ImageCropUseCase::class.java)?.also {
                // The OCR text is trimmed before it is set.
                it.quickOcrBean?.txtcontent?.let { content ->
                    binding.editText.setText(content.trim().toString())
                }
            }
        }
        if (transientDataProvider.contains(WebToVoiceUseCase::class.java)) {
            transientDataProvider.get(WebToVoiceUseCase::class.java)?.also {
                if(it.text != null){
                    binding.editText.setText(it.text)
                }
            }
        }

        AppLogger.d(TAG, "useCaseObservable sourcePage:$sourcePage")
        // Extras from the recognition edit are loaded first, and newlines are stripped from its
        // content before it fills the editor.
        if (transientDataProvider.contains(RecognizeEditUseCase::class.java)) {
            transientDataProvider.get(RecognizeEditUseCase::class.java)?.also {
                binding.editText.updateExtra(it.fileExtraSet)
                binding.editText.setText(it.editContent.replace("\n",""))
            }
        }

        // A voice-dialog event pauses playback. A background-dialog event refreshes the music
        // label, which also pauses playback.
        subscribeOnLifecycle(
            transientDataProvider.observe(VoiceDialogUseCase::class.java).subscribe {
                onPausePlayer()
            }
        )

        subscribeOnLifecycle(
            transientDataProvider.observe(BackgroundDialogUseCase::class.java).subscribe {
                setConfigTxt()
            }
        )

    }


    /**
     * Reads mOutFileName, which initData fills, and starts the title with focus disabled and the
     * edit button visible.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun setTitleBarListener(){
        binding.titleLayout.apply {
            EditTextUtils.setFocusEnabled(titleBarText,false)
            EditTextUtils.setEditable(titleBarText,true)

            btnEdit.visibility = View.VISIBLE

            titleBarText.setText(mOutFileName)
            titleBarText.hint = mOutFileName


            titleBarText.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Checks each edit of the title. Leading or trailing whitespace is trimmed, and a
                // name containing a special character is rolled back to mTempFileName.
                override fun afterTextChanged(editable: Editable) {
                    var s = editable.toString()
                    // If trimming would shorten the text (for example " song " becomes "song"),
                    // the trimmed text is set. That setText re-enters this callback with the
                    // trimmed value, which then passes through the same checks.
                    if (editable.length > binding.titleLayout.titleBarText.text.toString().trim().length){

                        //trim空格之后的文本
                        s = binding.titleLayout.titleBarText.text.toString().trim { it <= ' ' }
                        binding.titleLayout.titleBarText.setText(s)
                    }
                    // A special character restores mTempFileName, the last accepted text. The
                    // re-entry caused by that setText then accepts the restored value. Valid text
                    // is recorded and passed to the onTitleChange hook.
                    if(!TextUtils.isEmpty(s) && FileNameValidator.containsSpecialChar(s)){
                        CustomToast.showThrottledRes(this@TextToVoiceActivity, R.string.file_name_cannot_contains_special_char)
                        binding.titleLayout.titleBarText.setText(mTempFileName)
                    }else{
                        mTempFileName = s
                        onTitleChange(s)
                    }

                }

            })

            // Gaining focus moves the cursor to the end. Losing focus shows the edit button again
            // and validates the final name through verFileName.
            titleBarText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if(hasFocus){
                    titleBarText.setSelection(titleBarText.text.toString().length)
                }else{
                    btnEdit.visibility = View.VISIBLE
                    verFileName(titleBarText.text.toString())
                    EditTextUtils.setEditable(binding.titleLayout.titleBarText,true)
                }
            }

            // Repeats the setText now that the watcher is attached, so the watcher runs once and
            // mTempFileName starts as the initial name.
            titleBarText.setText(mOutFileName)
            titleBarText.hint = mOutFileName
        }

    }

    /**
     * An unchanged name returns at once. An empty name or one whose path is already in the file
     * database reverts to mOutFileName. Anything else becomes the new output name and is passed to
     * onUpdateOutputName.
     */
    private fun verFileName(fileName: String) {
        if (mOutFileName == fileName){
            return
        }
        var useTitle = TextUtils.isEmpty(fileName)

        // The duplicate check looks for an entry with the configured output extension in the music
        // directory.
        val path = FilePaths.musicDir() + File.separator + fileName + "." + ProfileTextToVoiceConfig.getInstance().outputFormat.name.lowercase()
        if (FileExtItemDbUtil.isFileDbExist(path)) {
            useTitle = true
            CustomToast.showShortText(this, getString(R.string.file_name_exist))
        }
        // The reverting setText goes through the title watcher again.
        if (useTitle) {
            binding.titleLayout.titleBarText.setText(mOutFileName)
        } else{
            mOutFileName = binding.titleLayout.titleBarText.text.toString()
            binding.titleLayout.titleBarText.hint = mOutFileName
            onUpdateOutputName(mOutFileName!!)
        }
    }

    /**
     * Hooks for subclasses. Both are empty here: onUpdateOutputName after a name is accepted,
     * onTitleChange after each valid title edit.
     */
    open fun onUpdateOutputName(name: String) {
    }
    open fun onTitleChange(title:String){
        
    }

    /**
     * Only user drags and the end of a drag seek the player. Progress set by the play-progress
     * observer arrives with fromUser false and is ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayerView(){
        binding.seekBar.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    checkProgress(seekBar.progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                checkProgress(seekBar.progress)
            }

        })

    }

    /**
     * Maps a bar percentage to milliseconds. For example, 50 on a 60000 ms track gives a seekTime
     * of 30000. A value above the duration is pinned to one millisecond before the end.
     */
    private fun checkProgress(atProgress: Int) {
        val progress = mTextHandlerViewModel.playerProgress
        var seekTime = atProgress * progress.duration / 100
        if (seekTime > progress.duration) {
            seekTime = progress.duration - 1
        }
        val progressTime = seekTime * 1L
        binding.tvAlterationTime.text = TimeUtils.formatHoursMinutesSeconds(progressTime.millisToSeconds())

        AppLogger.d(TAG, "onProgressChanged seek:$seekTime")
        // The limit is checked against the view model's current position; when that position is
        // over the limit, the VIP dialog opens and no seek is made.
        if(isPlayingLimited(progress.progress)){
            showOpenVipDialog(getString(R.string.limit_30s_vip_enjoy_all))
        }else{
            mTextHandlerViewModel.seekPlayerProgress(seekTime)
        }
    }


    /**
     * True only for non-VIPs strictly past 30000 ms; exactly 30000 is still allowed, and VIPs are
     * never limited.
     */
    private fun isPlayingLimited(progress:Int) : Boolean{
        return !profileUserInfo.isVip() && progress > 30 * 1000
    }

    /**
     * A positive progress enables the seek bar and makes it focusable; zero or less disables both.
     */
    private fun setSeekState(progress: Float){
        if(progress > 0){
            binding.seekBar.isEnabled = true
            binding.seekBar.isFocusable = true
        }else{
            binding.seekBar.isEnabled = false
            binding.seekBar.isFocusable = false
        }
    }
    /**
     * Counts any character, whitespace included. Subclasses may override it to change when the
     * exit confirmation appears.
     */
    open fun checkTextForExit(): Boolean = !TextUtils.isEmpty(binding.editText.text)

    /**
     * Unlike checkTextForExit, this ignores whitespace.
     */
    private fun editTextIsNotEmpty(): Boolean =
        TextHelper.removeWhitespace(binding.editText.text.toString()).isNotEmpty()

    /**
     * Places the audition hint label and shows it with a cover view behind it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        // Center the audition hint at 3/8 of the screen width from the end
        mToolsAnimUtil = ToolsAnimUtil()
        val params  = binding.animClickToAudition.layoutParams as RelativeLayout.LayoutParams
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        // For example, a 1080 px wide display and a 200 px wide label give 405 - 100 = 305 px of
        // end margin.
        params.marginEnd = (point.x*3/8)-(params.width/2)
        binding.animClickToAudition.layoutParams = params
        mToolsAnimUtil?.showLabel(binding.animClickToAudition)
        // The cover view copies the label's visibility, so one tap on the cover (handled in
        // initClick) dismisses both.
        binding.coverView.visibility = binding.animClickToAudition.visibility
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClick() {
        binding.titleLayout.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        // Save needs the network. It pauses playback, then converts only after storage permission
        // is granted.
        binding.btnSave.setOnClickListener {
            if(!NetworkUtils.isNetworkAvailable()){
                showToast("请检查网络")
                return@setOnClickListener
            }
            trackPageEventClick("保存音频")
            onPausePlayer()
            permissionCheckModel.requestStoragePermissions(this) {
                convertAndSave()
            }

        }

        // Plays or pauses the first 100 characters that getPre100Text cuts from the editor. If
        // that slice holds only markers or whitespace, a toast shows instead.
        binding.tvFinishAudition.setOnClickListener {
            SoftKeyboardUtil.hideSoftKeyboardFromView(this, binding.editText)
            permissionCheckModel.requestStoragePermissions(this) {
                val mExtraList = binding.editText.mFileExtraList
                val preTxt = mTextHandlerViewModel.getPre100Text(binding.editText.text.toString(), mExtraList)
                if (isOriginTextEmpty(preTxt)) {
                    showToast("请输入文本后再尝试")
                } else {
                    mTextHandlerViewModel.playOrPauseVoice(preTxt, mExtraList)
                }
            }
        }

        // Same audition as tvFinishAudition, but it also records a tracking task on success.
        binding.btnPlay.setOnClickListener {
            permissionCheckModel.requestStoragePermissions(this) {
                trackPageEventClick(getString(R.string.try_first_100_words))
                val mExtraList = binding.editText.mFileExtraList
                val preTxt = mTextHandlerViewModel.getPre100Text(binding.editText.text.toString(), mExtraList)
                if (isOriginTextEmpty(preTxt)) {
                    showToast("请输入文本后再尝试")
                } else {
                    mTextHandlerViewModel.playOrPauseVoice(preTxt, mExtraList)
                    trackTask(getString(R.string.try_first_100_words), HdTaskResult.Success)

                }
            }

        }

        // Opens speaker settings; the chosen speaker is shown again by onLifeResume or by the
        // speaker result handler.
        binding.btnSwitchAnchor.setOnClickListener {
            if(!NetworkUtils.isNetworkAvailable()){
                showToast("请检查网络")
                return@setOnClickListener
            }
            trackPageEventClick("切换主播")
            trackTask(this@TextToVoiceActivity, R.string.statistic_text_to_voice_switch_speaker)
            onPausePlayer()
            gotoSpeakerSetActivity(this@TextToVoiceActivity, sourcePage)
        }
        binding.btnVoiceSet.setOnClickListener {
            onPausePlayer()
            trackToAudioDetail(this@TextToVoiceActivity, sourcePage,
                R.string.statistic_voice_set
            )
            trackTask(this@TextToVoiceActivity, R.string.statistic_text_to_voice_voice_set)
            mVoiceSetDialog?.show()
        }
        binding.btnBackgroundMusic.setOnClickListener {
            if(!NetworkUtils.isNetworkAvailable()){
                showToast("请检查网络")
                return@setOnClickListener
            }
            onPausePlayer()
            trackPageEventClick("背景音乐")
            trackTask(this@TextToVoiceActivity, R.string.statistic_text_to_voice_background_music)
            gotoBackgroundVoiceActivity(this@TextToVoiceActivity)
        }
        binding.btnTextSet.setOnClickListener {
            if(!NetworkUtils.isNetworkAvailable()){
                showToast("请检查网络")
                return@setOnClickListener
            }
            trackPageEventClick("文本模板")
            trackTask(this@TextToVoiceActivity, R.string.statistic_text_to_voice_text_material)
            onPausePlayer()
            gotoTextMaterialActivity(this@TextToVoiceActivity)
        }
        // Turns the title bar's right button into an import-document entry that passes sourcePage
        // along.
        binding.titleLayout.tvBtnTitleBarRight.text = getString(R.string.import_document)
        binding.titleLayout.tvBtnTitleBarRight.setTextColor(ContextCompat.getColor(this,com.fenvavan.R.color.colorAccent))
        binding.titleLayout.tvBtnTitleBarRight.visibility = View.VISIBLE
        binding.titleLayout.tvBtnTitleBarRight.setOnClickListener {
            onPausePlayer()
            trackPageEventClick("导入文档")
            trackEventTabClick(getFuncName(),"导入文档",tabName = getFuncName())
            gotoImportDocumentActivity(this@TextToVoiceActivity, sourcePage)
        }
        // Pauses playback before clearing, since clearing changes the text.
        binding.btnTextClear.setOnClickListener {
            onPausePlayer()
            trackToAudioDetail(this@TextToVoiceActivity, sourcePage,
                R.string.statistic_one_click_delete
            )
            clearTxtClick()
        }
        // Copies the whole editor text, markers included; an empty editor shows a toast instead.
        binding.btnCopy.setOnClickListener {
            trackToAudioDetail(this@TextToVoiceActivity, sourcePage,
                R.string.statistic_copy
            )
            val text = TextHelper.nullToEmpty(binding.editText.text.toString())
            if (text.isEmpty()) {
                CustomToast.showMessage("请输入文字后进行复制")
            } else {
                copyToClipboard(text)
                CustomToast.showShortRes(this@TextToVoiceActivity, R.string.record_copy_to_clipboard)
            }
        }
        // Both menu hooks are empty in this class.
        onClearMenuChange()
        onCopyMenuChange()

        binding.titleLayout.btnEdit.setOnClickListener {
            titleEditClick()
        }

        binding.coverView.setOnClickListener {
            binding.coverView.visibility = View.GONE
            mToolsAnimUtil?.hideLabel(binding.animClickToAudition)
        }

        // Passes the text and its markers to the homograph page; results with request code 11002
        // are applied by handlerHoMoPinyin.
        binding.btnHomograph.clickWithTrigger {
            trackPageEventClick("多音字")
            onPausePlayer()
            gotoHomographActivity(this@TextToVoiceActivity, binding.editText.text.toString(), binding.editText.mFileExtraList)
        }


        // A sound effect needs a focused editor, a collapsed cursor with no range selected, and a
        // network connection before the picker opens.
        binding.btnInsertVoice.clickWithTrigger {
            trackPageEventClick("插入音效")
            if (!binding.editText.isFocused) {
                showToast("请先点击需要插入音效的位置")
                return@clickWithTrigger
            }

            if (binding.editText.selectionStart != binding.editText.selectionEnd) {
                showToast("请确定插入位置，不要选中其他文字")
                return@clickWithTrigger
            }

            if(!NetworkUtils.isNetworkAvailable()){
                showToast("请检查网络")
                return@clickWithTrigger
            }

            onPausePlayer()
            gotoSoundEffectActivity(this@TextToVoiceActivity)
        }
        // The space picker needs the same focus and collapsed-cursor checks, but no network check.
        binding.btnInsertSpace.clickWithTrigger {
            trackPageEventClick("插入间隔")
            if (!binding.editText.isFocused) {
                showToast("请先点击需要插入间隔的位置")
                return@clickWithTrigger
            }

            if (binding.editText.selectionStart != binding.editText.selectionEnd) {
                showToast("请确定插入位置，不要选中其他文字")
                return@clickWithTrigger
            }

            onPausePlayer()
            SoftKeyboardUtil.hideSoftKeyboard(this)
            ChooseSpaceVoiceDialog { fileExtra, time ->
                val editable = binding.editText.editableText
                val selectionStart = binding.editText.selectionStart
                // findContinueSpaceExtra decides whether another gap fits at the cursor. When it
                // allows one, the marker is registered and its text inserted at the cursor;
                // otherwise a toast says at most three gaps fit at one position.
                if(binding.editText.findContinueSpaceExtra(selectionStart,time)){
                    binding.editText.addExtra(fileExtra)
                    editable?.insert(selectionStart,fileExtra.content)
                }else{
                    CustomToast.showMessage("同一位置最多支持3个间隔")
                }
            }.show(this)
        }
        // Passes the tapped view so an empty selection shows mTryListenPop anchored there.
        binding.btnListen.clickWithTrigger{
            trackPageEventClick("短句试听")
            onPausePlayer()
            permissionCheckModel.requestStoragePermissions(this){
                tryListenShort(it)
            }
        }

         // Passes no view, so an empty selection shows a toast instead of the popup.
         binding.btnTryListenShort.clickWithTrigger{
             trackPageEventClick("短句试听")
             onPausePlayer()
             permissionCheckModel.requestStoragePermissions(this) {
                 tryListenShort()
             }
         }

    }

    /**
     * Open so subclasses can change how the page closes when there is no text to confirm.
     */
    open fun closePage() {
        finish()
    }

    /**
     * Returns true only when a preview request was sent. Empty selections, or selections made only
     * of markers or whitespace, show a hint. The length limit is 60 for VIPs and 10 for others,
     * measured by getTextLength; for example, 12 characters from a non-VIP opens mTipTryTooLong.
     */
    private fun tryListenShort(view: View? = null):Boolean{
        val selectedText = binding.editText.getSelectionText()
        if(TextUtils.isEmpty(selectedText) || isOriginTextEmpty(selectedText)){
            if (view == null) {
                showToast("请选择文字试听")
            } else {
                mTryListenPop.showFromTop(view)
            }
            return false
        }else{
            val isVip = profileUserInfo.isVip()
            val limitLen = if(isVip){
                60
            }else{
                10
            }
            val textLength = binding.editText.getTextLength(selectedText)
            if(textLength > limitLen){
                if(isVip){
                    mVipTipTryTooLong.show()
                }else {
                    mTipTryTooLong.show()
                }
                return false
            }else{
                val extra = binding.editText.mFileExtraList
                mTextHandlerViewModel.doRequest(selectedText, extra,isShortTry = true)
                return true
            }
        }
    }

    /**
     * Asks before clearing non-empty text. Confirming empties the text and removes every marker;
     * an already empty editor only shows a toast.
     */
    private fun clearTxtClick() {

        if (binding.editText.text.toString().isNotEmpty()) {
            if (clearTextDialog == null) {
                clearTextDialog = LbOkCancelDialog(this)
            }
            val dialog = clearTextDialog?.setContent(getString(R.string.whether_to_clear_the_text))?.setLeftBtnText(getString(R.string.cancel))
                ?.setRightBtnText(getString(R.string.clear))
                ?.setCallback(object : LbOkCancelDialog.OkCancelListener {
                    override fun onClickOkCancelDialogLeftBtn() {

                    }

                    override fun onClickOkCancelDialogRightBtn() {
                        binding.editText.setText("")
                        binding.editText.clearExtra()
                    }
                })
            dialog.safeShow()
        } else {
            showToast("当前文本已清空")
        }
    }

    /**
     * Loads the full-size bitmap with memory and disk caching off, and sizes the image view to the
     * screen width while keeping the aspect ratio.
     */
    private fun initImage() {
        val screenWidth = ScreenUtil.screenWidth
        val requestOptions = RequestOptions().placeholder(0).skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().error(0)
        Glide.with(this)
            .asBitmap()
            .load(mImagePath)
            .apply(requestOptions)
            .into(object : SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // For example, an 800x1200 bitmap on a 1080 px wide screen gives a height of
                    // 1080 * 1.5 = 1620.
                    val imageHeight = (screenWidth * (resource.height * 1.0 / (resource.width * 1.0))).toInt()
                    val layoutParams = binding.ivImage.layoutParams
                    layoutParams.width = screenWidth
                    layoutParams.height = imageHeight
                    val height = layoutParams.height
                    binding.ivImage.layoutParams = layoutParams
                    val params = LinearLayout.LayoutParams(screenWidth, height)
                    binding.ivImage.layoutParams = params
                    binding.ivImage.setImageBitmap(resource)
                }
            })
    }

    /**
     * Sets up the editor: size, hint styling, counters, selection handling and the keyboard
     * watcher.
     */
    @SuppressLint("ClickableViewAccessibility")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initEditText() {
        binding.editText.setTextSize(fontSizeSpSetter.displayTextSize)
        val placeHolder = getString(R.string.text_to_voice_edit_hint_new)
        val ss = SpannableString(getString(R.string.text_to_voice_edit_hint_new))
        // The first 18 characters of the hint get 14sp grey and the rest 12sp lighter grey. The
        // hint string must therefore be at least 18 characters long, or setSpan throws.
        ss.setSpan( AbsoluteSizeSpan(DensityUtil.sp2px(14F)),0,18,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan( ForegroundColorSpan(Color.parseColor("#666666")),0,18,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(AbsoluteSizeSpan(DensityUtil.sp2px(12F)),18,placeHolder.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan( ForegroundColorSpan(Color.parseColor("#999999")),18,placeHolder.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.editText.hint = ss

        binding.editText.addTextChangedListener(this)
        // Both counters follow the length the editor reports; for example, 25 shows "25" with the
        // word-count suffix and updates the ratio text.
        binding.editText.onTextLengthChange = {
            binding.tvTextNum.text = "${it}${getString(R.string.word_count)}"
            setLimitTxtShow(it)
        }
        // When the flag is true, the short-preview button replaces the finish-audition button;
        // when it is false, they swap back.
        binding.editText.onSelectionChange = {
            binding.tvFinishAudition.setVisible(!it)
            binding.btnTryListenShort.setVisible(it)
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Tapping the editor takes focus away from the title and makes the editor focusable again.
        binding.editText.setOnClickListener {
            EditTextUtils.setFocusEnabled(binding.titleLayout.titleBarText,false)
            EditTextUtils.setTouchFocusable(binding.editText, true)
            binding.editText.requestFocus()
            trackToAudioDetail(
                this, sourcePage,
                R.string.statistic_edit
            )
        }
        setConfigTxt()
        // The finish-audition button is only clickable while the keyboard is showing; the watcher
        // below toggles it.
        binding.tvFinishAudition.isClickable = false

        SoftKeyboardStateWatcher.attachListener(this,object : SoftKeyboardStateWatcher.OnSoftKeyboardListener{
            override fun onSoftKeyBoardShow(height: Int) {
                AppLogger.d(TAG, "onSoftKeyBoardShow() called with: height = $height")
                // With the editor focused, the keyboard toolbar replaces llBottom. With the title
                // focused, the bottom layout is just hidden.
                if(binding.editText.isFocused){
                    hideLayoutBottom(true)
                }else if(binding.titleLayout.titleBarText.isFocused){
                    hideLayoutBottom(false)
                }
                binding.tvFinishAudition.isClickable = true
                hideEditTextNumber()
            }

            override fun onSoftKeyBoardHide(height: Int) {
                binding.keyboardTopLayout.setVisible(false)
                binding.llBottom.setVisible(true)
                binding.tvFinishAudition.isClickable = false
                EditTextUtils.setFocusEnabled(binding.editText, true)
                EditTextUtils.setFocusEnabled(binding.titleLayout.titleBarText, false)
                showEditTextNumber()
                showLayoutBottom()
            }

            // Posted so the show handling runs after the focus change settles; the zero height is
            // only logged.
            override fun onSoftKeyBoardShowByFocusedChange(focused: View?) {
                AppLogger.d(TAG, "onSoftKeyBoardShowByFocusedChange() called with: focused = $focused")
                focused?.post(object :Runnable{
                    override fun run() {
                        onSoftKeyBoardShow(0)
                    }

                })
            }
        })
    }

    /**
     * Always hides layoutBottom at zero alpha. For the editor case it also shows the keyboard
     * toolbar, hides llBottom, and fades layoutBottom back in.
     */
    private fun hideLayoutBottom(hideEdit: Boolean = false) {
        binding.layoutBottom.setVisible(false)
        binding.layoutBottom.alpha = 0F
        if(hideEdit){
            binding.keyboardTopLayout.setVisible(true)
            binding.llBottom.setVisible(false)
            showLayoutBottom()
        }
    }

    /**
     * Cancelling before start restarts the fade from zero even if one was already running.
     */
    private fun showEditTextNumber() {
        binding.tvTextNumRatio.setVisible(true)
        mAnimShowTextNumber.cancel()
        mAnimShowTextNumber.start()
    }
    /**
     * Hides the counter at once and replays the copy button's fade-in.
     */
    private fun hideEditTextNumber() {
        binding.tvTextNumRatio.alpha = 0F
        binding.tvTextNumRatio.setVisible(false)
        mAnimHideAndShowCopyBtn.cancel()
        mAnimHideAndShowCopyBtn.start()
    }

    private fun showLayoutBottom() {
        binding.layoutBottom.setVisible(true)
        mAnimShowLayoutBottom.cancel()
        mAnimShowLayoutBottom.start()

    }

    /**
     * Non-VIPs are sent to the pay page. VIPs with real text, meaning something besides whitespace
     * and markers, get a full conversion to the current output path, tagged with the file type for
     * sourcePage.
     */
    @SuppressLint("CheckResult")
    private fun convertAndSave() {
        if (profileUserInfo.isVip()) {
            trackTask(this@TextToVoiceActivity, R.string.statistic_text_to_voice_text_save)
            val preTxtOf = TextHelper.removeWhitespace(binding.editText.text.toString())
            if (!TextUtils.isEmpty(preTxtOf) && !isOriginTextEmpty(preTxtOf)) {
                val targetPath = createFilePath() //保存文本为音频的路径
                val extraList =  binding.editText.mFileExtraList
                mTextHandlerViewModel.doRequest(binding.editText.text.toString(), extraList, targetPath, enTextToVoiceSourceToEnFileType(sourcePage))
            } else {
                CustomToast.showThrottledRes(this@TextToVoiceActivity, R.string.toast_please_input_txt_to_convert)
            }
        } else {
            trackTask(this@TextToVoiceActivity, R.string.statistic_text_to_voice_open_vip)
            gotoBuyActivity( "${getFuncName()}-保存音频")
        }
    }

    /**
     * Every action that changes the text or leaves the page calls this first, so the preview never
     * plays stale text.
     */
    private fun onPausePlayer() {
        mTextHandlerViewModel.pauseVoice()
    }

    /**
     * Removes every marker's content, then all whitespace. For example, a sound tag followed by
     * spaces counts as empty.
     */
    private fun isOriginTextEmpty(preTxt: String): Boolean {
        var tempString = preTxt
        val extras = binding.editText.mFileExtraList
        extras.forEach {
            tempString = tempString.replace(it.content,"")
        }
        return TextHelper.removeWhitespace(tempString).isEmpty()
    }

    /**
     * Joins the music directory, the current mOutFileName and the lowercased name of the
     * configured output format. verFileName builds the same path for its duplicate check.
     */
    fun createFilePath():String{
        return FilePaths.musicDir() + File.separator + mOutFileName + "." + ProfileTextToVoiceConfig.getInstance().outputFormat.name.lowercase()
    }

    /**
     * These fade animators bind to views on first use, so they must not be touched before binding
     * is inflated. Each fades alpha from 0 to 1 over 200 ms.
     */
    private val mAnimShowTextNumber: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.tvTextNumRatio, "alpha", 0F, 1F).apply {
            duration = 200
        }
    }

    private val mAnimShowLayoutBottom: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.layoutBottom, "alpha",  0F, 1F).apply {
            duration = 200
        }
    }

    private val mAnimHideAndShowCopyBtn: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.btnCopy, "alpha",  0F, 1F).apply {
            duration = 200
        }
    }

    /**
     * Builds two-colour counter HTML. For example, a length of 25 shows "25 " in darker grey and
     * "/10000 字" in lighter grey.
     */
    @SuppressLint("SetTextI18n")
    private fun setLimitTxtShow(lenOfEdit:Int) {
        val limit = "<font color='#666666'>$lenOfEdit </font><font color='#999999'>/$mLimitInput 字</font>"
        binding.tvTextNumRatio.text = Html.fromHtml(limit)
    }

    /**
     * Shows the music name when background music is enabled and the default label otherwise, then
     * pauses playback because the setup changed.
     */
    private fun setConfigTxt() {
        if (ProfileTextToVoiceConfig.getInstance().backgroundSetItem.enableBackgroundMusic) {
            binding.tvBgm.text = ProfileTextToVoiceConfig.getInstance().backgroundSetItem.backgroundMusicName
        } else {
            binding.tvBgm.text = getString(R.string.background_music)
        }
        onPausePlayer()
    }



    /**
     * Open for subclasses. Playing shows the pause icon and pause text; anything else restores the
     * first-100-characters audition label.
     */
    open fun setAuditionBtn(isPlaying: Boolean) {
        if (isPlaying) {
            binding.imgPause.visibility = View.VISIBLE
            binding.tvAudition.text = getString(R.string.pause_play)
        } else {
            binding.imgPause.visibility = View.GONE
            binding.tvAudition.text = getString(R.string.try_first_100_words)
        }
    }
    /**
     * Pauses only when text was actually removed or inserted; a change with both before and count
     * at zero leaves playback running. Every call is tracked as an edit.
     */
    override fun onTextChanged(v: CharSequence?, start: Int, before: Int, count: Int) {
        if (before != 0 || count != 0){
            onPausePlayer()
        }
        trackToAudioDetail(
            this@TextToVoiceActivity, sourcePage,
            R.string.statistic_edit
        )
    }

    /**
     * Switches input to the title: editor touch focus off, edit button hidden, title focusable,
     * keyboard shown on the title, and the keyboard toolbar hidden.
     */
    private fun titleEditClick(){
        binding.apply {
            EditTextUtils.setTouchFocusable(editText,false)
            titleLayout.btnEdit.visibility = View.GONE
            EditTextUtils.setEditable(titleLayout.titleBarText, false)
            EditTextUtils.setTouchFocusable(titleLayout.titleBarText,true)
            SoftKeyboardUtil.showSoftKeyboard(this@TextToVoiceActivity, titleLayout.titleBarText)
            keyboardTopLayout.visibility = View.GONE
        }

    }


    private fun onClearMenuChange() {

    }

    private fun onCopyMenuChange() {
    }


    companion object {
        private const val TAG = "TextToVoiceActivity"
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    private var mToolsAnimUtil: ToolsAnimUtil? = null


    /**
     * Dispatches results by request code and ignores unknown codes. Codes 11002 and 11004 act on
     * any non-null data whatever the result code, 11003 always refreshes the music label, and
     * 11000 and 11001 need RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            11000 -> onTextMaterialRequestResult(resultCode,data)
            11001 -> onTextSpeakerSetRequestResult(resultCode,data)
            11002 -> handlerHoMoPinyin(data)
            11003 -> handlerBackground()
            11004 -> handlerSoundEffect(data)
        }
    }

    /**
     * Wraps the effect name in brackets as the visible tag, registers it as a marker with the
     * effect URL, and inserts the tag at the cursor.
     */
    private fun handlerSoundEffect(data: Intent?) {
        if(data != null){
            val soundEffect = data.getSerializableExtra("sound_effect") as SoundEffect
            val tag = "[${soundEffect.name}]"
            val fileExtra = FileExtra(tag, link = soundEffect.url)
            binding.editText.addExtra(fileExtra)
            val edit = binding.editText.editableText
            val selection = binding.editText.selectionStart
            edit?.insert(selection,tag)
        }
    }

    /**
     * Replaces the markers first and then the whole text, and puts the cursor at the end, or at 0
     * when no text came back.
     */
    private fun handlerHoMoPinyin(data: Intent?) {
        if(data != null){
            val result = data.getStringExtra("text")
            val extraList = data.getSerializableExtra("extraList") as HashSet<FileExtra>
            binding.editText.updateExtra(extraList)
            binding.editText.setText(result)
            binding.editText.setSelection(result?.length ?: 0)
        }
    }

    private fun handlerBackground() {
        setConfigTxt()
    }

    /**
     * Shows the chosen speaker name returned by speaker settings.
     */
    private fun onTextSpeakerSetRequestResult(resultCode: Int, data: Intent?) {
        if(resultCode == Activity.RESULT_OK){
            val voiceName = data?.getStringExtra("key.result")
            binding.tvSwitchAnchor.text = voiceName
        }
    }

    /**
     * Appends non-empty material content, labels the material button with its name, and moves the
     * cursor to the end; empty content changes nothing.
     */
    private fun onTextMaterialRequestResult(resultCode: Int, data: Intent?) {
        if(resultCode == Activity.RESULT_OK){
            val item = data?.getSerializableExtra("key.result") as TextMaterialResult.DataBean.TextMaterialBean
            if(!TextUtils.isEmpty(item.content)){
                binding.tvTextMaterial.text = item.name
                binding.editText.append(item.content)
                binding.editText.setSelection(binding.editText.length())
            }
        }
    }




    /**
     * Holds the last title text that passed the special-character check; invalid edits roll back
     * to it.
     */
    private var mTempFileName = ""

    /**
     * Sets the name without the duplicate check verFileName does. The setText still runs through
     * the title watcher.
     */
    fun updateOutputName(name: String) {
        mOutFileName  = name
        binding.titleLayout.titleBarText.run {
            this.setText(name)
            this.hint = mOutFileName
        }
    }

    /**
     * Maps sourcePage to the file-type tag sent with a save; 0 and any unknown value give
     * TEXT_TO_VOICE.
     */
    private fun enTextToVoiceSourceToEnFileType(sourcePage: Int):String {
        val fileType = when (sourcePage) {
            1 -> "IMAGE_TO_AUDIO"
            2 -> "IMAGE_TO_TEXT"
            3 -> "WEB_TO_VOICE"
            else -> "TEXT_TO_VOICE"
        }
        return fileType
    }

    /**
     * Records a click under the current page's label.
     */
    private fun trackPageEventClick(ref: String){
        trackEventClick(getFuncName(),ref)

    }

    /**
     * Returns the page label for sourcePage. For page 3 the default result-page label is used
     * unless isOrigin is true; 0 and unknown values give the text-to-voice label.
     */
    fun getFuncName(isOrigin: Boolean = false):String{
        val name =  when (sourcePage) {
            1 -> {
                "图片转语音"
            }
            2 -> {
                "图片转文字"
            }
            3 -> {
                if(!isOrigin){
                    "网页转语音结果页面"
                }else{
                    "网页转语音"
                }
            }
            else -> "文字转语音"
        }
        return name
    }
}
