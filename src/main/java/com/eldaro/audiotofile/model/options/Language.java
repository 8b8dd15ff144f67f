package com.eldaro.audiotofile.model.options;

//语言及方言代码
public enum Language {
    /**
     * Inserting a constant shifts the ordinal() of every constant after it.
     */
    ZH,//中文
    EN,//英文
    JP,//日文
    ES,//西班牙文
    ARA,//阿拉伯
    KA,
    KOR,//韩语
    RU,//俄罗斯语
    FRA,//法文
    VIE,//越南语
    FIL,//菲律宾语
    ID,//印尼语
    HI,//印度语

    //粤语
    YUE,

    SCH,

    HBFY,

    MNH,

    SHH,

    SXFY,

    HNFY,

    SXH,

    DBFY,

    TJFY,

    GSFY,

    GZFY,

    YNFY,

    JXFY,

    GXFY,

    NXFY,

    HNH,

    SDFY,

    SZFY,

    ZJFY,

    WWEY

}
