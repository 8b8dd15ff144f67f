package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  语音识别引擎
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EnVoiceEngine {
    /**
     * 高精度引擎
     */
    String HIGH_PRECISION_ENGINE = "highprecisionengine";

    /**
     * 默认引擎
     */
    String DEFAULT_ENGINE = "defaultengine";

    /**
     * 快速引擎
     */
    String FAST_ENGINE = "fastengine";
    /**
     * 短语音
     */
    String SHORT_VOICE = "";



}
