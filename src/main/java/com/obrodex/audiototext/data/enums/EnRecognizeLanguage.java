package com.obrodex.audiototext.data.enums;

import java.util.Locale;

/**
 * 常用识别语言
 *
 * 1. 标准话 + 国内主要方言
 *
 */

public enum EnRecognizeLanguage {

    ZH,//中文 普通话
    EN,//英文
    JP,//日文
    ES,//西班牙语
    ARA,// 阿拉伯语
    KA,//乔治亚语
    KOR, // 韩语
    RU, //俄语
    FRA,//法语
    VIE,//越南语
    FIL,//菲律宾语
    ID,//印尼语
    HI,//印度语



    YUE,//粤语
    SCH,//四川话
    HBFY,//湖北话
    MNH,//闽南语
    SHH,//上海话
    SXFY,//陕西话
    HNFY,//河南话
    SXH,//山西话
    DBFY,//东北话
    TJFY,//天津话
    GSFY,//甘肃话
    GZFY,//贵州话
    YNFY,//云南话
    JXFY,//江西话
    GXFY,//广西话
    NXFY,//宁夏话
    HNH,//海南话
    SDFY,//山东话
    SZFY,//苏州话
    ZJFY,//浙江话
    /**
     * isChineseLanguage does not list WWEY, so it counts as non-Chinese.
     */
    WWEY,

    ;


    /**
     * @param enRecognizeLanguage 待判定语言
     * 是否是中文相关语言
     * @return true 是中文相关语言
     */
    public static boolean isChineseLanguage(EnRecognizeLanguage enRecognizeLanguage) {
        // A null argument throws NullPointerException here. Any dialect added to the enum must
        // also be listed here, or it is treated as non-Chinese.
        switch (enRecognizeLanguage) {

            case ZH:
            case YUE:
            case SCH:
            case HBFY:
            case MNH:
            case SHH:
            case SXFY:
            case HNFY:
            case SXH:
            case DBFY:
            case TJFY:
            case GSFY:
            case GZFY:
            case YNFY:
            case JXFY:
            case GXFY:
            case NXFY:
            case HNH:
            case SDFY:
            case SZFY:
            case ZJFY:
                return true;
            default:
                return false;
        }

    }

    public static EnRecognizeLanguage toEnum(String language) {
        try {
            // Upper-casing lets "yue" match YUE. Null input throws inside the try and, like
            // unknown codes, returns ZH.
            return valueOf(language.toUpperCase(Locale.ROOT));
        } catch (Exception e) {
            return ZH;
        }
    }
}
