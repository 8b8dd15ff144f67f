package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 音频翻译结果 输出返回结果类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EnAudioTranslateKey {
    //识别结果
    public static final String RECOGNIZE = "shibie";
    //翻译结果
    public static final String TRANSLATE = "fanyi";

}
