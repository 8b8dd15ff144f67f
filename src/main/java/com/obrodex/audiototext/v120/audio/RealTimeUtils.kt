/*
 * Holds fixed lists of language choices for three groups named Ali, Biaobei and Tencent, plus
 * category and recording-mode lists, and turns a stored selection index into the chosen entry.
 * Each list is built once, on first access, by a lazy delegate. It is then shared as a public,
 * mutable ArrayList, so any caller that edits one changes it for every other caller. The
 * aliLanguage, biaobeiLanguage and tencentLanguage getters read an index from AppPreferences on
 * each access and look it up in mAliList, mBiaobeiList or mTecentList. parseAli stands apart from
 * the lists and only turns one JSON text into an AliResultBean.
 */
package com.obrodex.audiototext.v120.audio

import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage
import com.obrodex.audiototext.function.record.ali.AliResultBean
import com.obrodex.audiototext.network.beans.local.AliLanguageBean

object RealTimeUtils{
    /**
     * Fetched on the first getter access, then reused by all three index getters.
     */
    private val profileApp by lazy { AppPreferences.getInstance() }
    /**
     * One Gson instance serves every parseAli call instead of being built per result.
     */
    private val mGson by lazy { Gson() }
    /**
     * Gson fills AliResultBean's fields by reflection from matching JSON names. Malformed JSON
     * makes Gson throw JsonSyntaxException rather than return a partial bean.
     */
    fun parseAli(json: String): AliResultBean {
        return mGson.fromJson(json, AliResultBean::class.java)
    }


    /**
     * Each entry's number equals its position, 0 to 2, so a position and its number can be used
     * interchangeably as long as that order is kept.
     */
    val mLanguageTypeList by lazy {
        arrayListOf(
            LanguageTypeBean("热门语言", 0),
            LanguageTypeBean("中文方言", 1),
            LanguageTypeBean("外语语言", 2)
        )
    }

    /**
     * As with mLanguageTypeList, each entry's number matches its position, 0 and 1.
     */
    val mRecordingModeList by lazy {
        arrayListOf(
            RecordingModeBean("精准录制模式", 0),
            RecordingModeBean("阿里录制模式", 1)
        )
    }

    val mBiaobeiLanguageTypeList by lazy {
        arrayListOf(
            LanguageTypeBean("默认语言", 0)
        )
    }

    /**
     * With a single entry, every stored index resolves to this entry through biaobeiLanguage,
     * while the list is left unchanged.
     */
    val mBiaobeiList by lazy {
        arrayListOf(
            LanguageBean("中文", "zh")
        )
    }

    /**
     * This list is the index space for aliLanguage, so stored indices refer to positions here. It
     * holds 35 entries: the first two entries of mAliHotList, then mAliChineseDialectList in the
     * same order at positions 2 to 22, then mAliForeignLanguageList at positions 23 to 34.
     * Inserting or reordering entries shifts what a saved index selects.
     */
    val mAliList by lazy {
        val arrayList = ArrayList<AliLanguageBean>()
        // The first two entries carry the same second string and EnRecognizeLanguage.ZH and differ
        // only in their label key, so both select the same recognition language.
        arrayList.add(AliLanguageBean("language_zh_eng", "YOUR_ALI_APPKEY_ZH", EnRecognizeLanguage.ZH))
        arrayList.add(AliLanguageBean("language_zh", "YOUR_ALI_APPKEY_ZH", EnRecognizeLanguage.ZH))
        arrayList.add(AliLanguageBean("lan_shh", "YOUR_ALI_APPKEY_SHH", EnRecognizeLanguage.SHH))
        arrayList.add(AliLanguageBean("lan_szfy", "YOUR_ALI_APPKEY_SZFY", EnRecognizeLanguage.SZFY))
        arrayList.add(AliLanguageBean("lan_zjfy", "YOUR_ALI_APPKEY_ZJFY", EnRecognizeLanguage.ZJFY))
        arrayList.add(AliLanguageBean("language_zh_sichuan_dialect", "YOUR_ALI_APPKEY_SCH", EnRecognizeLanguage.SCH))
        arrayList.add(AliLanguageBean("lan_hnfy", "YOUR_ALI_APPKEY_HNFY", EnRecognizeLanguage.HNFY))
        arrayList.add(AliLanguageBean("language_zh_yue", "YOUR_ALI_APPKEY_YUE", EnRecognizeLanguage.YUE))
        arrayList.add(AliLanguageBean("lan_hbfy", "YOUR_ALI_APPKEY_HBFY", EnRecognizeLanguage.HBFY))
        arrayList.add(AliLanguageBean("lan_mnh", "YOUR_ALI_APPKEY_MNH", EnRecognizeLanguage.MNH))
        arrayList.add(AliLanguageBean("lan_sxfy", "YOUR_ALI_APPKEY_SXFY", EnRecognizeLanguage.SXFY))
        arrayList.add(AliLanguageBean("lan_sxh", "YOUR_ALI_APPKEY_SXH", EnRecognizeLanguage.SXH))
        arrayList.add(AliLanguageBean("lan_dbfy", "YOUR_ALI_APPKEY_DBFY", EnRecognizeLanguage.DBFY))
        arrayList.add(AliLanguageBean("lan_tjfy", "YOUR_ALI_APPKEY_TJFY", EnRecognizeLanguage.TJFY))

        arrayList.add(AliLanguageBean("lan_gsfy", "YOUR_ALI_APPKEY_GSFY", EnRecognizeLanguage.GSFY))
        arrayList.add(AliLanguageBean("lan_gzfy", "YOUR_ALI_APPKEY_GZFY", EnRecognizeLanguage.GZFY))
        arrayList.add(AliLanguageBean("lan_ynfy", "YOUR_ALI_APPKEY_YNFY", EnRecognizeLanguage.YNFY))
        arrayList.add(AliLanguageBean("lan_jxfy", "YOUR_ALI_APPKEY_JXFY", EnRecognizeLanguage.JXFY))
        arrayList.add(AliLanguageBean("lan_gxfy", "YOUR_ALI_APPKEY_GXFY", EnRecognizeLanguage.GXFY))
        arrayList.add(AliLanguageBean("lan_nxfy", "YOUR_ALI_APPKEY_NXFY", EnRecognizeLanguage.NXFY))
        arrayList.add(AliLanguageBean("lan_hnh", "YOUR_ALI_APPKEY_HNH", EnRecognizeLanguage.HNH))
        arrayList.add(AliLanguageBean("lan_sdfy", "YOUR_ALI_APPKEY_SDFY", EnRecognizeLanguage.SDFY))
        arrayList.add(AliLanguageBean("lan_wwey", "YOUR_ALI_APPKEY_WWEY", EnRecognizeLanguage.WWEY))

        arrayList.add(AliLanguageBean("language_eng", "YOUR_ALI_APPKEY_EN", EnRecognizeLanguage.EN))
        arrayList.add(AliLanguageBean("language_japanese", "YOUR_ALI_APPKEY_JP", EnRecognizeLanguage.JP))
        arrayList.add(AliLanguageBean("lan_fra", "YOUR_ALI_APPKEY_FRA", EnRecognizeLanguage.FRA))
        arrayList.add(AliLanguageBean("lan_kor", "YOUR_ALI_APPKEY_KOR", EnRecognizeLanguage.KOR))
        arrayList.add(AliLanguageBean("language_spanish", "YOUR_ALI_APPKEY_ES", EnRecognizeLanguage.ES))
        arrayList.add(AliLanguageBean("lan_ara", "YOUR_ALI_APPKEY_ARA", EnRecognizeLanguage.ARA))
        arrayList.add(AliLanguageBean("lan_ka", "YOUR_ALI_APPKEY_KA", EnRecognizeLanguage.KA))
        arrayList.add(AliLanguageBean("lan_ru", "YOUR_ALI_APPKEY_RU", EnRecognizeLanguage.RU))
        arrayList.add(AliLanguageBean("lan_vie", "YOUR_ALI_APPKEY_VIE", EnRecognizeLanguage.VIE))
        arrayList.add(AliLanguageBean("lan_fil", "YOUR_ALI_APPKEY_FIL", EnRecognizeLanguage.FIL))
        arrayList.add(AliLanguageBean("lan_id", "YOUR_ALI_APPKEY_ID", EnRecognizeLanguage.ID))
        arrayList.add(AliLanguageBean("lan_hi", "YOUR_ALI_APPKEY_HI", EnRecognizeLanguage.HI))
        arrayList
    }

    /**
     * This list is for display only and never backs a stored index. language_zh_yue appears both
     * here and in mAliChineseDialectList.
     */
    val mAliHotList by lazy {
        arrayListOf(
            AliLanguageBean("language_zh_eng", "YOUR_ALI_APPKEY_ZH", EnRecognizeLanguage.ZH),
            AliLanguageBean("language_zh", "YOUR_ALI_APPKEY_ZH", EnRecognizeLanguage.ZH),
            AliLanguageBean("language_zh_yue", "YOUR_ALI_APPKEY_YUE", EnRecognizeLanguage.YUE),
            AliLanguageBean("language_eng", "YOUR_ALI_APPKEY_EN", EnRecognizeLanguage.EN),
            AliLanguageBean("language_japanese", "YOUR_ALI_APPKEY_JP", EnRecognizeLanguage.JP),
            AliLanguageBean("lan_kor", "YOUR_ALI_APPKEY_KOR", EnRecognizeLanguage.KOR),
            AliLanguageBean("lan_fra", "YOUR_ALI_APPKEY_FRA", EnRecognizeLanguage.FRA),
            AliLanguageBean("language_spanish", "YOUR_ALI_APPKEY_ES", EnRecognizeLanguage.ES)
        )
    }
    /**
     * These 21 entries match positions 2 to 22 of mAliList, in the same order.
     */
    val mAliChineseDialectList by lazy {
        arrayListOf(
            AliLanguageBean("lan_shh", "YOUR_ALI_APPKEY_SHH", EnRecognizeLanguage.SHH),
            AliLanguageBean("lan_szfy", "YOUR_ALI_APPKEY_SZFY", EnRecognizeLanguage.SZFY),
            AliLanguageBean("lan_zjfy", "YOUR_ALI_APPKEY_ZJFY", EnRecognizeLanguage.ZJFY),
            AliLanguageBean("language_zh_sichuan_dialect", "YOUR_ALI_APPKEY_SCH", EnRecognizeLanguage.SCH),
            AliLanguageBean("lan_hnfy", "YOUR_ALI_APPKEY_HNFY", EnRecognizeLanguage.HNFY),
            AliLanguageBean("language_zh_yue", "YOUR_ALI_APPKEY_YUE", EnRecognizeLanguage.YUE),
            AliLanguageBean("lan_hbfy", "YOUR_ALI_APPKEY_HBFY", EnRecognizeLanguage.HBFY),
            AliLanguageBean("lan_mnh", "YOUR_ALI_APPKEY_MNH", EnRecognizeLanguage.MNH),
            AliLanguageBean("lan_sxfy", "YOUR_ALI_APPKEY_SXFY", EnRecognizeLanguage.SXFY),
            AliLanguageBean("lan_sxh", "YOUR_ALI_APPKEY_SXH", EnRecognizeLanguage.SXH),
            AliLanguageBean("lan_dbfy", "YOUR_ALI_APPKEY_DBFY", EnRecognizeLanguage.DBFY),
            AliLanguageBean("lan_tjfy", "YOUR_ALI_APPKEY_TJFY", EnRecognizeLanguage.TJFY),

            AliLanguageBean("lan_gsfy", "YOUR_ALI_APPKEY_GSFY", EnRecognizeLanguage.GSFY),
            AliLanguageBean("lan_gzfy", "YOUR_ALI_APPKEY_GZFY", EnRecognizeLanguage.GZFY),
            AliLanguageBean("lan_ynfy", "YOUR_ALI_APPKEY_YNFY", EnRecognizeLanguage.YNFY),
            AliLanguageBean("lan_jxfy", "YOUR_ALI_APPKEY_JXFY", EnRecognizeLanguage.JXFY),
            AliLanguageBean("lan_gxfy", "YOUR_ALI_APPKEY_GXFY", EnRecognizeLanguage.GXFY),
            AliLanguageBean("lan_nxfy", "YOUR_ALI_APPKEY_NXFY", EnRecognizeLanguage.NXFY),
            AliLanguageBean("lan_hnh", "YOUR_ALI_APPKEY_HNH", EnRecognizeLanguage.HNH),
            AliLanguageBean("lan_sdfy", "YOUR_ALI_APPKEY_SDFY", EnRecognizeLanguage.SDFY),
            AliLanguageBean("lan_wwey", "YOUR_ALI_APPKEY_WWEY", EnRecognizeLanguage.WWEY)
        )
    }

    /**
     * These 12 entries match positions 23 to 34 of mAliList, in the same order.
     */
    val mAliForeignLanguageList by lazy {
        arrayListOf(
            AliLanguageBean("language_eng", "YOUR_ALI_APPKEY_EN", EnRecognizeLanguage.EN),
            AliLanguageBean("language_japanese", "YOUR_ALI_APPKEY_JP", EnRecognizeLanguage.JP),
            AliLanguageBean("lan_fra", "YOUR_ALI_APPKEY_FRA", EnRecognizeLanguage.FRA),
            AliLanguageBean("lan_kor", "YOUR_ALI_APPKEY_KOR", EnRecognizeLanguage.KOR),
            AliLanguageBean("language_spanish", "YOUR_ALI_APPKEY_ES", EnRecognizeLanguage.ES),
            AliLanguageBean("lan_ara", "YOUR_ALI_APPKEY_ARA", EnRecognizeLanguage.ARA),
            AliLanguageBean("lan_ka", "YOUR_ALI_APPKEY_KA", EnRecognizeLanguage.KA),
            AliLanguageBean("lan_ru", "YOUR_ALI_APPKEY_RU", EnRecognizeLanguage.RU),
            AliLanguageBean("lan_vie", "YOUR_ALI_APPKEY_VIE", EnRecognizeLanguage.VIE),
            AliLanguageBean("lan_fil", "YOUR_ALI_APPKEY_FIL", EnRecognizeLanguage.FIL),
            AliLanguageBean("lan_id", "YOUR_ALI_APPKEY_ID", EnRecognizeLanguage.ID),
            AliLanguageBean("lan_hi", "YOUR_ALI_APPKEY_HI", EnRecognizeLanguage.HI),
        )
    }


    /**
     * Two entries share "16k_zh". The first label here has no entry in mTecentList, which is the
     * list tencentLanguage indexes.
     */
    val mTecentHotList by lazy {
        arrayListOf(
            LanguageBean("中英混合", "16k_zh"),
            LanguageBean("普通话", "16k_zh"),
            LanguageBean("粤语", "16k_ca"),
            LanguageBean("英语", "16k_en"),
            LanguageBean("日语", "16k_ja"),
            LanguageBean("韩语", "16k_ko"),
            LanguageBean("泰语", "16k_th")
        )
    }

    val mTecentChineseDialectList by lazy {
        arrayListOf(
            LanguageBean("普通话", "16k_zh"),
            LanguageBean("粤语", "16k_ca"),
            LanguageBean("普通话繁体", "16k_zh-TW"),
            LanguageBean("上海话", "16k_wuu-SH")
        )
    }

    val mTecentForiegnLanguageList by lazy {
        arrayListOf(
            LanguageBean("英语", "16k_en"),
            LanguageBean("韩语", "16k_ko"),
            LanguageBean("日语", "16k_ja"),
            LanguageBean("泰语", "16k_th")
        )
    }

    /**
     * This list is the index space for tencentLanguage. Its order differs from the category lists
     * above, so a position in a category list is not a valid stored index here.
     */
    val mTecentList by lazy {
        arrayListOf(
            LanguageBean("普通话", "16k_zh"),
            LanguageBean("英语", "16k_en"),
            LanguageBean("粤语", "16k_ca"),
            LanguageBean("韩语", "16k_ko"),
            LanguageBean("普通话繁体", "16k_zh-TW"),
            LanguageBean("日语", "16k_ja"),
            LanguageBean("上海话", "16k_wuu-SH"),
            LanguageBean("泰语", "16k_th")
        )
    }

    // Stored indices outside the list fall back to the first entry
    val aliLanguage: AliLanguageBean
    get() {
        // The index is read again on every access, so a change saved in preferences shows on the
        // next read without any cache to reset.
        val aliLanguageIndex = profileApp.getAliLanguageIndex()
        // Example: a stored -1 or 35 (equal to the size of 35) resolves to position 0, the
        // language_zh_eng entry, while 34 returns the lan_hi entry.
        return mAliList[if (aliLanguageIndex < 0 || aliLanguageIndex >= mAliList.size) {
            0
        } else {
            aliLanguageIndex
        }]
    }

    val biaobeiLanguage: LanguageBean
    get() {
        // Example: with one entry, a stored 0 returns it, and 1 or -1 also clamp to 0 and return
        // it.
        val biaobeiLanguageIndex = profileApp.getBiaobeiLanguageIndex()
        return mBiaobeiList[if (biaobeiLanguageIndex < 0 || biaobeiLanguageIndex >= mBiaobeiList.size) {
            0
        } else {
            biaobeiLanguageIndex
        }
        ]
    }
    val tencentLanguage: LanguageBean
    get() {
        // Example: with 8 entries, a stored 8 resolves to position 0 ("16k_zh"), while 7 returns
        // the "16k_th" entry.
        val tencentLanguageIndex = profileApp.getTencentLanguageIndex()
        return mTecentList[if (tencentLanguageIndex < 0 || tencentLanguageIndex >= mTecentList.size) {
            0
        } else {
            tencentLanguageIndex
        }]
    }

}
