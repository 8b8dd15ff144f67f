/*
 * ShareHelper shares a FileExtItem as a web link to a WeChat friend, WeChat moments, QQ or the
 * system share sheet. share() first checks login, then saves the activity, item and type in
 * fields. It then reuses a stored public share tag and URL, uploads the raw file through
 * ShareUploadManager, or asks ShareFileRepo to share by the recognize tag. Upload progress, errors
 * and results come back on three subjects subscribed once in init. Their handlers read the fields
 * saved by the latest share() call, so the fields must be set before an upload starts.
 * dispatchShare is the single exit that hides the progress dialog and picks the target.
 */
package com.obrodex.audiototext.ui.main.util

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.tracking.getBuySourcePage
import com.obrodex.audiototext.tracking.openShareMenu
import com.obrodex.audiototext.data.enums.EnSubItemSourceType
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.getPublicShareTag
import com.obrodex.audiototext.db.utils.ext.getPublicShareUrl
import com.obrodex.audiototext.db.utils.ext.getRecognizeFileTag
import com.obrodex.audiototext.db.utils.ext.setPublicShareTag
import com.obrodex.audiototext.db.utils.ext.setPublicShareUrl
import com.obrodex.audiototext.network.beans.share.ShareBlockUploaderResult
import com.obrodex.audiototext.network.beans.share.ShareUploadedFileBean
import com.obrodex.audiototext.Fb3v.N3yu.scene.WeChatScene
import com.obrodex.audiototext.Fb3v.N3yu.share.H5ShareHelper
import com.obrodex.audiototext.Fb3v.N3yu.share.QqShareHelper as QQShareHelper
import com.obrodex.audiototext.Fb3v.N3yu.share.ShareFileRepo
import com.obrodex.audiototext.Fb3v.N3yu.share.ShareUploadManager
import com.obrodex.audiototext.Fb3v.N3yu.share.WeChatShareHelper
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogB
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.tencent.mm.opensdk.openapi.IWXAPI
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File

class ShareHelper {
    /**
     * Log tag used for every AppLogger call in this class.
     */
    private val tag = "ShareFunctionModel"

    /**
     * 分享类型
     */
    enum class ShareType {
        WECHAT, FRIENDS, QQ, SYSTEM
    }

    /**
     * Type from the latest share() call, read later by the upload result handler after share() has
     * returned.
     */
    private var shareType = ShareType.WECHAT

    /**
     * 文件分享上传器
     */
    private val shareUploader = ShareUploadManager()
    /**
     * Used only for items that already have a recognize tag but no public share tag and URL.
     */
    private val shareRepository = ShareFileRepo()
    /**
     * Holds the pending repository request; both of its callbacks dispose it when they finish.
     */
    private var uploadDisposable: Disposable? = null

    /**
     * These three subscriptions are made once in init and kept for the helper's lifetime.
     */
    private var stateDisposable: Disposable? = null
    private var errorDisposable: Disposable? = null
    private var resultDisposable: Disposable? = null

    /**
     * Created on first use in showProgress and then reused.
     */
    private var progressDialog: LbProgressDialogB? = null
    /**
     * Set by share() and read by the subject callbacks, which have no other way to reach the
     * caller's activity or item.
     */
    private var activity: Activity? = null
    private var shareItem: FileExtItem? = null


    /**
     * Subscribing here means the upload subjects have handlers before share() can start any
     * upload.
     */
    init {
        subscribeToShareEvents()
    }

    /**
     * The dialog is built with the context of the first call only, and later calls reuse it. The
     * progress bar is hidden, so only the message text shows.
     */
    private fun showProgress(context: Context?, @StringRes message: Int) {
        if (progressDialog == null) {
            progressDialog = LbProgressDialogB(context)
        }
        progressDialog?.setProgressVisible(false)
        progressDialog?.setContent(message)
        progressDialog?.show()
    }

    /**
     * Does nothing if showProgress has not created the dialog yet.
     */
    private fun updateProgress(@StringRes message: Int) {
        progressDialog?.setContent(message)
    }

    private fun hideShareProgress() {
        DialogHelper.dismissDialogSafely(progressDialog)
    }

    /**
     * Only CREATE_TASK creates and shows the dialog. UPLOADING and REQUEST_RESULT only change its
     * text, and any other step is ignored.
     */
    private fun subscribeToShareEvents() {
        // 监听分享状态变化
        stateDisposable = shareUploader.stepSubject.subscribe { step: ShareUploadManager.UploadStep? ->
            when (step) {
                ShareUploadManager.UploadStep.CREATE_TASK -> {
                    showProgress(activity, R.string.create_share_task)
                }

                ShareUploadManager.UploadStep.UPLOADING -> {
                    updateProgress(R.string.file_uploading)
                }

                ShareUploadManager.UploadStep.REQUEST_RESULT -> {
                    updateProgress(R.string.get_share_result)
                }

                else -> {}
            }
        }
        // 订阅分享错误事件
        errorDisposable = shareUploader.errorSubject.subscribe { e: Throwable ->
            // 文件分享失败
            AppLogger.logError(tag, "onShareUploaderError " + e.message)
            // The dialog is dismissed before the error message is shown to the user.
            hideShareProgress()
            CustomToast.showThrottledText(activity, e.message)
        }
        // 订阅分享成功事件
        // 上传成功，分享
        resultDisposable = shareUploader.resultSubject.subscribe(
            Consumer { result: ShareBlockUploaderResult? ->
                AppLogger.logInfo(tag, "onShareUploaderComplete ")
                hideShareProgress()
                // If no item was stored, the result is dropped once the dialog is hidden.
                val item = shareItem ?: return@Consumer
                item.setPublicShareTag(result!!.sharetag)
                item.setPublicShareUrl(result.shareurl)
                // Storing the tag and URL in the database sends the next share of this item down
                // the direct path with no upload.
                FileExtItemDbUtil.update(item)
                //构造分享路径
                val shareUrl =
                    H5ShareHelper().buildShareUrl(item, result.sharetag, result.shareurl)
                //执行分享
                activity?.let { dispatchShare(it, item, shareUrl, shareType) }
            },
            Consumer { throwable: Throwable? ->
                AppLogger.logError(tag, "onShareUploaderError d " + throwable!!.message)
                // This subscription's own error callback gets the same handling as errorSubject:
                // hide the dialog and show the message.
                hideShareProgress()
                CustomToast.showThrottledText(activity, throwable.message)
            })
    }

    /**
     * 文件分享
     * @param activity              上下文
     * @param enShareMenuType       页面来源
     * @param fileExtItem           FilExtItem
     * @param shareType             分享类型
     * @param mEnTranslateType      分享主页面
     * @param enSubItemSourceType   分享子页面
     */
    fun share(
        activity: Activity, enShareMenuType: EnShareMenuType,
        fileExtItem: FileExtItem, shareType: ShareType, mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType
    ) {
        AppLogger.logInfo(tag, "onShare $shareItem")
        val userInfoItem = UserInfoCache.getInstance()
        // A user who is not logged in gets the share menu, with the buy source page derived from
        // the file type. No fields are changed and nothing is shared.
        if (!userInfoItem.isLoggedIn()) {
            val fileType = fileExtItem.fileType
            openShareMenu(
                activity, enShareMenuType, mEnTranslateType,
                enSubItemSourceType, getBuySourcePage(fileType)
            )
            return
        }
        // These must be stored before startUpload, because the resultSubject handler reads them
        // when the upload completes.
        shareItem = fileExtItem
        this.activity = activity
        this.shareType = shareType
        val publicShareTag = fileExtItem.getPublicShareTag()
        val publicShareUrl = fileExtItem.getPublicShareUrl()
        val recognizeShareTag = fileExtItem.getRecognizeFileTag()
        AppLogger.logInfo(tag, "recognizeShareTag $recognizeShareTag")
        // Four cases. An empty recognize tag with both public values set shares directly; if
        // either is missing, the file is uploaded. A recognize tag with both values set also
        // shares directly; otherwise the repository is asked to share.
        if (recognizeShareTag.isNullOrEmpty()) {
            AppLogger.logInfo(tag, "未上传识别过 ")
            // Both the tag and the URL must be non-empty. If either is null or "", the item counts
            // as never shared.
            if (!publicShareTag.isNullOrEmpty() && !publicShareUrl.isNullOrEmpty()) {
                //已分享过直接打开分享
                AppLogger.logInfo(tag, "已识别过，直接分享 ")
                val shareUrl = H5ShareHelper().buildShareUrl(fileExtItem, publicShareTag, publicShareUrl)
                dispatchShare(activity, fileExtItem, shareUrl, shareType)
            } else {
                //未分享过则先上传
                AppLogger.logInfo(tag, "未上传识别过的文件，先上传再分享 ")
                val file = File(fileExtItem.filePath)
                // The upload runs asynchronously. Progress goes to stepSubject and the outcome to
                // resultSubject or errorSubject, not back to this call.
                shareUploader.startUpload(file)
            }
        } else {
            AppLogger.logInfo(tag, "已上传识别过")
            if (!publicShareTag.isNullOrEmpty() && !publicShareUrl.isNullOrEmpty()) {
                AppLogger.logInfo(tag, "已分享过")
                //已分享过直接打开分享
                val shareUrl = H5ShareHelper().buildShareUrl(fileExtItem, publicShareTag, publicShareUrl)
                dispatchShare(activity, fileExtItem, shareUrl, shareType)
            } else {
                // This branch builds the URL with getShareH5Url from the repository result, not
                // with buildShareUrl.
                AppLogger.logInfo(tag, "未分享过")
                //上传成功后分享
                uploadDisposable = shareRepository.shareFile(fileExtItem, recognizeShareTag)
                    .subscribe({ result: ShareUploadedFileBean? ->
                        //获取分享H5路径
                        val shareUrl = H5ShareHelper().getShareH5Url(fileExtItem, result!!)
                        //分享分享H5
                        dispatchShare(activity, fileExtItem, shareUrl, shareType)
                        // Disposing inside the callback ends the request once the result has been
                        // handled.
                        uploadDisposable?.dispose()
                    }, { throwable: Throwable? ->
                        //提示分享失败
                        hideShareProgress()
                        // On failure the error message is shown and nothing is dispatched.
                        CustomToast.showThrottledText(activity, throwable!!.message)
                        uploadDisposable?.dispose()
                    })
            }
        }
    }

    /**
     * 微信好友分享
     *
     * @param activity  当前activity
     * @param fileExtItem     要分享的文件对象
     * @param shareUrl  分享的H5路径
     */
    private fun shareToWeChatFriend(activity: Activity, fileExtItem: FileExtItem, shareUrl: String) {
        // Sharing waits until the WeChat API is ready after ensureRegistered. The activity's
        // liveness is checked inside that callback, when the API becomes ready.
        WeChatShareHelper(object : WeChatShareHelper.OnApiReadyListener {
            override fun onApiReady(it: IWXAPI) {
                if (!ActivityHelper.isActivityAlive(activity)) {
                    return
                }
                val file = File(fileExtItem.filePath)
                WeChatShareHelper.shareWebpage(
                    activity, shareUrl, file.name,
                    activity.getString(R.string.share_description_1),
                    WeChatScene.WE_CHAT_FRIEND
                )
            }
        }).ensureRegistered(activity)
    }

    /**
     * 微信朋友圈分享
     *
     * @param activity  当前activity
     * @param fileExtItem     要分享的文件对象
     * @param shareUrl  分享的H5路径
     */
    private fun shareToWeChatMoment(activity: Activity, fileExtItem: FileExtItem, shareUrl: String) {
        // Same flow as shareToWeChatFriend, except for the WE_CHAT_MOMENT scene.
        WeChatShareHelper(object : WeChatShareHelper.OnApiReadyListener {
            override fun onApiReady(it: IWXAPI) {
                if (!ActivityHelper.isActivityAlive(activity)) {
                    return
                }
                val file = File(fileExtItem.filePath)
                WeChatShareHelper.shareWebpage(
                    activity, shareUrl, file.name,
                    activity.getString(R.string.share_description_1),
                    WeChatScene.WE_CHAT_MOMENT
                )
            }
        }).ensureRegistered(activity)
    }

    /**
     * QQ分享
     *
     * @param activity  当前activity
     * @param fileExtItem     要分享的文件对象
     * @param shareUrl  分享的H5路径
     */
    private fun shareToQQ(activity: Activity, fileExtItem: FileExtItem, shareUrl: String) {
        // If the activity is no longer alive, nothing is shared.
        if (!ActivityHelper.isActivityAlive(activity)) {
            return
        }
        // Only the file name, without its directory, is used as the share title.
        val file = File(fileExtItem.filePath)
        QQShareHelper().shareWebpage(
            activity, shareUrl, file.name,
            activity.getString(R.string.share_description_1)
        )
    }

    /**
     * 系统分享
     *
     * @param activity  当前activity
     * @param fileExtItem     要分享的文件对象
     * @param shareUrl  分享的H5路径
     */
    private fun shareToSystem(activity: Activity, fileExtItem: FileExtItem, shareUrl: String) {
        if (!ActivityHelper.isActivityAlive(activity)) {
            return
        }
        val file = File(fileExtItem.filePath)
        val systemShareDescription = activity.getString(R.string.system_share_description)
        // The description and URL are joined with no separator, so any spacing must come from the
        // string resource.
        ShareUtils.shareText(activity, file.name, systemShareDescription + shareUrl)
    }


    /**
     * 分享分发
     *
     * @param activity  当前上下文
     * @param fileExtItem     要分享的文件对象
     * @param shareUrl  分享的H5路径
     * @param shareType 分享类型
     */
    private fun dispatchShare(
        activity: Activity, fileExtItem: FileExtItem, shareUrl: String,
        shareType: ShareType
    ) {
        // The dialog is hidden first on every path, including the direct paths in share() that
        // never showed it.
        hideShareProgress()
        when (shareType) {
            // WECHAT sends to a WeChat friend chat, while FRIENDS posts to WeChat moments.
            ShareType.WECHAT -> {
                shareToWeChatFriend(activity, fileExtItem, shareUrl)
            }

            ShareType.FRIENDS -> {
                shareToWeChatMoment(activity, fileExtItem, shareUrl)
            }

            ShareType.QQ -> {
                shareToQQ(activity, fileExtItem, shareUrl)
            }

            ShareType.SYSTEM -> {
                shareToSystem(activity, fileExtItem, shareUrl)
            }

            else -> {
                shareToWeChatFriend(activity, fileExtItem, shareUrl)
            }
        }
    }

}
