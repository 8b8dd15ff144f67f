package com.lordatia.audiototext.ui.main.fragment

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.common.statistic.page.PageStatistic
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.FileAdapterEventUseCase
import com.obrodex.audiototext.db.utils.ext.isTranslateEmpty
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.LbFileOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.record.dialog.LbExportResultSelectDialog
import com.obrodex.audiototext.ui.record.presenter.ExportPresenter
import com.obrodex.audiototext.util.DateFormatUtils
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ext.view.TextHelper
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

// This part of the HomeFragment class holds the VIP button refresh,
// the file-adapter event wiring and the share and export helpers.
// Members used here that other parts declare:
// val mBinding: HomeFragmentBinding
// fun checkSelectFileFragment(): Boolean
// fun getElapsedSinceFirstShow(): Long
// fun getFirstShowDate(): Long
// fun getRenewIntervalMillis(): Long
// fun millisUntilEndOfDay(millis: Long): Long
// fun getHomePayDialog(): HomePayDialog?
// fun onFileAdapterClickSetBtn(fileItem: FileExtItem, i: Int)
// fun onFileAdapterClickShareBtn(fileItem: FileExtItem, i: Int)
// fun onFileAdapterStopRecognizeBtn(fileItem: FileExtItem, i: Int)
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(),
    FileAdapterListener,
    FolderOperateDialog.FolderOperateCallback,
    RenameFileDialog.RenameFileCallback,
    LbSortStyleSelectDialog.SelectCallback,
    FileListLoader.ResultListener,
    CloudUploadTaskModel.CloudUploadTaskListener,
    GoogleShareSelectDialog.GoogleShareSelectListener,
    PlaybackController.PlaybackListener,
    ShareCloudTaskModel.ShareTaskListener {

    @Inject
    lateinit var eventBus: EventBus

    private var tipDialog: DefaultTipDialog? = null

    private var fileOperateDialog: LbFileOperateSelectDialog? = null

    private var selectedFileItem: FileExtItem? = null

    private var curFolderName: String? = null

    // 标签：获取文字（语言识别等）
    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null

    @Inject
    lateinit var languagePickerHelper: LanguagePickerHelper

    @Inject
    lateinit var transientDataProvider: UseCaseBus

    private var exportResultDialog: LbExportResultSelectDialog? = null

    private var shareCloudTaskModel: ShareCloudTaskModel? = null

    private var cachedFlag: Boolean? = null

    private var pageStatistic: PageStatistic? = null

    private var sharedPreferences: SharedPreferences? = null

    @Inject
    lateinit var profileUserInfo: UserInfoCache

    private fun recyclerViewUseCase() {
        // Event types: 1 = share, 2 = stop recognizing, 3 = settings
        val disposable = transientDataProvider.observeRemoved(
            FileAdapterEventUseCase::class.java
        ).subscribe { eventUseCase ->
            when (eventUseCase.eventType) {
                1 -> {
                    // Events from the bus carry no adapter position, so 0 is passed for every
                    // event type; the handlers must not rely on the index for these calls.
                    onFileAdapterClickShareBtn(eventUseCase.fileItem, 0)
                }

                2 -> {
                    onFileAdapterStopRecognizeBtn(eventUseCase.fileItem, 0)
                }

                3 -> {
                    onFileAdapterClickSetBtn(eventUseCase.fileItem, 0)
                }

                else -> {
                    // Event types other than 1, 2 and 3 are only logged and otherwise dropped.
                    Log.w("HomeFragment", "FileAdapterEventUseCase: unKnow FileAdapterEventUseCase")
                }
            }
        }
        subscribeOnLifecycle(disposable)
    }

    private fun refreshVipBtn() {
        // This runs in lifecycleScope, so it is cancelled once the fragment's lifecycle is
        // destroyed and never touches the binding after that.
        lifecycleScope.launch {
            if (profileUserInfo.isVip()){
                // The VIP badge is hidden for every VIP, even when the buy entries below stay
                // visible.
                mBinding.imgVip.visibility=View.GONE
                // The buy entries are hidden only for lifetime VIPs, or when the time since first
                // show has passed both the time left in the first-show day and the renew interval.
                // For example, with 5 h elapsed, 3 h to the end of that day and a 24 h interval,
                // they stay visible until 24 h have passed.
                if (profileUserInfo.isLifetimeVip() || (getElapsedSinceFirstShow() >= millisUntilEndOfDay(getFirstShowDate())
                            && getElapsedSinceFirstShow() >= getRenewIntervalMillis())) {
                    mBinding.layoutGotoBuy.visibility=View.GONE
                    mBinding.imageHomeStartToBuy.visibility=View.GONE
                }
                // A pay dialog left open from before the user became VIP is closed here.
                getHomePayDialog()?.let { dialog ->
                    DialogHelper.dismissFragmentSafely(dialog)
                }
                // The VIP state is posted on every refresh, true here and false below, so
                // listeners on this key always receive the latest result.
                LiveEventBus.get<Boolean>("KEY_HOME_OPEN_SUCCESS").post(true)
            }else{
                mBinding.imgVip.visibility=View.VISIBLE
                mBinding.layoutGotoBuy.visibility=View.VISIBLE
                mBinding.imageHomeStartToBuy.visibility=View.VISIBLE
                LiveEventBus.get<Boolean>("KEY_HOME_OPEN_SUCCESS").post(false)
            }
        }
    }

    // 标签：请求分享-doc/pdf文件（2 = doc, 6 = pdf）
    private fun requestShare(item: FileExtItem, shareType: Int) {
        // The export name is the base name of filePath plus a timestamp suffix plus the extension.
        // For example, "talk.m4a" becomes "talk" + suffix + ".pdf" for type 6.
        val fileName = when (shareType) {
            2 -> {
                "${File(item.filePath).nameWithoutExtension}${DateFormatUtils.timestampSuffix()}.doc"
            }

            6 -> {
                "${File(item.filePath).nameWithoutExtension}${DateFormatUtils.timestampSuffix()}.pdf"

            }

            else -> {
                // Only 2 (doc) and 6 (pdf) are accepted; requestSharePdf and requestShareWord pass
                // nothing else.
                throw IllegalArgumentException("不支持该格式")
            }
        }

        // With no translation there is nothing to choose between, so the recognized text is
        // exported at once without the option dialog.
        if (isTranslateEmpty(item)) {
            val presenter = ExportPresenter()
            // The activity is passed as it stands, so it may be null here if the fragment is
            // detached.
            presenter.exportRecordAndText(
                activity, File(TextHelper.nullToEmpty(item.recognizeFilePath)),
                File(""), shareType, fileName
            )
        } else {
            // If the fragment has no activity, no dialog is shown and nothing is exported.
            activity?.let {
                // Any earlier export dialog is dismissed before the field is replaced, so a stale
                // dialog is not left showing without a reference.
                DialogHelper.dismissDialogSafely(exportResultDialog)
                exportResultDialog = LbExportResultSelectDialog(it)
                // Options: 0 = recognized text, 1 = translation, 2 = both
                exportResultDialog?.safeShow { type ->
                    when (type) {
                        0 -> {
                            // The click is tracked before the export, under the library or main
                            // title depending on checkSelectFileFragment().
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(
                                    checkSelectFileFragment()
                                ),
                                R.string.statistic_share,
                                R.string.statistic_export_recognize_txt
                            )
                            val presenter = ExportPresenter()
                            presenter.exportRecordAndText(
                                activity, File(TextHelper.nullToEmpty(item.recognizeFilePath)),
                                File(""), shareType, fileName
                            )
                        }

                        1 -> {
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(
                                    checkSelectFileFragment()
                                ),
                                R.string.statistic_share,
                                R.string.statistic_export_translate_txt
                            )
                            // Only the translation file gets a real path here, so just the
                            // translation is exported.
                            val presenter = ExportPresenter()
                            presenter.exportRecordAndText(
                                activity, File(""),
                                File(TextHelper.nullToEmpty(item.translateFilePath)),
                                shareType, fileName
                            )
                        }

                        2 -> {
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(
                                    checkSelectFileFragment()
                                ),
                                R.string.statistic_share,
                                R.string.statistic_export_all
                            )
                            val presenter = ExportPresenter()
                            // Both paths are given, so recognized text and translation go into one
                            // export.
                            presenter.exportRecordAndText(
                                activity, File(TextHelper.nullToEmpty(item.recognizeFilePath)),
                                File(TextHelper.nullToEmpty(item.translateFilePath)),
                                shareType, fileName
                            )
                        }
                    }
                }


            }
        }
    }

    // 标签：请求分享-分享配音文件
    private fun requestShareForDubbing(item: FileExtItem, shareType: Int) {
        // Dubbing files go through ShareForDubbingCoroutine, which is started in the fragment's
        // lifecycleScope.
        lifecycleScope.launch {
            ShareForDubbingCoroutine(
                this@HomeFragment,
                shareType,
                item
            )
        }
    }

    // 标签：请求分享-PDF文件
    private fun requestSharePdf(item: FileExtItem) {
        // Only these two fileType strings take the dubbing path; every other type goes to
        // requestShare.
        when (item.fileType) {
            "DUBBING_TO_VOICE",
            "MULTI_DUBBING" -> {
                // 6 is the pdf code, the same one requestShare uses to pick the ".pdf" name.
                requestShareForDubbing(item, 6)
            }
            else -> {
                requestShare(item, 6)
            }
        }
    }

    // 标签：请求分享-word文件
    private fun requestShareWord(item: FileExtItem) {
        when (item.fileType) {
            "DUBBING_TO_VOICE",
            "MULTI_DUBBING" -> {
                // 2 is the doc code, the same one requestShare uses to pick the ".doc" name.
                requestShareForDubbing(item, 2)
            }
            else -> {
                requestShare(item, 2)
            }
        }
    }



    // 标签：分享普通文本
    private fun shareCommonText(activity: Activity, item: FileExtItem) {
        lifecycleScope.launch {
            // One exporter serves whichever option the user picks in the dialog below.
            val exporter = TranscriptExporter()

            // With no translation the recognized text is shared at once, without asking which part
            // to share.
            if (isTranslateEmpty(item)) {
                trackHdEventButtonClick(
                    StatisticTracker.getLibraryOrMainTitleRes(
                        checkSelectFileFragment()
                    ),
                    R.string.statistic_share,
                    R.string.statistic_export_recognize_txt
                )
                // The display name is the same string resource in every branch, whichever part is
                // shared.
                exporter.exportTranscript(
                    activity = activity,
                    recognizeFile = File(TextHelper.nullToEmpty(item.recognizeFilePath)),
                    translateFile = File(""),
                    fileDisplayName = getString(R.string.share_recognize_content),
                    item = item
                )
            } else {
                // The earlier dialog is dismissed before a new one takes its place, the same as in
                // requestShare.
                DialogHelper.dismissDialogSafely(exportResultDialog)
                exportResultDialog = LbExportResultSelectDialog(activity)

                // Options: 0 = recognized text, 1 = translation, 2 = both
                exportResultDialog?.safeShow { type ->
                    when (type) {
                        0 -> {
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(
                                    checkSelectFileFragment()
                                ),
                                R.string.statistic_share,
                                R.string.statistic_export_recognize_txt
                            )
                            exporter.exportTranscript(
                                activity = activity,
                                recognizeFile = File(TextHelper.nullToEmpty(item.recognizeFilePath)),
                                translateFile = File(""),
                                fileDisplayName = getString(R.string.share_recognize_content),
                                item = item
                            )
                        }

                        1 -> {
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(
                                    checkSelectFileFragment()
                                ),
                                R.string.statistic_share,
                                R.string.statistic_export_translate_txt
                            )
                            // Only the translation path is a real file here, so just the
                            // translation is shared.
                            exporter.exportTranscript(
                                activity = activity,
                                recognizeFile = File(""),
                                translateFile = File(TextHelper.nullToEmpty(item.translateFilePath)),
                                fileDisplayName = getString(R.string.share_recognize_content),
                                item = item
                            )
                        }

                        2 -> {
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(
                                    checkSelectFileFragment()
                                ),
                                R.string.statistic_share,
                                R.string.statistic_export_all
                            )
                            exporter.exportTranscript(
                                activity = activity,
                                recognizeFile = File(TextHelper.nullToEmpty(item.recognizeFilePath)),
                                translateFile = File(TextHelper.nullToEmpty(item.translateFilePath)),
                                fileDisplayName = getString(R.string.share_recognize_content),
                                item = item
                            )
                        }
                    }
                }
            }
        }
    }

}
