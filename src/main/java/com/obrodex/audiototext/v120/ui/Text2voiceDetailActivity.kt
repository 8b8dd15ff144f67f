/*
 * Detail screen for a saved text-to-speech item, built on the shared text-to-voice editor: it
 * loads the item named by the intent's id, fills the editor with its text, and lets the user play
 * it, re-synthesize it, rename it and share it. The share button opens a menu dialog. Each choice
 * passes through onSelectShareMenu after a storage permission check and then goes to the handler
 * for that menu entry. Word, PDF and TXT exports end in requestShare, while private links go
 * through the cloud task model, which reports back through the ShareTaskListener callbacks.
 * mFileExtItem and mCurrentAudioPath hold the current item and are replaced after a save or
 * rename, and isChange lets closePage broadcast list updates only when one of these happened.
 */
package com.obrodex.audiototext.v120.ui

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.data.enums.EnSubItemSourceType
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.ext.view.isNetworkAvailable
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ext.view.TextHelper
import com.obrodex.audiototext.ext.view.ViewHelper
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.Fb3v.N3yu.share.H5ShareHelper
import com.obrodex.audiototext.file.util.getFileExtension
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackHdEventShare
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.gotoVideoShareActivity
import com.obrodex.audiototext.language.ClickStatistics
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.runc.broadcast.sendUpdateFileListBroadcast as sendFileChangedBroadcast
import com.obrodex.audiototext.runc.broadcast.sendMoveToFolderBroadcast
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.ShareHelper
import com.obrodex.audiototext.ui.record.activity.TextToVoiceActivity
import com.obrodex.audiototext.ui.record.presenter.ExportPresenter
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DateFormatUtils
import com.obrodex.audiototext.weight.dialog.share.ShareItemListener
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToDefaultDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToItemListener
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Implements ShareTaskListener so the lazily built ShareCloudTaskModel can report private-link
 * upload results back to this screen.
 */
class Text2voiceDetailActivity : TextToVoiceActivity(),ShareCloudTaskModel.ShareTaskListener{

    /**
     * Null until loadText succeeds; while it is null, the share and save buttons do nothing.
     */
    private var mFileExtItem : FileExtItem?=null
    /**
     * Path given to the play button, kept in step with mFileExtItem after a save or rename.
     */
    private var mCurrentAudioPath:String?=null
    /**
     * Held so each share handler can close the menu dialog once a choice has been acted on.
     */
    var mShareSelectDefaultDialog: ShareSelectDefaultDialog?=null
    var mShareToDefaultDialog: ShareToDefaultDialog?=null
    private val mShareFunctionModel = ShareHelper()
    /**
     * Text as last loaded or saved; checkTextForExit compares the editor against it to detect
     * unsaved edits.
     */
    private var mLastText : String = ""
    /**
     * Set after a save or rename, so closePage knows to broadcast that file lists changed.
     */
    private var isChange : Boolean = false
    /**
     * Created only on the first private-link share, with this activity registered as its listener.
     */
    private val mShareCloudTaskModel : ShareCloudTaskModel by lazy { ShareCloudTaskModel(this) }
    /**
     * Passed to the share helper and the statistics calls; replaced by the item's fileType once
     * the item loads.
     */
    private var mEnTranslateType :String = "TEXT_TO_VOICE"
    /**
     * Trimmed editor text, so text made only of whitespace counts as empty in the export checks.
     */
    private fun getTrimRecognizeResult() =  TextHelper.getTrimText(binding.editText)

    /**
     * Single entry point for every share menu choice from either dialog. The chosen action runs
     * only after permissionCheckModel grants the storage permissions. Menu types not listed fall
     * into the empty else branch and do nothing.
     */
    fun onSelectShareMenu(item: FileExtItem, type: EnShareMenuType) {
        permissionCheckModel.requestWithCallback(this, {
            AppLogger.d("GotoActivityUtil", "onSelectShareMenu: $type")
            when (type) {
                EnShareMenuType.ShareFriends -> onShareSelectDialogFriends(type, item)
                EnShareMenuType.ShareWeChat -> onShareSelectDialogWeChat(type, item)
                EnShareMenuType.ShareQQ -> onShareSelectDialogQQ(type, item)
                EnShareMenuType.ShareMore -> onShareSelectDialogMore(type, item)
                EnShareMenuType.ShareAudioFile -> onShareSelectDialogShareFile(
                    item)
                EnShareMenuType.ShareVideo -> onShareSelectDialogGenerateVideo(
                    item)
                EnShareMenuType.ShareWord -> onShareSelectDialogExportWordFile(
                    type, item)
                EnShareMenuType.SharePdf -> onSharePDF(type, item)
                EnShareMenuType.ShareRecognizeText -> onShareSelectDialogRecognizeText(type,item)
                EnShareMenuType.SharePrivateLink -> onShareSelectDialogPrivateLink(type,item)
                // The SRT choice only shows a toast, because this screen offers no subtitles to
                // export.
                EnShareMenuType.ShareSrt -> showToast("没有字幕可分享")
                EnShareMenuType.ShareLink -> onShareLink(type, item)

                else -> {}
            }
        }, LbPermissionCheckModel.storagePermissionsList)


    }

    private fun onShareLink(
        type: EnShareMenuType,
        item: FileExtItem
    ) {
        trackHdEventButtonClick(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_audio_link)

        // Opens a second dialog of share targets. When a logged-in user picks one, the pick
        // re-enters onSelectShareMenu and both dialogs close. Otherwise a one-key login is
        // dispatched and the dialogs stay open.
        lifecycleScope.launch {
            mShareToDefaultDialog = ShareToDefaultDialog(this@Text2voiceDetailActivity, object :
                ShareItemListener{
                override fun onClickShareItem(menu: EnShareMenuType) {
                    if(UserInfoCache.getInstance().isLogin()){
                        onSelectShareMenu(item,menu)
                        DialogHelper.dismissDialogSafely(mShareToDefaultDialog)
                        DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)

                    }else{
                        transientDataProvider.dispatch(OneKeyOperateUseCase(
                            AliLoginType.OneKeyLogin))
                    }

                }
            })
            DialogHelper.showDialogSafely(mShareToDefaultDialog)
        }
    }

    private fun onSharePDF(
        type: EnShareMenuType,
        item: FileExtItem
    ) {
        StatisticTracker.trackAudioDetailShareClick(this, R.string.statistic_export_pdf)
        trackHdEventButtonClick(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_export_pdf)

        lifecycleScope.launch {
            // Refreshes the item first so that audioLength is current before the free-user limit
            // below is checked.
            AudioFileRefresher.refreshAudioFileInfo(item)
            val hasEffectiveContent = getTrimRecognizeResult().isNotEmpty()
            // VIP users export whenever the editor holds non-blank text; with blank text the menu
            // just closes. Free users may export non-blank text only for audio of at most 60
            // seconds (one minute from TimeUnit). For example, 45 s exports, while 61 s goes to
            // the pay page. Any other case also opens the pay page.
            if (UserInfoCache.getInstance().isVip()) {
                if (hasEffectiveContent) {
                    DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                    requestShare(item, 6)
                } else {
                    DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                }
            }else{
                if (hasEffectiveContent)  {
                    if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                        DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                        requestShare(item, 6)
                    } else {
                        gotoPayLocalActivity(this@Text2voiceDetailActivity,
                            "分享-导出pdf")
                    }
                } else {
                    gotoPayLocalActivity(this@Text2voiceDetailActivity,
                        "分享-导出pdf")
                }
            }
        }
    }

    /**
     * Same VIP and length gating as onSharePDF, but this exports a Word file (format 2).
     */
    private fun onShareSelectDialogExportWordFile( type: EnShareMenuType, item: FileExtItem) {
        StatisticTracker.trackAudioDetailShareClick(this, R.string.statistic_export_word)
        trackHdEventButtonClick(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_export_word)

        lifecycleScope.launch {
            AudioFileRefresher.refreshAudioFileInfo(item)
            val hasEffectiveContent = getTrimRecognizeResult().isNotEmpty()
            if(UserInfoCache.getInstance().isVip()){
                if (hasEffectiveContent) {
                     DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                     requestShare(item, 2)
                } else {
                    DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                }
            }else{
                if (hasEffectiveContent) {
                    if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                        DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                        requestShare(item, 2)
                    } else {
                        gotoPayLocalActivity(this@Text2voiceDetailActivity,
                            "分享-导出word")
                    }
                } else {
                    gotoPayLocalActivity(this@Text2voiceDetailActivity,
                        "分享-导出word")
                }
            }
        }
    }

    private fun onShareSelectDialogFriends(
        type: EnShareMenuType,
        item: FileExtItem
    ) {
        trackHdEventButtonClick(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_friends)

        // Besides the click, logs a share event tagged with the file's extension, then lets
        // ShareHelper send the item to friends.
        trackHdEventShare(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_friends,
            File(item.filePath).getFileExtension())

        lifecycleScope.launch {
            mShareFunctionModel.share(
                this@Text2voiceDetailActivity,
                type,
                item,
                ShareHelper.ShareType.FRIENDS,
                mEnTranslateType,
                EnSubItemSourceType.AUDIO_DETAIL
            )
        }
    }

    /**
     * Opens the video-share screen for the item, with no VIP or content check at this point.
     */
    private fun onShareSelectDialogGenerateVideo(item: FileExtItem) {
        StatisticTracker.trackAudioDetailShareClick(this, R.string.statistic_create_video_share)

        trackHdEventButtonClick(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_create_video_share)

        lifecycleScope.launch {
            gotoVideoShareActivity(this@Text2voiceDetailActivity, item)
        }
    }

    private fun onShareSelectDialogMore(
        type: EnShareMenuType,
        item: FileExtItem
    ) {
        StatisticTracker.trackAudioDetailShareClick(this, R.string.statistic_share_to_more)
        trackHdEventButtonClick(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_more)
        // Hands the item to ShareHelper with the SYSTEM type. Unlike the friends, QQ and WeChat
        // paths, no share event is logged.
        lifecycleScope.launch {
            mShareFunctionModel.share(
                this@Text2voiceDetailActivity,
                type,
                item,
                ShareHelper.ShareType.SYSTEM,
                mEnTranslateType,
                EnSubItemSourceType.AUDIO_DETAIL
            )
        }
    }

    private fun onShareSelectDialogPrivateLink(
        type: EnShareMenuType,
        item: FileExtItem
    ) {
        StatisticTracker.trackAudioDetailShareClick(this, R.string.statistic_share_private_link)

        trackHdEventButtonClick(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_share_private_link)

        lifecycleScope.launch {
            // A private link needs the network, so without it a toast is shown and nothing is
            // uploaded.
            if (!this@Text2voiceDetailActivity.isNetworkAvailable) {
                CustomToast.showShortText(this@Text2voiceDetailActivity,
                    getString(R.string.toast_net_not_con_share_link_fail))
                return@launch
            }

            // Only VIP users start the cloud upload, and its result comes back through
            // onShareCloudTaskTaskComplete or onShareCloudTaskTaskFail. Free users only trigger a
            // statistics call.
            if(UserInfoCache.getInstance().isVip()){
                mShareCloudTaskModel.shareFile(this@Text2voiceDetailActivity, item)
            }else{
                ClickStatistics.trackSharePrivacyLinkVipClick(
                    this@Text2voiceDetailActivity,
                    mEnTranslateType,
                    EnSubItemSourceType.AUDIO_DETAIL
                )
            }

        }

    }

    private fun onShareSelectDialogQQ(type: EnShareMenuType, item: FileExtItem) {
        trackHdEventButtonClick(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_qq)

        // Same flow as the friends share, logged and sent with the QQ type.
        trackHdEventShare(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_qq,
            File(item.filePath).getFileExtension())

        lifecycleScope.launch {
            mShareFunctionModel.share(
                this@Text2voiceDetailActivity,
                type,
                item,
                ShareHelper.ShareType.QQ,
                mEnTranslateType,
                EnSubItemSourceType.AUDIO_DETAIL
            )
        }
    }

    private fun onShareSelectDialogRecognizeText(
        type: EnShareMenuType,
        item: FileExtItem
    ) {
        StatisticTracker.trackAudioDetailShareClick(this, R.string.statistic_export_txt)
        trackHdEventButtonClick(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_export_txt)

        lifecycleScope.launch {
            AudioFileRefresher.refreshAudioFileInfo(item)
            val hasEffectiveContent = getTrimRecognizeResult().isNotEmpty()
            // Uses the same VIP and one-minute gate as the Word and PDF exports, with two
            // differences. A VIP with blank text gets a toast, and a free user outside the limit
            // triggers a statistics call instead of the pay page.
            if(UserInfoCache.getInstance().isVip()){
                if (hasEffectiveContent) {
                     DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                     requestShare(item,7);
                } else {
                    DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                    showToast("没有识别内容可分享")
                }
            }else{
                if (hasEffectiveContent) {
                    if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                        DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                        requestShare(item,7);
                    } else {
                        ClickStatistics.trackShareTxtDefaultClick(
                            this@Text2voiceDetailActivity,
                            mEnTranslateType,
                            EnSubItemSourceType.AUDIO_DETAIL
                        )
                    }
                } else {
                    ClickStatistics.trackShareTxtDefaultClick(
                        this@Text2voiceDetailActivity,
                        mEnTranslateType,
                        EnSubItemSourceType.AUDIO_DETAIL
                    )
                }
            }
        }
    }

    private fun onShareSelectDialogShareFile(
        item: FileExtItem
    ) {
        trackHdEventButtonClick(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_file_share)
        lifecycleScope.launch {
            // Shares the raw audio file by its path; no VIP or content check applies.
            ShareUtils.shareAudio(this@Text2voiceDetailActivity, getString(R.string.export_to), item.filePath)
        }
    }

    private fun onShareSelectDialogWeChat(type: EnShareMenuType, item: FileExtItem) {
        trackHdEventButtonClick(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_wechat)

        // Same flow as the friends share, logged and sent with the WeChat type.
        trackHdEventShare(this,
            R.string.statistic_file_detail_page,
            R.string.statistic_wechat,
            File(item.filePath).getFileExtension())

        lifecycleScope.launch {
            mShareFunctionModel.share(
                this@Text2voiceDetailActivity,
                type,
                item,
                ShareHelper.ShareType.WECHAT,
                mEnTranslateType,
                EnSubItemSourceType.AUDIO_DETAIL
            )
        }
    }

    // format: 2 = Word, 6 = PDF, 7 = TXT
    private fun requestShare(item: FileExtItem, format: Int) {
        // Builds the export name from the audio file's base name, a timestamp and the format's
        // extension. For example, with format 6, note.mp3 becomes note, then the timestamp, then
        // .pdf. Any other format throws, so callers must pass 2, 6 or 7.
        val fileName = when (format) {
            2 -> File(item.filePath).nameWithoutExtension + DateFormatUtils.currentTimeStamp() + ".doc"
            6 -> File(item.filePath).nameWithoutExtension + DateFormatUtils.currentTimeStamp() + ".pdf"
            7 -> File(item.filePath).nameWithoutExtension + DateFormatUtils.currentTimeStamp() + ".txt"
            else -> throw IllegalArgumentException("不支持该格式")
        }
        // Exports the untrimmed editor text, even though callers only check the trimmed text for
        // emptiness.
        val detailRecognizeResult = binding.editText.text.toString()
        val mExportPresenter = ExportPresenter()
        val transcriptExporter = TranscriptExporter()
        // TXT goes through the transcript exporter as shared text along with the item, so fileName
        // goes unused on that path. Word and PDF are written by ExportPresenter under fileName.
        if (format == 7) {
            transcriptExporter.shareTranscript(
                this,
                detailRecognizeResult,
                getString(R.string.share_recognize_content),
                item
            )
        } else {
            mExportPresenter.exportText(this, detailRecognizeResult, format, fileName)
        }
    }

    private fun showShareSelectDialog(item: FileExtItem) {
        lifecycleScope.launch {
            mShareSelectDefaultDialog = ShareSelectDefaultDialog(this@Text2voiceDetailActivity, object : ShareToItemListener{
                override fun onClickShareToItem(menu: EnShareMenuType) {
                    AppLogger.d("GotoActivityUtil", "onClickShareToItem $menu")
                    onSelectShareMenu(item,menu)
                    // The menu stays open for ShareLink because that choice opens a second dialog,
                    // and that dialog closes this one itself after a logged-in pick.
                    if(menu != EnShareMenuType.ShareLink){
                        DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                    }
                }
            },false)
            DialogHelper.showDialogSafely(mShareSelectDefaultDialog)
        }
    }

    override fun checkTextForExit(): Boolean {
        // True means the editor differs from the last loaded or saved text.
        return mLastText != binding.editText.text.toString()
    }

    override fun closePage(){
        // Broadcasts only when a save or rename happened during this visit, so list screens
        // refresh only then.
        if(isChange){
            sendFileChangedBroadcast()
            sendMoveToFolderBroadcast()
        }
        this@Text2voiceDetailActivity.finish()
    }


    override fun initData() {
        super.initData()
        // Hides the base editor's image strip and divider and swaps the top background for this
        // detail layout.
        ViewHelper.setVisible(binding.imageScroll,false)
        ViewHelper.setVisible(binding.bgLine,false)
        binding.topImage.setBackgroundResource(R.drawable.bg_et_image2voice_top)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initIntentData(){
        // Reads the item id from the intent, defaulting to -1 when it is absent. On a load
        // failure, a toast is shown and the screen closes. On success, the item, its path and its
        // type are stored, the editor is filled, and the loaded text becomes the baseline for the
        // exit check.
        val id = intent.getLongExtra("id",-1)
        mTextHandlerViewModel.loadText(id,{
            showToast("加载数据失败")
            finish()
        },{ item,detailRecognizeResult ->
            mFileExtItem = item
            mCurrentAudioPath = item.filePath
            mEnTranslateType = item.fileType
            binding.editText.updateExtra(item.fileExtraSet)
            binding.editText.setText(detailRecognizeResult)
            mLastText = detailRecognizeResult // 更新值
            updateOutputName(File(item.filePath).nameWithoutExtension)
            mTextHandlerViewModel.initDetailSetting(detailRecognizeResult)

        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Shows the detail button row in place of the base screen's creation buttons.
        ViewHelper.setVisible(binding.btnLayout,false)
        ViewHelper.setVisible(binding.btnDetailLayout,true)

        binding.btnShare.clickWithTrigger {
            // Pauses playback before sharing; the dialog opens only once an item has loaded.
            mTextHandlerViewModel.pauseVoice()
            mFileExtItem?.let { file ->
                showShareSelectDialog(file)
            }
        }

        binding.btnPlayMusic.clickWithTrigger {
            mTextHandlerViewModel.playOrPauseVoiceDetailVoice(mCurrentAudioPath)
        }

        binding.btnSave.clickWithTrigger {
            mTextHandlerViewModel.stopVoice()
            mFileExtItem?.let { item ->
                if(UserInfoCache.getInstance().isVip()){
                    val outPutPath = createFilePath()
                    val fileExtraList = binding.editText.mFileExtraList
                    val tempText = binding.editText.text.toString()
                    mTextHandlerViewModel.doRequest(tempText,fileExtraList,outPutPath,item)
                }else{
                    trackTask(this, R.string.statistic_text_to_voice_open_vip)
                    showOpenVipDialog(hdCashierName = getFuncName())
                }
            }
        }

        // Runs when the view model publishes the saved item. The edited text becomes the new
        // baseline, the new item and its path replace the old ones, and isChange marks lists for a
        // refresh on close.
        observe(mTextHandlerViewModel.mLiveItem) {
            isChange = true
            mLastText = binding.editText.text.toString() // 更新值
            mFileExtItem = it
            mCurrentAudioPath = it.filePath
            showToast("保存成功")
        }
    }

    override fun onShareCloudTaskTaskComplete(bean: FileExtItem, cloudFileInfoBean: CloudFileInfoBean) {
        lifecycleScope.launch {
            // VIP status is checked again on completion. A VIP gets the cloud file shared through
            // H5ShareHelper, while other users only trigger a statistics call.
            if(UserInfoCache.getInstance().isVip()){
                H5ShareHelper().shareCloudFile(this@Text2voiceDetailActivity,bean,cloudFileInfoBean)
            }else{
                ClickStatistics.trackSharePrivacyLinkVipClick(
                    this@Text2voiceDetailActivity,
                    mEnTranslateType,
                    EnSubItemSourceType.AUDIO_DETAIL
                )
            }

        }
    }

    override fun onShareCloudTaskTaskFail(error: String) {
        lifecycleScope.launch {
            // Shows the cloud task's failure message as a short toast.
            CustomToast.showShortText(this@Text2voiceDetailActivity,error)
        }
    }

    override fun onUpdateOutputName(name: String) {
        // isChange is set before the rename, whatever its outcome.
        isChange = true
        val newFilePath = createFilePath()

        var newFileExtItem  : FileExtItem? = null
        mFileExtItem?.filePath?.let {
            // Renames the audio file on disk to the path from createFilePath. If renameTo returns
            // false, the item and both paths stay unchanged.
            if (!File(it).renameTo(File(newFilePath))) return@let
            // On success, the item's path is changed in place and persisted through update(), and
            // the result replaces mFileExtItem and the play path.
            newFileExtItem = mFileExtItem?.apply {
                filePath = newFilePath
            }?.update()
            newFileExtItem?.let {
                mFileExtItem = it
                mCurrentAudioPath = it.filePath
            }
        }

    }

    override fun setAuditionBtn(isPlay: Boolean) {
        // Sets the play button's label from isPlay: one text while playing, the other when
        // stopped.
        if(isPlay){
            binding.btnPlayMusic.text = "暂停"
        }else{
            binding.btnPlayMusic.text = "播放"
        }
    }
}
