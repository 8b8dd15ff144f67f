/*
 * String type codes for audio and document tasks, sent as lower-case text such as "voice2text" and
 * "pdf2txt".
 */
package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention keeps the annotation out of class files. Only the inlined string constants are
 * used at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EnTaskType {

    /**
     *  type 音频 type
     */

    String VOICE_2_TEXT = "voice2text";
    String VOICE_TRANSLATE = "voicefanyi";
    String TEXT_2_MIX_AUDIO = "text2mixaudio";

    /**
     * type 文档 type
     */
    String WORD_2_TEXT = "word2txt";
    String PDF_2_TEXT = "pdf2txt";
    String EB_2_TEXT = "eb2txt";
    String TEXT_TO_VOICE = "text2voice";
}
