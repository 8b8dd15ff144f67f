package com.obrodex.audiototext.data.enums;

/**
 *  语言种类
 *
 * 常用语言
 * 中文相关语言
 * 其他语言
 */

public enum EnRecognizeLanguageCategory {
    COMMON_LANGUAGE,//常用语言
    /**
     * isChineseLanguage decides which EnRecognizeLanguage values are Chinese-related.
     */
    CHINESE_LANGUAGE,//中文相关语言
    FOREIGN_LANGUAGE,//其他语言
}
