/*
 * String identifiers for file and feature types. Each value repeats its constant's own name
 * exactly, e.g. AUDIO_MERGE is "AUDIO_MERGE", so a stored string maps back to its constant by
 * name. Names mix upper snake case and camel case, and comparisons are case-sensitive.
 */
package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  参数类型声明
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EnFileType {
    String AUDIO_CONVERSION = "AUDIO_CONVERSION";//音频格式转换
    String AUDIO_MERGE= "AUDIO_MERGE";//音频合并
    String AUDIO_SPLIT = "AUDIO_SPLIT";//音频拆分
    /**
     * ADD_FILE and FOLDER sit among the audio and video operations and share the same string type.
     */
    String ADD_FILE = "ADD_FILE";
    String TEXT_TO_VOICE = "TEXT_TO_VOICE";
    String VIDEO_TO_AUDIO = "VIDEO_TO_AUDIO";
    String VIDEO_TO_TEXT = "VIDEO_TO_TEXT";
    String AUDIO_CUT = "AUDIO_CUT";
    String RECORDER = "RECORDER";
    String RECORDER_PROMPT = "RECORDER_PROMPT";
    String IMAGE_TO_TEXT = "IMAGE_TO_TEXT";
    String IMAGE_TO_AUDIO = "IMAGE_TO_AUDIO";
    String WEB_TO_VOICE = "WEB_TO_VOICE";
    /**
     * From here the names switch to camel case ("AudioCreate", "AudioMix"). The text must match
     * exactly as written.
     */
    String AudioCreate = "AudioCreate";//创建音频
    String AudioMix = "AudioMix";//音频混合
    String AudioFadeInOut = "AudioFadeInOut";//音频淡入淡出
    String AudioSeparate = "AudioSeparate";//音频提取
    String FOLDER = "FOLDER";
    String AudioCompress = "AudioCompress";
    String MULTI_DUBBING = "MULTI_DUBBING";
    String DUBBING_TO_VOICE = "DUBBING_TO_VOICE";
    String AudioExtra = "AudioExtra";
    String AudioPitchShift = "AudioPitchShift";
    String AudioChangeVoice = "AudioChangeVoice";
    String VOICE_TRANSLATE = "VOICE_TRANSLATE";
    /**
     * RECORD_AND_TRANSLATING is the last value listed.
     */
    String RECORD_AND_TRANSLATING = "RECORD_AND_TRANSLATING";


}
