/*
 * Integer status codes for recognition, translation, upload and text-to-voice, grouped in separate
 * numeric bands. Recognition uses -1 to 2 plus 20 and 21, translation 9 to 12, upload 100 to 102,
 * and text-to-voice 30 to 33. The values are compile-time constants, so they are inlined wherever
 * they are used.
 */
package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * 识别状态 + 翻译状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EnAudioTranslateStatus {
    //识别状态

    //已识别，文字尚未翻译
    public static final int RECOGNIZING_TEXT_UN_TRANSLATE = 20;

    /**
     * 0 means in progress, -1 failed and 1 complete. RECOGNIZE_TO_READ (2) follows them.
     */
    public static final int RECOGNIZING = 0;
    public static final int RECOGNIZE_FAIL = -1;
    public static final int RECOGNIZE_COMPLETE = 1;

    public static final int CANCEL_UPLOAD_RECOGNIZE = 21;

    //翻译状态
    public static final int TRANSLATING = 10;
    public static final int TRANSLATE_FAIL = 9;
    public static final int TRANSLATE_COMPLETE = 11;

    //上传状态
    public static final int UPLOADING = 100;
    /**
     * Upload failure is 102 and completion is 101, so failure sorts above completion. A range
     * check must not assume that a larger code means further progress.
     */
    public static final int UPLOADING_FAIL = UPLOADING + 2;
    public static final int UPLOAD_COMPLETE = UPLOADING + 1;

    //识别状态 可阅读
    public static final int RECOGNIZE_TO_READ = 2;

    //翻译状态 可阅读
    public static final int TRANSLATE_TO_READ = 12;

    /**
     * 单个 转语音 状态
     */
    public static final int TEXT_TO_VOICE_DEFAULT = 30;
    /**
     * Text-to-voice steps run 30 (default), 31 (in progress), 32 (failed) and 33 (complete).
     */
    public static final int TEXT_TO_VOICE_TRANSLATING = 31;
    public static final int TEXT_TO_VOICE_FAIL = 32;
    public static final int TEXT_TO_VOICE_COMPLETE = 33;
}
