/*
 * Parameter keys used to upload recognition and translation tasks.
 */
package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 音频上传参数类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EnAudioStatusArg {
    //添加识别 上传参数key
    String ADD_TASKS = "data";
    /**
     * "item" is used for a single task and "data" for the list of tasks.
     */
    String ADD_A_TASK = "item";
    //翻译 上传参数key
    public static final String ADD_TRANSLATE_TASKS = "fanyi";

}
