/*
 * Shared key strings for the values sent with audio status uploads and for reading status and
 * result fields back.
 */
package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通用key定义
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EnAudioStatusKey {

    //音频状态时上传参数value key
    String ARG_RECOGNIZE_CACHE = "shibieString";
    /**
     * The audio language and file path keys travel with the recognition cache value under the
     * upload keys.
     */
    String ARG_AUDIO_LANGUAGE= "language";
    String ARG_AUDIO_FILE_PATH = "musicPath";
    String ARG_SRT_FILE = "srtFile";
    //翻译 上传参数value key
    String ARG_FROM_LANGUAGE = "sourceLan";
    String ARG_TO_LANGUAGE = "aimLan";
    //返回状态key
    String ARG_ERRCODE = "errCode";
    String ARG_FLAG= "flag";
    /**
     * These equal EnAudioStatusArg.ADD_TASKS and ADD_A_TASK ("data", "item"), so both names read
     * the same field.
     */
    String ARG_DATA = "data";
    String ARG_ITEM = "item";
    //返回结果key
    String RESULT_BEAN = "bean";
    String RESULT_STATE = "state";
    String RESULT_RESULT = "result";
    String RESULT_TYPE = "type";


}
