/*
 * Turns a recording into an MP4 video, or reuses a video whose path was stored on the recording
 * earlier, and then lets the user play it, share it or send it to other apps. onCreate calls
 * initData, initView, initRequest and initClickListener in that order. initData loads the newest
 * record and picks the target path, initRequest asks for permissions, and onGranted starts
 * runMergeVideo. On a successful merge, the callback writes the output path back onto the record
 * and has the media scanner index the file. mTempVideoPath and mMergeSuccess are the shared state
 * that every share action and onDestroy read.
 */
package com.obrodex.audiototext.ui.record.activity

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.obrodex.audiototext.binding.ActivityVideoShareBinding
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.runc.fXDn.window.WindowUtils
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.runc.permission.PermissionCallback
import com.obrodex.audiototext.runc.permission.PermissionManager
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.getShareVideoFilePath
import com.obrodex.audiototext.db.utils.ext.queryNewest
import com.obrodex.audiototext.db.utils.ext.setShareVideoFilePath
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackHdEventShare
import com.obrodex.audiototext.Fb3v.N3yu.scene.WeChatScene
import com.obrodex.audiototext.Fb3v.N3yu.share.WeChatShareHelper
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.AudioMergeVideoModel
import com.obrodex.audiototext.ui.main.util.ShareHelper
import com.obrodex.audiototext.permission.AppLauncher
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.runc.file.io.FileUtils2
import com.obrodex.audiototext.file.util.deleteExistingFile
import com.obrodex.audiototext.file.util.extensionLowCase
import com.obrodex.audiototext.file.util.getFormatFilesSize
import com.obrodex.audiototext.weight.dialog.LbShareLimitInfoDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.File

/**
 * 录音文件合成视频，保存到本地或者分享到第三方
 */
class LbVideoShareActivity : LbBaseActivity(), AudioMergeVideoModel.MergeVideoCallback,
    PermissionCallback, LbShareLimitInfoDialog.ShareLimitInfoListener {

    /**
     * Created on the first limit hit and reused after that, so repeated WeChat taps show the same
     * dialog instance.
     */
    private var mShareLimitDialog: LbShareLimitInfoDialog? = null

    private lateinit var mBinding: ActivityVideoShareBinding

    /**
     * 录音文件的扩展信息
     */
    private lateinit var mFileExtItem: FileExtItem

    /**
     * 临时视频文件路径
     * 录音文件转换后的视频文件路径
     */
    private var mTempVideoPath = ""
    /**
     * Set to true after a successful merge callback or when runMergeVideo reuses an existing file;
     * onDestroy deletes mTempVideoPath while it is false.
     */
    private var mMergeSuccess = false

    /**
     * Built once, on the first WeChat share attempt; later attempts reuse the same helper and its
     * listener.
     */
    private var mWechatHelper: WeChatShareHelper? = null

    /**
     * Passes a URI from ShareUtils plus a read-grant flag so the viewer app can open the file; it
     * is reached only through openVideoIfExists, which checks first that the file exists.
     */
    private fun openVideo() {
        AppLogger.debug(TAG, "mTempVideoPath:$mTempVideoPath")
        val intent = Intent(Intent.ACTION_VIEW)
        val fileUri = ShareUtils.getFileUri(this, File(mTempVideoPath))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(fileUri, "video/*")
        startActivity(intent)
    }


    /**
     * getTempVideoFile shows a toast and stops here if no video exists; otherwise two tracking
     * events are logged and the path is handed to ShareUtils.shareVideo.
     */
    private fun shareToQq() {
        val videoFile = getTempVideoFile() ?: return
        trackHdEventButtonClick(
            this,
            R.string.statistic_create_video_share,
            R.string.statistic_qq
        )
        trackHdEventShare(
            this,
            R.string.statistic_create_video_share,
            R.string.statistic_qq,
            videoFile.getName()
        )
        ShareUtils.shareVideo(this, mTempVideoPath)

    }


    /**
     * Only logs a tracking event and shows a toast; the file is not copied or scanned here,
     * because media scanning happens in saveToLocal after a fresh merge.
     */
    private fun saveToAlbum() {
        val videoFile = getTempVideoFile() ?: return
        trackHdEventButtonClick(
            this,
            R.string.statistic_create_video_share,
            R.string.statistic_video_save_sdcard,
            R.string.statistic_save_sdcard
        )
        CustomToast.showThrottledText(this, getString(R.string.toast_save_success_album))
    }


    private fun shareToWechat() {
        // Unlike the QQ and "more" paths, the click is tracked before the file check, so it is
        // counted even when no video exists.
        trackHdEventButtonClick(
            this,
            R.string.statistic_create_video_share,
            R.string.statistic_wechat
        )
        val videoFile = getTempVideoFile() ?: return
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a bigger file opens the limit dialog
        // instead of sharing.
        if (FileUtils2.getFileSize(videoFile) > 10 * 1024 * 1024) {
            showShareLimitDialog()
            return
        }
        // audioLength is in milliseconds, as formatMillisDuration shows, so 5 * 1000 * 60 =
        // 300,000 ms is a five-minute cap.
        if (mFileExtItem.audioLength > 5 * 1000 * 60) {
            showShareLimitDialog()
            return
        }
        // The listener reads mTempVideoPath when the API becomes ready, and the sharing event is
        // tracked only after shareLocalFile is called.
        if (mWechatHelper == null) {
            mWechatHelper = WeChatShareHelper(object : WeChatShareHelper.OnApiReadyListener {
                override fun onApiReady(api: IWXAPI) {
                    WeChatShareHelper.shareLocalFile(
                        this@LbVideoShareActivity,
                        mTempVideoPath,
                        videoFile.name, "", "video",
                        WeChatScene.WE_CHAT_FRIEND
                    )
                    trackHdEventShare(
                        this@LbVideoShareActivity,
                        R.string.statistic_create_video_share,
                        R.string.statistic_wechat,
                        videoFile.extensionLowCase()
                    )
                }
            })
        }
        mWechatHelper?.ensureRegistered(this)
    }

    /**
     * The dialog reports the user's choice back through onShareTypeSelected, and it is always set
     * up for the WeChat type.
     */
    private fun showShareLimitDialog() {
        if (mShareLimitDialog == null) {
            mShareLimitDialog = LbShareLimitInfoDialog(this)
        }
        val shareLimitDialog = mShareLimitDialog ?: return
        shareLimitDialog.setCallback(this)
        shareLimitDialog.setType(ShareHelper.ShareType.WECHAT)
        shareLimitDialog.show()
    }

    /**
     * Example: for memo.m4a the first candidate is cameraDir/<merge_video>_memo.mp4; if that
     * exists, the next candidates are ..._memo0.mp4, ..._memo1.mp4 and so on, with the counter
     * appended directly. The loop returns the first name that does not exist.
     */
    private fun generateVideoPath(file: File): String {
        AppLogger.info(TAG, "getVideoPath ${file.absolutePath}")
        var path = FilePaths.cameraDir() + File.separator +
                getString(R.string.merge_video) + "_" + file.nameWithoutExtension + ".mp4"

        for (i in 0 until Int.MAX_VALUE) {
            if (!File(path).exists()) {
                break
            }
            path = FilePaths.cameraDir() + File.separator +
                    getString(R.string.merge_video) + "_" +
                    file.nameWithoutExtension + i + ".mp4"
        }
        return path
    }

    /**
     * There are two routes. A stored path whose file still exists is reused with no merge;
     * otherwise AudioMergeVideoModel writes to mTempVideoPath and reports back through the
     * MergeVideoCallback methods.
     */
    private fun runMergeVideo() {
        //查找是否已经合成视频
        val existsPath = mFileExtItem.getShareVideoFilePath()
        // Both a non-null stored path and an existing file are required. If the stored file was
        // deleted, initData has already set mTempVideoPath to that same path, so the merge
        // recreates it there.
        if (existsPath != null && File(existsPath).exists()) {
            mTempVideoPath = existsPath
            mMergeSuccess = true
            mBinding.timeTxt.setText(TimeUtils.formatMillisDuration(mFileExtItem.audioLength))
            val file = File(mTempVideoPath)
            mBinding.sizeTxt.setText(file.getFormatFilesSize())
            return
        }

        AppLogger.debug(TAG, "runMergeVideo 路线2")
        // This is reset before merging so that if the screen closes mid-merge, onDestroy deletes
        // the partial output.
        mMergeSuccess = false
        val videoModel = AudioMergeVideoModel(this, this)
        videoModel.startMerge(
            mFileExtItem.filePath,
            mFileExtItem.audioLength, mTempVideoPath
        )
    }

    /**
     * Shared guard for play and every share action: it returns null after showing a toast when the
     * video file is missing.
     */
    private fun getTempVideoFile(): File? {
        val file = File(mTempVideoPath)
        if (!file.exists()) {
            CustomToast.showThrottledText(this, getString(R.string.merge_video_not_exist))
            return null
        }
        return file
    }

    /**
     * Tracking calls run after the action, so they are logged even when the action returned early.
     */
    private fun initClickListener() {
        mBinding.playLayout.setOnClickListener(
            View.OnClickListener {
                openVideoIfExists()
            })
        mBinding.btnShareWx.setOnClickListener {
            shareToWechat()
            trackEventClick("生成视频分享", "微信")
        }
        mBinding.btnShareQq.setOnClickListener {
            shareToQq()
            trackEventClick("生成视频分享", "QQ")
        }
        mBinding.btnShareSave.setOnClickListener {
            saveToAlbum()
            trackEventClick("生成视频分享", "保存本地")
        }
        mBinding.btnShareMore.setOnClickListener(
            View.OnClickListener {
                shareMore()
            })
    }

    private fun shareMore() {
        val videoFile = getTempVideoFile() ?: return
        trackHdEventButtonClick(
            this,
            R.string.statistic_create_video_share,
            R.string.statistic_more_share_way,
            R.string.more
        )
        ShareUtils.shareVideoFile(this, videoFile, getString(R.string.export_to))
    }

    /**
     * After the scan completes, a legacy scan broadcast is sent with the URI returned by the
     * scanner; that URI is nullable and is passed on as received.
     */
    private fun saveToLocal() {
        MediaScannerConnection.scanFile(
            this,
            arrayOf(mTempVideoPath),
            null,
            object : MediaScannerConnection.OnScanCompletedListener {
                override fun onScanCompleted(path: String?, uri: Uri?) {
                    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    mediaScanIntent.data = uri
                    mediaScanIntent.putExtra("mime_type", "video/mp4")
                    sendBroadcast(mediaScanIntent)
                }
            })
    }

    private fun openVideoIfExists() {
        val file = getTempVideoFile() ?: return
        openVideo()
    }

    /**
     * Called from the limit dialog. It only launches WeChat or QQ, or shows a not-installed toast,
     * and does not send the file; other types are ignored.
     */
    override fun onShareTypeSelected(type: ShareHelper.ShareType) {
        when (type) {
            ShareHelper.ShareType.WECHAT -> {
                if (AppLauncher.isWeChatInstalled(this)) {
                    AppLauncher.openWeChat(this)
                } else {
                    CustomToast.showLongRes(this, R.string.we_chat_not_install)
                }

            }

            ShareHelper.ShareType.QQ -> {
                if (AppLauncher.isQQInstalled(this)) {
                    AppLauncher.openQQ(this)
                } else {
                    CustomToast.showLongRes(this, com.fenvavan.R.string.qq_is_not_install)
                }
            }

            else -> {}
        }
    }

    /**
     * A denied permission closes the screen, so no merge is attempted without the permissions in
     * recordPermissionsList.
     */
    override fun onGranted(success: Boolean) {
        if (success) {
            runMergeVideo()
        } else {
            CustomToast.showLongRes(this, R.string.need_this_permission)
            finish()
        }
    }

    /**
     * The item from the intent extra is replaced by queryNewest's result, so a video path stored
     * after the intent was built is still seen. After finish(), onCreate still runs initView,
     * initRequest and initClickListener; the empty-path check in initRequest keeps a merge from
     * starting.
     */
    override fun initData() {
        mFileExtItem = intent.getSerializableExtra("key.data") as FileExtItem
        mFileExtItem = mFileExtItem.queryNewest()
        AudioFileRefresher.refreshAudioFileInfo(mFileExtItem)
        if (mFileExtItem.filePath.isEmpty()) {
            CustomToast.showLongRes(this, R.string.error_file_invalid)
            finish()
            return
        }

        //复用路线：之前生成过视频，则使用生成的
        //生成路线：生成路线1：录音文件无视频，则生成
        val sharePath = mFileExtItem.getShareVideoFilePath()
        // A stored path is kept even if its file is gone; runMergeVideo then merges to that same
        // path.
        if (sharePath.isNullOrEmpty()) {
            mTempVideoPath = generateVideoPath(File(mFileExtItem.filePath))
        } else {
            mTempVideoPath = sharePath
        }
    }

    override fun initRequest() {
        super.initRequest()
        // 在运行时请求权限
        if (mFileExtItem.filePath.isNotEmpty() && mFileExtItem.audioLength > 0) {
            PermissionManager.getInstance().requestWithCallback(
                this,
                this,
                LbPermissionCheckModel.recordPermissionsList
            )
        } else {
            CustomToast.showThrottledText(
                this@LbVideoShareActivity,
                getString(R.string.toast_audio_is_empty)
            )
        }
    }

    override fun initView() {
        mBinding.titleBar.etTitleBarText.setText(getString(R.string.video_share__page_title))
        // When isDomesticBuild returns true, the WeChat and QQ buttons are hidden, leaving only
        // save and "more" sharing.
        if (ChannelHelper.isDomesticBuild()) {
            mBinding.btnShareWx.visibility = View.GONE
            mBinding.btnShareQq.visibility = View.GONE
        }
        mBinding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEventView("生成视频分享")
        WindowUtils.keepScreenOn(window)
        // The binding must be inflated before initView and initClickListener use it; initData must
        // run before initRequest, which reads mFileExtItem.
        mBinding = ActivityVideoShareBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initData()
        initView()
        initRequest()
        initClickListener()
    }

    /**
     * Unless a merge finished in this session or a stored video was reused, the file at mTempVideoPath is removed, so partial
     * output from a cancelled or failed merge is not left behind.
     */
    override fun onDestroy() {
        if (!mMergeSuccess) {
            deleteExistingFile(File(mTempVideoPath))
        }
        super.onDestroy()
    }

    /**
     * Closing the screen here leaves mMergeSuccess false, so onDestroy deletes whatever the
     * cancelled merge wrote.
     */
    override fun onMergeVideoVideoCancel() {
        finish()
    }

    /**
     * Only a toast is shown; the screen stays open, and the failed output is removed later in
     * onDestroy.
     */
    override fun onMergeVideoVideoError(des: String) {
        CustomToast.showThrottledText(this@LbVideoShareActivity, des)
    }

    /**
     * Storing the path on the record lets the next visit take runMergeVideo's reuse route instead
     * of merging again.
     */
    override fun onMergeVideoVideoSuccess(outPath: String) {
        mMergeSuccess = true
        mTempVideoPath = outPath
        mBinding.timeTxt.setText(TimeUtils.formatMillisDuration(mFileExtItem.audioLength))
        mBinding.sizeTxt.setText(File(mTempVideoPath).getFormatFilesSize())
        //保存到本地录音视频路径
        mFileExtItem.setShareVideoFilePath(mTempVideoPath).update()
        saveToLocal()
    }

    companion object {
        private const val TAG = "VideoShareActivity"
    }

    fun onBackClick() {
        onBackPressed()
    }
}
