/*
 * Extension functions on Context and Activity turn click events into tracking calls or into calls
 * to gotoPayLocalActivity and gotoBuyActivityByResId. Tracking calls take R.string ids and go to
 * trackHdEventButtonClick, trackHdEventTabButtonClickId or trackTask. The pay calls take a label
 * made from StatisticTracker.getResultPageTitle, or from a cashier name, joined to a fixed Chinese
 * suffix. getRecognizeLanguageNameRes turns an EnRecognizeLanguage into a resource id, and
 * trackAudioDetailLanguageSelect feeds that id into the tab click event. No state is kept between
 * calls, so the functions can be called in any order. The ClickStatistics object exposes four of
 * them as @JvmStatic functions with nullable receivers.
 */
package com.obrodex.audiototext.language

import android.app.Activity
import android.content.Context
import com.obrodex.audiototext.config.gotoBuyActivityByResId
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage
import com.obrodex.audiototext.data.enums.EnSubItemSourceType
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackHdEventTabButtonClickId
import com.obrodex.audiototext.function.shence.trackTask
import com.lordatia.audiototext.R

/**
 * statistic_translate_guide is passed as both of the first two ids, and the caller's hdName
 * resource id goes in the third slot.
 */
fun Context.trackOnConvertClick(
    hdName: Int
) {
    trackHdEventButtonClick(this,R.string.statistic_translate_guide,R.string.statistic_translate_guide,hdName)
}

/**
 * 转文字 VIP入口点击事件
 */
fun Activity.trackToTextVipClick(
    mEnTranslateType: String,
    enSubItemSourceType: EnSubItemSourceType,
    funcToolsName: String
) {
    // The label is the result page title with "-VIP转文字" appended, so the title is what tells one
    // translate type or tool from another.
    gotoPayLocalActivity(this,StatisticTracker.getResultPageTitle(mEnTranslateType, funcToolsName) + "-VIP转文字")
}

/**
 * The label is hdCashierName plus "-导出txt". With the default argument this gives "分享-导出txt".
 */
fun Activity.trackShareTxtVipClick(mEnTranslateType: String,enSubItemSourceType: EnSubItemSourceType, hdCashierName: String = "分享") {
    gotoPayLocalActivity(this,hdCashierName+"-导出txt")
}

/**
 * There are three cases. An import of type "VIDEO_TO_TEXT" records nothing. Any other import
 * records statistic_import_audio_recognize. A non-import records statistic_detail_to_text whatever
 * the type is.
 */
fun Context.trackToTextClick(isImport: Boolean, mEnTranslateType: String) {
    if (isImport) {
        if (mEnTranslateType != "VIDEO_TO_TEXT") {
            trackTask(this, R.string.statistic_import_audio_recognize)
        }
    } else {
        trackTask(this, R.string.statistic_detail_to_text)
    }
}


/**
 * Each listed enum value gets its own statistic_lan_ resource. Any value not listed falls to the
 * else branch and is reported as statistic_lan_zh, the same as ZH.
 */
fun Context.getRecognizeLanguageNameRes(language: EnRecognizeLanguage): Int {
    return when (language) {
        EnRecognizeLanguage.ZH -> R.string.statistic_lan_zh
        EnRecognizeLanguage.EN -> R.string.statistic_lan_en
        EnRecognizeLanguage.JP -> R.string.statistic_lan_jp
        EnRecognizeLanguage.ES -> R.string.statistic_lan_es
        EnRecognizeLanguage.ARA -> R.string.statistic_lan_ara
        EnRecognizeLanguage.KA -> R.string.statistic_lan_ka

        EnRecognizeLanguage.KOR -> R.string.statistic_lan_kor
        EnRecognizeLanguage.RU -> R.string.statistic_lan_ru
        EnRecognizeLanguage.FRA -> R.string.statistic_lan_fra
        EnRecognizeLanguage.VIE -> R.string.statistic_lan_vie
        EnRecognizeLanguage.FIL -> R.string.statistic_lan_fil
        EnRecognizeLanguage.ID -> R.string.statistic_lan_id

        EnRecognizeLanguage.HI -> R.string.statistic_lan_hi
        EnRecognizeLanguage.YUE -> R.string.statistic_lan_yue
        EnRecognizeLanguage.SCH -> R.string.statistic_lan_sch
        EnRecognizeLanguage.HBFY -> R.string.statistic_lan_hbfy
        EnRecognizeLanguage.MNH -> R.string.statistic_lan_mnh
        EnRecognizeLanguage.SHH -> R.string.statistic_lan_shh

        EnRecognizeLanguage.SXFY -> R.string.statistic_lan_sxfy
        EnRecognizeLanguage.HNFY -> R.string.statistic_lan_hnfy
        EnRecognizeLanguage.SXH -> R.string.statistic_lan_sxh
        EnRecognizeLanguage.DBFY -> R.string.statistic_lan_dbfy
        EnRecognizeLanguage.TJFY -> R.string.statistic_lan_tjfy
        EnRecognizeLanguage.GSFY -> R.string.statistic_lan_gsfy
        EnRecognizeLanguage.GZFY -> R.string.statistic_lan_gzfy
        EnRecognizeLanguage.YNFY -> R.string.statistic_lan_ynfy
        EnRecognizeLanguage.JXFY -> R.string.statistic_lan_jxfy
        EnRecognizeLanguage.GXFY -> R.string.statistic_lan_gxfy
        EnRecognizeLanguage.NXFY -> R.string.statistic_lan_nxfy

        EnRecognizeLanguage.HNH -> R.string.statistic_lan_hnh
        EnRecognizeLanguage.SDFY -> R.string.statistic_lan_sdfy
        EnRecognizeLanguage.SZFY -> R.string.statistic_lan_szfy
        EnRecognizeLanguage.ZJFY -> R.string.statistic_lan_zjfy
        EnRecognizeLanguage.WWEY -> R.string.statistic_lan_wwey
        else -> R.string.statistic_lan_zh
    }
}

/**
 * 导出Srt VIP入口点击事件
 */
fun Activity.trackShareSrtVipClick(
    mEnTranslateType: String,
    enSubItemSourceType: EnSubItemSourceType,
    hdCashierName: String
) {
    // The label is hdCashierName plus "-导出字幕". Unlike the txt variant, this parameter has no
    // default, so callers must always supply it.
    gotoPayLocalActivity(this,hdCashierName+"-导出字幕")
}

/**
 * The category number selects a category resource. Every value other than 0 or 1, negative numbers
 * included, counts as a foreign language.
 */
fun Context.trackAudioDetailLanguageSelect(
    languageCategory: Int,
    language: EnRecognizeLanguage
) {
    // 0: common languages, 1: Chinese languages, otherwise foreign languages
    val categoryNameRes = when (languageCategory) {
        0 -> R.string.statistic_category_common_language
        1 -> R.string.statistic_category_chinese_language
        else -> R.string.statistic_category_foreign_language
    }

    // Argument order is page (file detail), action (select language), language name id and then
    // category id. The language id comes from getRecognizeLanguageNameRes, so unlisted languages
    // are reported as Chinese here too.
    trackHdEventTabButtonClickId(this,R.string.statistic_file_detail,R.string.statistic_select_language,getRecognizeLanguageNameRes(
        language
    ),categoryNameRes)
}

/**
 * Only ZH, EN, JP, YUE, SCH and ES produce an event, each with statistic_file_detail in both of
 * the first two slots. Every other language does nothing.
 */
fun Context.trackRecognizeLanguageSelect(toLanguage: EnRecognizeLanguage) {
    when (toLanguage) {
        EnRecognizeLanguage.ZH -> trackHdEventButtonClick(this,R.string.statistic_file_detail,R.string.statistic_file_detail,R.string.statistic_zh_recognize)
        EnRecognizeLanguage.EN -> trackHdEventButtonClick(this,R.string.statistic_file_detail,R.string.statistic_file_detail,R.string.statistic_en_recognize)
        EnRecognizeLanguage.JP -> trackHdEventButtonClick(this,R.string.statistic_file_detail,R.string.statistic_file_detail,R.string.statistic_jp_recognize)
        EnRecognizeLanguage.YUE -> trackHdEventButtonClick(this,R.string.statistic_file_detail,R.string.statistic_file_detail,R.string.statistic_yue_recognize)
        EnRecognizeLanguage.SCH -> trackHdEventButtonClick(this,R.string.statistic_file_detail,R.string.statistic_file_detail,R.string.statistic_sichuan_recognize)
        EnRecognizeLanguage.ES -> trackHdEventButtonClick(this,R.string.statistic_file_detail,R.string.statistic_file_detail,R.string.statistic_spanish_recognize)
        else -> {}
    }
}

fun Activity.trackSharePrivacyLinkVipClick(mEnTranslateType: String,enSubItemSourceType: EnSubItemSourceType) {
    // The label is the fixed resource statistic_to_text and does not depend on the arguments.
    gotoBuyActivityByResId(this,R.string.statistic_to_text)
}


/**
 * 转中文/转英文 VIP入口点击事件
 */
fun Activity.trackTranslateVipClick(
    toLanguage: EnRecognizeLanguage,
    mEnTranslateType: String,
    enSubItemSourceType: EnSubItemSourceType,
    funcToolsName: String
) {
    // Only ZH selects the Chinese label. Every other target language, JP or ES for example, is
    // reported under translate_to_english.
    var languageName = if (EnRecognizeLanguage.ZH == toLanguage) {
        R.string.statistic_translate_to_chinese
    } else {
        R.string.translate_to_english
    }

    // getString turns the chosen resource id into text, so the label reads as the result page
    // title, "-", then the resolved language text.
    gotoPayLocalActivity(this,StatisticTracker.getResultPageTitle(mEnTranslateType, funcToolsName)+"-"+getString(languageName))
}

/**
 * 复制 VIP入口点击事件
 */
fun Activity.trackCopyClick(
    mEnTranslateType: String,
    funcToolsName: String
) {
    // The label is the result page title with "-复制" appended.
    gotoPayLocalActivity(this,StatisticTracker.getResultPageTitle(mEnTranslateType, funcToolsName)+"-复制")
}

/** The callers' static form: ClickStatistics.trackX(context, ...). */
object ClickStatistics {
    /**
     * Each wrapper uses a safe call, so a null context or activity makes the call a silent no-op
     * instead of a crash.
     */
    @JvmStatic
    fun trackAudioDetailLanguageSelect(context: Context?, languageCategory: Int, language: EnRecognizeLanguage) {
        context?.trackAudioDetailLanguageSelect(languageCategory, language)
    }

    @JvmStatic
    fun trackRecognizeLanguageSelect(context: Context?, toLanguage: EnRecognizeLanguage) {
        context?.trackRecognizeLanguageSelect(toLanguage)
    }

    @JvmStatic
    fun trackSharePrivacyLinkVipClick(activity: Activity?, mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType) {
        activity?.trackSharePrivacyLinkVipClick(mEnTranslateType, enSubItemSourceType)
    }

    /** The txt export with the default cashier name ("分享"). */
    @JvmStatic
    fun trackShareTxtDefaultClick(activity: Activity?, mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType) {
        activity?.trackShareTxtVipClick(mEnTranslateType, enSubItemSourceType)
    }
}
