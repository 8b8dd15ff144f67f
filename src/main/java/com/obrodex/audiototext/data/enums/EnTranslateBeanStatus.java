package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  TranslateBean 状态
 */

@Retention(RetentionPolicy.SOURCE)
public @interface EnTranslateBeanStatus {

    /**  TranslateBean 原始状态 */
    public static final int DEFAULT= 0;
    /**  TranslateBean 翻译完成 */
    public static final int TRANSLATE_COMPLETE= 1;
    /**  TranslateBean 翻译失败 */
    public static final int TRANSLATE_FAIL= -1;

    /**  TranslateBean 合成音频完成 */
    public static final int TO_AUDIO_COMPLETE= 10;
    /**   TranslateBean 合成音频失败*/
    public static final int TO_AUDIO_FAIL = -10;
}
