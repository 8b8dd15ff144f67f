package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  语音翻译标示
 */

@Retention(RetentionPolicy.SOURCE)
public @interface EnTranslateLanguage {
    /**
     * 左侧语言
     */
    public static final int LEFT_LANGUAGE = 1;
    /**
     * 右侧语言
     */
    public static final int RIGHT_LANGUAGE = 2;

}
