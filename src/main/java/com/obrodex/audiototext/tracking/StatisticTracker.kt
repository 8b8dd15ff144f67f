/*
 * Reports button clicks and task events by passing string resource ids to trackHdEventButtonClick
 * and trackTask. The page resource comes from getLibraryOrMainTitleRes, which chooses between
 * library and main. Lookup functions turn share types, integer source codes and type-name strings
 * into titles, resources or buy source pages. openShareMenu and openTranslateShare turn their
 * input into a title resource and hand it to gotoBuyActivityByResId. The StatisticTracker object
 * gives Java callers static wrappers, and every one that takes a Context or Activity does nothing
 * when it is null.
 */
package com.obrodex.audiototext.tracking

import android.app.Activity
import android.content.Context
import com.obrodex.audiototext.config.gotoBuyActivityByResId
import com.obrodex.audiototext.data.enums.EnBuySourcePage
import com.obrodex.audiototext.data.enums.EnSubItemSourceType
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.lordatia.audiototext.R

/** The audio detail screen (LbAudioReviewActivity) reports its file operations here. */
fun Activity.trackFileOperate(operateRes: Int) {
    // The page is always statistic_file_detail and the element is always statistic_file_operate;
    // only the operate resource varies.
    trackHdEventButtonClick(
        this, R.string.statistic_file_detail, R.string.statistic_file_operate, operateRes
    )
}


fun openShareMenu(
    activity: Activity?,
    type: EnShareMenuType,
    mEnTranslateType: String,
    enSubItemSourceType: EnSubItemSourceType,
    sourcePage: EnBuySourcePage
) {
    // A null activity returns before any lookup, so no screen is opened.
    if (activity == null) {
        return
    }
    // The share type's statistic resource becomes the title passed on. Example: ShareWeChat gives
    // statistic_share_to_wechat.
    val titleRes = getShareMenuStringRes(type)
    gotoBuyActivityByResId(activity, titleRes)
}

fun Context.trackAudioDetailShareClick(
    operateRes: Int
) {
    // The page is fixed to file detail and the element to statistic_file_share.
    trackHdEventButtonClick(
        this, R.string.statistic_file_detail, R.string.statistic_file_share, operateRes
    )
}


fun Context.trackFileFragmentButtonClick(
    isLibrary: Boolean, elementTitleRes: Int, operateRes: Int
) {
    // true gives statistic_library_title and false gives statistic_main_fragment.
    val pageRes = getLibraryOrMainTitleRes(isLibrary)
    trackHdEventButtonClick(
        this, pageRes, elementTitleRes, operateRes
    )
}

/**
 * 埋点：分享相关点击操作
 */
fun Context.trackMainActivityShareOperate(
    isLibrary: Boolean
) {
    val pageRes = getLibraryOrMainTitleRes(isLibrary)
    // statistic_share serves as both the element and the operate resource.
    trackHdEventButtonClick(
        this, pageRes, R.string.statistic_share, R.string.statistic_share
    )
}

fun getResultPageTitle(mEnTranslateType: String, funcToolsName: String): String {
    // Matching is on the exact, case-sensitive type name. Unknown names get the same title as
    // "ADD_FILE". Only "RECORD_AND_TRANSLATING" uses funcToolsName, which becomes the prefix of
    // its title.
    return when (mEnTranslateType) {
        "TEXT_TO_VOICE" -> "文字转语音结果页"
        "AUDIO_MERGE" -> "音频合并结果页"
        "ADD_FILE" -> "导入外部音频结果页"
        "VIDEO_TO_AUDIO" -> "视频转语音提取视频结果页"
        "AUDIO_SPLIT" -> "音频分割结果页"
        "AUDIO_CUT" -> "音频裁剪结果页"
        "RECORDER" -> "录音机"
        "RECORDER_PROMPT" -> "录音提词结果页"
        "VIDEO_TO_TEXT" -> "视频转文字结果页"
        "IMAGE_TO_AUDIO" -> "图片转语音结果页"
        "IMAGE_TO_TEXT" -> "图片转文字结果页"
        "RECORD_AND_TRANSLATING" -> "${funcToolsName}转写结果页"
        "AUDIO_CONVERSION" -> "转格式结果详情页"
        else -> "导入外部音频结果页"
    }
}

/**
 * 获取分享菜单类型对应的统计字符串资源ID
 */
fun getShareMenuStringRes(type: EnShareMenuType): Int {
    // The when has no else, so the compiler requires every EnShareMenuType constant to be listed
    // here. A new constant must be mapped before this compiles.
    return when (type) {
        EnShareMenuType.ShareWeChat -> R.string.statistic_share_to_wechat
        EnShareMenuType.ShareQQ -> R.string.statistic_share_to_qq
        EnShareMenuType.ShareFriends -> R.string.statistic_share_to_friends
        EnShareMenuType.ShareMore -> R.string.statistic_share_to_more
        EnShareMenuType.ShareAudioFile -> R.string.statistic_share_file
        EnShareMenuType.ShareWord -> R.string.statistic_export_word
        EnShareMenuType.SharePdf -> R.string.statistic_export_pdf
        EnShareMenuType.ShareRecognizeText -> R.string.statistic_export_txt
        EnShareMenuType.ShareVideo -> R.string.statistic_create_video_share
        EnShareMenuType.SharePrivateLink -> R.string.statistic_private_link
        EnShareMenuType.ShareLink -> R.string.statistic_link
        EnShareMenuType.ShareSrt -> R.string.statistic_import_subtitle
    }
}


fun Context.trackFileFragmentButtonClick(
    isLibrary: Boolean, operateRes: Int
) {
    // Resolves to the three-argument overload above, with statistic_empty as the element title.
    trackFileFragmentButtonClick(
        isLibrary, R.string.statistic_empty, operateRes
    )
}

fun openTranslateShare(
    activity: Activity?,
    buySourcePage: Int,
    mEnTranslateType: String,
    enSubItemSourceType: EnSubItemSourceType
) {
    // Same null guard as openShareMenu: nothing opens without an activity.
    if (activity == null) {
        return
    }
    // Only codes 1, 2 and 4 have their own resource. Any other code, 3 for example, falls back to
    // statistic_to_text.
    val titleRes = getVipLimitTitleRes(buySourcePage)
    gotoBuyActivityByResId(activity, titleRes)
}

fun Context.trackFileOperate(
    isLibrary: Boolean, operateRes: Int
) {
    // Same page choice as the other library/main trackers, with the element fixed to
    // statistic_file_operate.
    val pageRes = getLibraryOrMainTitleRes(isLibrary)
    trackHdEventButtonClick(
        this, pageRes, R.string.statistic_file_operate, operateRes
    )
}

/**
 * 根据类型获取统计字符串资源ID
 */
fun getVipLimitTitleRes(buySourcePage: Int): Int {
    return when (buySourcePage) {
        1 -> R.string.statistic_to_text
        2 -> R.string.statistic_to_cloud_save
        4 -> R.string.statistic_share_private_link
        else -> R.string.statistic_to_text
    }
}

/**
 * 埋点：VIP限制弹窗取消按钮
 */
fun Activity.onVipLimitDialogCancelBtn(buySourcePage: Int) {
    // A when statement with no else: codes other than 1, 2 and 4 record nothing.
    // getVipLimitTitleRes, by contrast, falls back to a default.
    when (buySourcePage) {
        1 -> trackTask(this, R.string.statistic_files_to_text_cancel)
        2 -> trackTask(this, R.string.statistic_files_cloud_save_cancel)
        4 -> trackTask(this, R.string.statistic_files_share_private_link_cancel)
    }
}

/**
 * 根据文件类型获取购买来源页面
 */
fun getBuySourcePage(fileType: String): EnBuySourcePage {
    // Any other string, such as "IMAGE_TO_TEXT", gives RECORD_AND_TRANSLATING.
    return when (fileType) {
        "ADD_FILE" -> EnBuySourcePage.IMPORT_AUDIO
        "VIDEO_TO_TEXT" -> EnBuySourcePage.VIDEO_TO_TEXT
        else -> EnBuySourcePage.RECORD_AND_TRANSLATING
    }
}

fun getLibraryOrMainTitleRes(isLibrary: Boolean): Int {
    return if (isLibrary) R.string.statistic_library_title else R.string.statistic_main_fragment
}

fun Context.trackHdEventButtonClick(
    isLibrary: Boolean, elementTitleRes: Int, operateRes: Int
) {
    val pageRes = getLibraryOrMainTitleRes(isLibrary)
    // This four-argument call resolves to the imported trackHdEventButtonClick, not back to this
    // function. The event is the same as trackFileFragmentButtonClick with three arguments.
    trackHdEventButtonClick(
        this, pageRes, elementTitleRes, operateRes
    )
}


fun Activity.onVipLimitDialogOkBtn(
    buySourcePage: Int
) {
    // Uses the same codes as onVipLimitDialogCancelBtn; any other code records nothing.
    when (buySourcePage) {
        1 -> trackTask(this, R.string.statistic_files_to_text_ok)
        2 -> trackTask(this, R.string.statistic_files_cloud_save_ok)
        4 -> trackTask(this, R.string.statistic_files_share_private_link_ok)
    }
}

/**
 * The callers' static form of the trackers above (StatisticTracker.trackX(context, ...)).
 */
object StatisticTracker {
    @JvmStatic
    fun trackFileOperate(activity: Context?, isLibrary: Boolean, selectContentId: Int) {
        // A null context skips the event entirely.
        activity?.trackFileOperate(isLibrary, selectContentId)
    }

    @JvmStatic
    fun trackFileFragmentButtonClick(context: Context?, isLibrary: Boolean, elementTitleRes: Int, operateRes: Int) {
        context?.trackFileFragmentButtonClick(isLibrary, elementTitleRes, operateRes)
    }

    /** A click with no element of its own: reported with statistic_empty as the element title. */
    @JvmStatic
    fun trackFileFragmentEmptyClick(context: Context?, isLibrary: Boolean, operateRes: Int) {
        context?.trackFileFragmentButtonClick(isLibrary, operateRes)
    }

    @JvmStatic
    fun trackLibraryButtonClick(context: Context?, isLibrary: Boolean, elementTitleRes: Int, operateRes: Int) {
        // Records the same event as trackFileFragmentButtonClick with the same arguments.
        context?.trackHdEventButtonClick(isLibrary, elementTitleRes, operateRes)
    }

    @JvmStatic
    fun trackAudioDetailShareClick(context: Context?, operateRes: Int) {
        context?.trackAudioDetailShareClick(operateRes)
    }

    @JvmStatic
    fun trackMainActivityShareOperate(activity: Context?, isLibrary: Boolean) {
        activity?.trackMainActivityShareOperate(isLibrary)
    }

    @JvmStatic
    fun openShareMenu(
        activity: Activity?, type: EnShareMenuType, mEnTranslateType: String,
        enSubItemSourceType: EnSubItemSourceType, sourcePage: EnBuySourcePage
    ) = com.obrodex.audiototext.tracking.openShareMenu(activity, type, mEnTranslateType, enSubItemSourceType, sourcePage)

    /** The share menu's button click on the library or main page. */
    @JvmStatic
    fun openShareMenu(context: Context?, isLibrary: Boolean, elementTitleRes: Int, operateRes: Int) {
        // This overload only records a click and opens no screen, unlike the Activity overload
        // above it.
        context?.trackFileFragmentButtonClick(isLibrary, elementTitleRes, operateRes)
    }

    /**
     * Forwards to openShareMenu, with fileType passed in the mEnTranslateType position.
     */
    @JvmStatic
    fun startBuyActivity(
        activity: Activity?, type: EnShareMenuType, fileType: String,
        enSubItemSourceType: EnSubItemSourceType, sourcePage: EnBuySourcePage
    ) = com.obrodex.audiototext.tracking.openShareMenu(activity, type, fileType, enSubItemSourceType, sourcePage)

    @JvmStatic
    fun openTranslateShare(activity: Activity?, buySourcePage: Int, mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType) =
        com.obrodex.audiototext.tracking.openTranslateShare(activity, buySourcePage, mEnTranslateType, enSubItemSourceType)

    @JvmStatic
    fun trackVipLimitDialogOk(activity: Activity?, buySourcePage: Int) {
        activity?.onVipLimitDialogOkBtn(buySourcePage)
    }

    @JvmStatic
    fun trackVipLimitDialogCancel(activity: Activity?, buySourcePage: Int) {
        activity?.onVipLimitDialogCancelBtn(buySourcePage)
    }

    /**
     * Returns the same result as getBuySourcePage for every input.
     */
    @JvmStatic
    fun getFileTypeTag(fileType: String): EnBuySourcePage = com.obrodex.audiototext.tracking.getBuySourcePage(fileType)

    @JvmStatic
    fun getBuySourcePage(fileType: String): EnBuySourcePage = com.obrodex.audiototext.tracking.getBuySourcePage(fileType)

    @JvmStatic
    fun getLibraryOrMainTitleRes(isLibrary: Boolean): Int = com.obrodex.audiototext.tracking.getLibraryOrMainTitleRes(isLibrary)

    @JvmStatic
    fun getResultPageTitle(mEnTranslateType: String, funcToolsName: String): String =
        com.obrodex.audiototext.tracking.getResultPageTitle(mEnTranslateType, funcToolsName)
}
