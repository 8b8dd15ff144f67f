/*
 * Shows an existing dubbing file for playback, re-saving, renaming and sharing. initIntentData
 * loads the item and its dubbing parts by id, filling the adapter and the shared state
 * mFileExtItem, mEnTranslateType and mCurrentAudioPath. Saves and renames refresh that state too.
 * The share button opens a select dialog whose choice goes through onSelectShareMenu to a handler
 * per menu type; the export handlers check VIP status and audio length before calling
 * requestShare. Private-link sharing goes through mShareCloudTaskModel, which reports back through
 * this class's ShareTaskListener callbacks. isChange records saves and renames so that closePage
 * can broadcast file-list updates before finishing.
 */
package com.obrodex.audiototext.v120.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.broadcast.sendMoveToFolderBroadcast
import com.obrodex.audiototext.runc.broadcast.sendUpdateFileListBroadcast as sendUpdateFileBroadcast
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.data.enums.EnSubItemSourceType
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel.ShareTaskListener
import com.obrodex.audiototext.Fb3v.N3yu.share.H5ShareHelper
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackHdEventShare
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.gotoVideoShareActivity
import com.obrodex.audiototext.language.ClickStatistics
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.ui.main.util.ShareHelper
import com.obrodex.audiototext.ui.record.presenter.ExportPresenter
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DateFormatUtils
import com.obrodex.audiototext.file.util.extensionLowCase
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.ext.view.isNetworkAvailable
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ext.view.ViewHelper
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
 * Implements ShareTaskListener so that mShareCloudTaskModel, which is built with this activity,
 * can deliver upload results to onShareCloudTaskTaskComplete and onShareCloudTaskTaskFail.
 */
class TalkDubbingDetailActivity:TalkDubbingActivity(),
    ShareTaskListener{
    /**
     * Set by the mLiveItem observer and by onUpdateOutputName. It is read only in closePage, to
     * decide whether the update and move broadcasts are sent.
     */
    private var isChange = false
    /**
     * Stays null until loadText succeeds. The share and save buttons do nothing before then,
     * because both reach this field through ?.let.
     */
    private var mFileExtItem: FileExtItem? = null
    /**
     * The path that the play button hands to playOrPauseVoiceDetailVoice. It is kept equal to the
     * item's filePath after loading, saving and a successful rename.
     */
    private var mCurrentAudioPath: String? = null
    /**
     * Stays null until the share button first opens it. Each opening replaces it with a new
     * dialog.
     */
    var mShareSelectDefaultDialog: ShareSelectDefaultDialog? = null
    /**
     * Holds the second-level dialog created by onShareLink. Its listener dismisses both this
     * dialog and mShareSelectDefaultDialog.
     */
    var mShareToDefaultDialog: ShareToDefaultDialog? = null
    private val mShareFunctionModel: ShareHelper = ShareHelper()

    /**
     * Replaced by item.fileType once loading succeeds. The save handler compares it with
     * "MULTI_DUBBING" to pick the pay-page label, and it is passed to every ShareHelper and
     * ClickStatistics call.
     */
    private var mEnTranslateType: String =  "DUBBING_TO_VOICE"
    /**
     * Lazy, so the cloud share model is only created the first time a VIP user starts a
     * private-link share.
     */
    private val mShareCloudTaskModel: ShareCloudTaskModel by lazy {
        ShareCloudTaskModel(this)
    }

    /**
     * Baseline copy of dubbingText, taken after loading and after each save. checkTextForExit
     * compares the current text against it.
     */
    private var mLastText:String ="";

    /**
     * Appends the string form of each adapter item with no separator, so parts "A" and "B" give
     * "AB". An empty adapter gives an empty string, which the export handlers treat as having
     * nothing to share.
     */
    private fun getTrimRecognizeResult(): String {
        val trimText = buildString {
            mDubbingPartAdapter.dataList.forEach { append(it) }
        }
        return trimText
    }
    /**
     * Entry point for both share dialogs. ShareSrt only shows a toast, and any menu type not
     * listed is ignored.
     */
    fun onSelectShareMenu(item: FileExtItem, menuEn: EnShareMenuType) {
        when (menuEn) {
            EnShareMenuType.ShareFriends -> onShareSelectDialogFriends(menuEn, item)
            EnShareMenuType.ShareWeChat -> onShareSelectDialogWeChat(menuEn, item)
            EnShareMenuType.ShareQQ -> onShareSelectDialogQQ(menuEn, item)
            EnShareMenuType.ShareMore -> onShareSelectDialogMore(menuEn, item)
            EnShareMenuType.ShareAudioFile -> onShareSelectDialogShareFile(item)
            EnShareMenuType.ShareVideo -> onShareSelectDialogGenerateVideo(item)
            EnShareMenuType.ShareWord -> onShareSelectDialogExportWordFile(menuEn, item)
            EnShareMenuType.ShareSrt -> showToast("没有字幕可分享")
            EnShareMenuType.SharePdf -> onSharePDF(menuEn, item)
            EnShareMenuType.ShareRecognizeText -> onShareSelectDialogRecognizeText(menuEn, item)
            EnShareMenuType.ShareLink -> onShareLink(menuEn, item)
            EnShareMenuType.SharePrivateLink -> onShareSelectDialogPrivateLink(menuEn, item)
            else -> {}
        }
    }
    /**
     * Opens a second dialog instead of sharing directly. A logged-in user's choice re-enters
     * onSelectShareMenu and closes both dialogs. A logged-out user triggers the one-key login use
     * case instead, and the dialog stays open.
     */
    private fun onShareLink(menuEn: EnShareMenuType, item: FileExtItem) {
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_audio_link
        )
        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed,
        // so the dialog is only built and shown while the activity is alive.
        lifecycleScope.launch {
            mShareToDefaultDialog = ShareToDefaultDialog(this@TalkDubbingDetailActivity,object :
                ShareItemListener {
                override fun onClickShareItem(menu: EnShareMenuType) {
                    if (UserInfoCache.getInstance().isLoggedIn()) {
                        onSelectShareMenu(item, menu)
                        DialogHelper.dismissDialogSafely(mShareToDefaultDialog)
                        DialogHelper.dismissDialogSafely(
                            mShareSelectDefaultDialog
                        )
                    } else {
                        transientDataProvider.execute(OneKeyOperateUseCase(AliLoginType.OneKeyLogin))
                    }

                }
            })
            DialogHelper.showDialogSafely(mShareToDefaultDialog)
        }
    }
    private fun onSharePDF(menuEn: EnShareMenuType, item: FileExtItem) {
        StatisticTracker.trackAudioDetailShareClick(
            this,
            R.string.statistic_export_pdf
        )
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_export_pdf
        )
        lifecycleScope.launch {
            // Called before the checks below, which read item.audioLength.
            AudioFileRefresher.refreshAudioFileInfo(item)
            val trimText = getTrimRecognizeResult()
            // VIP users with empty text only get the dialog closed, with no toast, unlike the
            // plain-text export.
            if (UserInfoCache.getInstance().isVip()) {
                if (trimText.isNotEmpty()) {
                    DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                    requestShare(
                        item,
                        6
                    )
                } else {
                    DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                }
            } else {
                // Non-VIP users may export only when there is text and the audio is at most 60
                // seconds. Otherwise they are sent to the pay page with a PDF source label.
                if (trimText.isNotEmpty()) {
                    // TimeUnit.MINUTES.toSeconds(1) is 60, so an audioLength of 45 exports, while
                    // 90 opens the pay page.
                    if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                        DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                        requestShare(
                            item,
                            6
                        )
                    } else {
                        gotoPayLocalActivity(this@TalkDubbingDetailActivity, "分享-导出pdf")
                    }
                } else {
                    gotoPayLocalActivity(this@TalkDubbingDetailActivity, "分享-导出pdf")
                }
            }
        }
    }
    /**
     * Follows the same VIP, empty-text and 60-second checks as onSharePDF, but requests a Word
     * export and uses its own pay-page label.
     */
    private fun onShareSelectDialogExportWordFile(
        menuEn: EnShareMenuType,
        item: FileExtItem,
    ) {
        StatisticTracker.trackAudioDetailShareClick(
            this,
            R.string.statistic_export_word
        )
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_export_word
        )
        lifecycleScope.launch {
            AudioFileRefresher.refreshAudioFileInfo(item)
            val trimText = getTrimRecognizeResult()
            if (UserInfoCache.getInstance().isVip()) {
                if (trimText.isNotEmpty()) {
                    DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                    requestShare(
                        item,
                        2
                    )
                } else {
                    DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                }
            } else {
                if (trimText.isNotEmpty()) {
                    if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                        DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                        requestShare(
                            item,
                            2
                        )
                    } else {
                        gotoPayLocalActivity(this@TalkDubbingDetailActivity, "分享-导出word")
                    }
                } else {
                    gotoPayLocalActivity(this@TalkDubbingDetailActivity, "分享-导出word")
                }
            }
        }
    }
    /**
     * Records a button click and a share event. The share event includes the lowercased extension
     * of the item's file, before ShareHelper is asked to share with the FRIENDS type.
     */
    private fun onShareSelectDialogFriends(
        menuEn: EnShareMenuType,
        item: FileExtItem
    ) {
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_friends
        )
        trackHdEventShare(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_friends,
            File(item.filePath).extensionLowCase()
        )
        lifecycleScope.launch {
            mShareFunctionModel.share(
                this@TalkDubbingDetailActivity,
                menuEn, item,
                shareType = ShareHelper.ShareType.FRIENDS,
                mEnTranslateType = mEnTranslateType,
                enSubItemSourceType = EnSubItemSourceType.AUDIO_DETAIL
            )
        }
    }
    /**
     * Records statistics, then only navigates to the video share screen for this item. No VIP or
     * text check is applied here.
     */
    private fun onShareSelectDialogGenerateVideo(item: FileExtItem) {
        StatisticTracker.trackAudioDetailShareClick(
            this,
            R.string.statistic_create_video_share
        )
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_create_video_share
        )
        lifecycleScope.launch {
            gotoVideoShareActivity(this@TalkDubbingDetailActivity,item)
        }
    }

    /**
     * Uses the SYSTEM share type. Unlike the FRIENDS, QQ and WECHAT handlers, it records an
     * audio-detail share click rather than a trackHdEventShare event.
     */
    private fun onShareSelectDialogMore(
        menuEn: EnShareMenuType,
        item: FileExtItem
    ) {
        StatisticTracker.trackAudioDetailShareClick(
            this,
            R.string.statistic_share_to_more
        )
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_more
        )
        lifecycleScope.launch {
            mShareFunctionModel.share(
                this@TalkDubbingDetailActivity,
                menuEn,
                item,
                shareType = ShareHelper.ShareType.SYSTEM,
                mEnTranslateType = mEnTranslateType,
                enSubItemSourceType = EnSubItemSourceType.AUDIO_DETAIL
            )
        }
    }

    /**
     * Checks the network first. With no connection it shows a toast and stops before any VIP
     * check.
     */
    private fun onShareSelectDialogPrivateLink(menuEn: EnShareMenuType, item: FileExtItem) {
        StatisticTracker.trackAudioDetailShareClick(
            this,
            R.string.statistic_share_private_link
        )
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_share_private_link
        )
        lifecycleScope.launch {
            if (!this@TalkDubbingDetailActivity.isNetworkAvailable) {
                CustomToast.showShortText(this@TalkDubbingDetailActivity, getString(R.string.toast_net_not_con_share_link_fail))
                return@launch
            }
            // For VIP users, the outcome of the cloud share arrives later through the
            // ShareTaskListener callbacks. Non-VIP users only have a click recorded.
            if (UserInfoCache.getInstance().isVip()) {
                mShareCloudTaskModel.shareFile(this@TalkDubbingDetailActivity, item)
            } else {
                ClickStatistics.trackSharePrivacyLinkVipClick(this@TalkDubbingDetailActivity,mEnTranslateType,EnSubItemSourceType.AUDIO_DETAIL)
            }
        }
    }

    /**
     * Same flow as the FRIENDS and WECHAT handlers, with the QQ share type and statistic.
     */
    private fun onShareSelectDialogQQ(
        menuEn: EnShareMenuType ,
        item: FileExtItem
    ) {
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_qq
        )
        trackHdEventShare(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_qq,
            File(item.filePath).extensionLowCase()
        )
        lifecycleScope.launch {
            mShareFunctionModel.share(
                this@TalkDubbingDetailActivity,
                menuEn, item,
                shareType = ShareHelper.ShareType.QQ,
                mEnTranslateType = mEnTranslateType,
                enSubItemSourceType = EnSubItemSourceType.AUDIO_DETAIL
            )
        }
    }

    /**
     * Uses the same checks as the PDF and Word exports, but an empty text gives VIP users a toast.
     * Non-VIP users who fail the checks get a click statistic recorded instead of being sent to
     * the pay page.
     */
    private fun onShareSelectDialogRecognizeText(
        menuEn: EnShareMenuType,
        item: FileExtItem
    ) {
        StatisticTracker.trackAudioDetailShareClick(
            this,
            R.string.statistic_export_txt
        )
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_export_txt
        )
        lifecycleScope.launch {
            AudioFileRefresher.refreshAudioFileInfo(item)
            val trimText = getTrimRecognizeResult()
            if (UserInfoCache.getInstance().isVip()) {
                if (trimText.isNotEmpty()) {
                    DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)

                    requestShare(
                        item,
                        7
                    )
                } else {
                    DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                    showToast("没有识别内容可分享")
                }
            } else {
                if (trimText.isNotEmpty()) {
                    if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                        DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
                        requestShare(
                            item,
                            7
                        )
                    } else {
                        ClickStatistics.trackShareTxtDefaultClick(this@TalkDubbingDetailActivity,mEnTranslateType,EnSubItemSourceType.AUDIO_DETAIL)
                    }
                } else {
                    ClickStatistics.trackShareTxtDefaultClick(this@TalkDubbingDetailActivity,mEnTranslateType,EnSubItemSourceType.AUDIO_DETAIL)

                }
            }
        }
    }

    /**
     * Shares the raw audio file at item.filePath. It does not check VIP status, text or length.
     */
    private fun onShareSelectDialogShareFile(item: FileExtItem) {
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_file_share
        )
        lifecycleScope.launch {
            ShareUtils.shareAudio(this@TalkDubbingDetailActivity, getString(R.string.export_to), item.filePath)
        }
    }

    /**
     * Same flow as the FRIENDS and QQ handlers, with the WECHAT share type and statistic.
     */
    private fun onShareSelectDialogWeChat(
        menuEn: EnShareMenuType,
        item: FileExtItem
    ) {
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            R.string.statistic_wechat
        )
        trackHdEventShare(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_wechat,
            File(item.filePath).extensionLowCase()
        )
        lifecycleScope.launch {
            mShareFunctionModel.share(
                this@TalkDubbingDetailActivity, menuEn, item,
                shareType = ShareHelper.ShareType.WECHAT,
                mEnTranslateType = mEnTranslateType,
                enSubItemSourceType = EnSubItemSourceType.AUDIO_DETAIL
            )
        }
    }
    // shareType: 2 = Word, 6 = PDF, 7 = plain text
    private fun requestShare(item: FileExtItem, shareType: Int) {
        // Builds the base name of the source file plus the current timestamp plus the format's
        // extension, for example "talk" + timestamp + ".pdf". Any other type throws before
        // anything is exported.
        val fileName: String =
            when (shareType) {
                6 -> {
                    "${File(item.filePath).nameWithoutExtension}${DateFormatUtils.getCurrentTimeStamp()}.pdf"
                }

                2 -> {
                    "${File(item.filePath).nameWithoutExtension}${DateFormatUtils.getCurrentTimeStamp()}.doc"
                }

                7 -> {
                    "${File(item.filePath).nameWithoutExtension}${DateFormatUtils.getCurrentTimeStamp()}.txt"
                }

                else -> {
                    throw IllegalArgumentException("不支持该格式")
                }
            }
        // Re-reads the adapter text when this method is called rather than taking the caller's
        // trimmed text.
        val text = getTrimRecognizeResult()
        val exportPresenter = ExportPresenter()
        val transcriptExporter = TranscriptExporter()
        // Plain text is passed with the item to TranscriptExporter. Word and PDF go to
        // ExportPresenter along with the type code and the generated file name.
        if (shareType == 7) {
            transcriptExporter.shareTranscript(
                context = this,
                content = text,
                title = getString(R.string.share_recognize_content),
                item
            )
        } else {
            exportPresenter.exportText(this, text, shareType, fileName)
        }
    }
    /**
     * Each call builds a new dialog. Any choice except ShareLink closes it, because onShareLink
     * stacks a second dialog whose listener closes both.
     */
    private fun showShareSelectDialog(item: FileExtItem) {
        lifecycleScope.launch {
            mShareSelectDefaultDialog = ShareSelectDefaultDialog(this@TalkDubbingDetailActivity,
                object :
                    ShareToItemListener {
                    override fun onClickShareToItem(menu: EnShareMenuType) {
                        AppLogger.logDebug("GotoActivityUtil", "onClickShareToItem ${menu}")
                        onSelectShareMenu(item, menu)
                        if (menu != EnShareMenuType.ShareLink) {
                            DialogHelper.dismissDialogSafely(
                                mShareSelectDefaultDialog
                            )
                        }
                    }
                }
                ,false)
            DialogHelper.showDialogSafely(mShareSelectDefaultDialog)
        }
    }
    /**
     * The id extra defaults to -1 when absent. On failure the screen shows a toast and finishes.
     * On success the item fields, the adapter list, the text baseline, the output name and the
     * save-again setting are filled in that order.
     */
    override fun initIntentData() {
        val id = intent.getLongExtra("id",-1)
        mTextHandlerViewModel.loadText(id,{
            showToast("加载数据失败")
            finish()
        },{
                item,dubbingList->
            mFileExtItem = item
            mEnTranslateType = item.fileType
            mCurrentAudioPath = item.filePath
            mDubbingPartAdapter.setList(dubbingList)
            // Taken after setList, as the baseline that checkTextForExit compares dubbingText
            // against.
            mLastText = dubbingText
            updateOutputName(File(item.filePath).nameWithoutExtension)
            mTextHandlerViewModel.initSaveAgainSetting(dubbingList)
        })
    }
    /**
     * Switches the play button label between two fixed strings depending on isPlaying.
     */
    override fun setAuditionBtn(isPlaying: Boolean) {
        if(isPlaying){
            mBing.btnPlayMusic.text = "暂停"
        }else{
            mBing.btnPlayMusic.text = "播放"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This screen hides the editing button row and shows the detail button row instead.
        ViewHelper.setVisible(mBing.btnLayout,false)
        ViewHelper.setVisible(mBing.btnDetailLayout,true)

        ViewHelper.clickWithTrigger(mBing.btnPlayMusic) {
            mTextHandlerViewModel.playOrPauseVoiceDetailVoice(mCurrentAudioPath)
        }

        // Pauses playback before opening the share dialog.
        ViewHelper.clickWithTrigger(mBing.btnShare) {
            mTextHandlerViewModel.pauseVoice()
            mFileExtItem?.let {
                showShareSelectDialog(it)
            }
        }

        ViewHelper.clickWithTrigger(mBing.btnSave) {
            // Non-VIP users go to the pay page instead of saving. The label depends on whether
            // mEnTranslateType is "MULTI_DUBBING".
            if(!UserInfoCache.getInstance().isVip()){
                gotoPayLocalActivity(this@TalkDubbingDetailActivity,if(mEnTranslateType == "MULTI_DUBBING") "多人配音" else "对话配音")
                return@clickWithTrigger
            }
            val dubbingList = mDubbingPartAdapter.dataList
            val errorList = checkDubbingDataList(dubbingList)
            // Saves only when checkDubbingDataList reports no errors. Playback is stopped first,
            // and the new file goes to createFilePath().
            if(errorList.isEmpty()){
                mTextHandlerViewModel.stopVoice()
                mFileExtItem?.let {
                    mTextHandlerViewModel.saveDubbing(mDubbingPartAdapter.dataList, createFilePath(),it)
                }
            }
            // Runs whether or not the check passed, so the list is redrawn in both cases.
            mDubbingPartAdapter.notifyDataSetChanged()
        }
        // Fires when the view model publishes an item, for example after saveDubbing. It resyncs
        // the shared fields and the text baseline, marks the page as changed, and clicks the play
        // button so the new file is played.
        observe(mTextHandlerViewModel.mLiveItem){
            mFileExtItem = it
            mEnTranslateType = it.fileType
            mCurrentAudioPath = it.filePath
            mLastText = dubbingText
            isChange = true
            mBing.btnPlayMusic.callOnClick()
        }
    }
    /**
     * True when the text has changed since the last load or save.
     */
    override fun checkTextForExit(): Boolean {
        return mLastText != dubbingText
    }
    /**
     * Sends the update and move broadcasts only if a save or rename happened, then finishes in
     * every case.
     */
    override fun closePage(){
        if(isChange){
            sendUpdateFileBroadcast()
            sendMoveToFolderBroadcast()
        }
        finish()
    }
    /**
     * Marks the page as changed even if the rename then fails. The target path comes from
     * createFilePath(). If renameTo fails, the method returns and the item keeps its old path.
     */
    override fun onUpdateOutputName(name: String) {
        isChange = true
        val path = createFilePath()
        mFileExtItem?.filePath?.let {
            if (!File(it).renameTo(File(path))) return
            // The new path is written to the item before update(). If update() returns null, the
            // item keeps the new path but mCurrentAudioPath is not changed.
            mFileExtItem?.filePath = path
            val item = mFileExtItem?.update()
            if(item != null){
                mFileExtItem = item
                mCurrentAudioPath = item.filePath
            }
        }
    }
    /**
     * Checks VIP status again when the upload finishes. Only VIP users get the web share of the
     * cloud file; others just have a click recorded.
     */
    override fun onShareCloudTaskTaskComplete(bean: FileExtItem, cloudFileInfoBean: CloudFileInfoBean) {
        lifecycleScope.launch {
            if (UserInfoCache.getInstance().isVip()) {
                H5ShareHelper().shareCloudFile(this@TalkDubbingDetailActivity, bean, cloudFileInfoBean)
            } else {
                ClickStatistics.trackSharePrivacyLinkVipClick(this@TalkDubbingDetailActivity,mEnTranslateType,EnSubItemSourceType.AUDIO_DETAIL)
            }
        }
    }
    /**
     * Shows the error text from the cloud share model as a short toast on the main thread.
     */
    override fun onShareCloudTaskTaskFail(error: String) {
        lifecycleScope.launch {
            CustomToast.showShortText(this@TalkDubbingDetailActivity,error)
        }
    }
}
