/*
 * Defines the fixed set of feature entries the app offers. Each entry carries a string resource
 * for its label, a drawable for its icon, a Chinese description in des, and an optional badge
 * drawable in isFreeOrHot. The badge falls back to -1 when no fourth argument is passed. Only
 * Words2Audio, Image2Audio and AudioCrop pass the hot label, and only Record passes the free
 * label. Each Home entry uses its own drawable. RecordHome and Image2WordsHome reuse the same
 * label resource as their main entry. des is not unique: Video2Words and Video2WordsHome share the
 * same text, so a lookup by des cannot tell them apart.
 */
package com.obrodex.audiototext.v120.bean

import com.lordatia.audiototext.R

/**
 * 功能
 */
enum class FuncTools(
    val nameRes: Int, val icon: Int, val des: String,
    val isFreeOrHot: Int = -1
) {

    /**
     * 视频转语音
     */
    Video2Audio(R.string.tool_fm_video_to_audio, R.drawable.ico_spzyy, "视频转语音"),

    /**
     * 文字转语音
     */
    Words2Audio(
        R.string.tool_fm_a_single_voice,
        R.drawable.ico_drpy,
        "文字转语音",
        R.drawable.ic_label_hot
    ),

    /**
     * 图片转语音
     */
    Image2Audio(
        R.string.tool_fm_image_to_voice,
        R.drawable.ico_tpzyy,
        "图片转语音",
        R.drawable.ic_label_hot
    ),

    /**
     * 语音翻译
     */
    AudioTranslate(R.string.tool_fm_voice_translate, R.drawable.ico_yyfy, "语音翻译"),

    /**
     * 视频转文字
     */
    Video2Words(R.string.tool_fm_video_to_tex2, R.drawable.ico_spzwz, "视频转文字"),

    /**
     * 首页上方的视频转文字
     */
    Video2WordsHome(R.string.tool_fm_video_to_text, R.drawable.pic_spzwz_st, "视频转文字"),

    /**
     * 更多功能
     */
    More(R.string.func_more, R.drawable.func_icon_more, "更多功能"),

    /**
     * 录音机
     */
    Record(R.string.v120_func_record, R.drawable.ico_lyj, "录音机", R.drawable.ic_label_free),

    /**
     * 首页顶部的点击 录音机
     */
    RecordHome(R.string.v120_func_record, R.drawable.pic_lyj_st, "录音机"),

    /**
     * 实时录音转文字
     */
    RealTimeToWords(
        R.string.title_record_and_translating_activity,
        R.drawable.ico_lyzwz,
        "录音转文字"
    ),

    /**
     * 图片转文字
     */
    Image2Words(R.string.v130_image2words, R.drawable.ico_tpzwz, "图片转文字"),

    /**
     * 首页图片转文字
     */
    Image2WordsHome(R.string.v130_image2words, R.drawable.pic_tpzwz_st, "图片转文字"),

    /**
     * 首页录音提词
     */
    RecordExtractWord(R.string.v130_record_extract_words, R.drawable.pic_lytc_st, "录音提词"),

    /**
     * 网页转语音
     */
    Web2Words(R.string.v160_web2voice, R.drawable.ico_wyzyy, "网页转语音"),

    /**
     * 多人配音
     */
    MoreDubbing(R.string.v170_more_dubbing, R.drawable.ico_drpy2, "多人配音"),

    /**
     * 对话配音
     */
    TalkDubbing(R.string.v170_talk_dubbing, R.drawable.ico_dhpy, "对话配音"),

    /**
     * 音频转文字
     */
    Audio2Words(R.string.tools_audio2words, R.drawable.func_icon_audio2words, "音频转文字"),

    /**
     * 音频裁切
     */
    AudioCrop(
        R.string.tool_fm_recorder_cut,
        R.drawable.ico_ypcj,
        "音频裁剪",
        R.drawable.ic_label_hot
    ),

    /**
     * 音频合并
     */
    AudioContact(R.string.tool_fm_recorder_merge, R.drawable.ico_yphb, "音频合并"),

    /**
     * 音频分割
     */
    AudioSplit(R.string.tool_fm_recorder_split, R.drawable.ico_ypfg, "音频分割"),


    /**
     * 格式转换
     */
    AudioFormatConvert(R.string.tool_fm_recorder_format_conver, R.drawable.ico_gszh, "格式转换"),

    /**
     * 变调变速
     */
    AudioPitchShift(R.string.tools_audio_bsbd, R.drawable.ico_bsbd, "变调变速"),

    /**
    * 淡入淡出
    * */
    AudioFadeInOut(R.string.tools_audio_drdc, R.drawable.ico_drdc, "淡入淡出"),

    /**
     * The six entries from here down have no doc comment and pass no badge, so their isFreeOrHot
     * stays at -1. The Chinese text in des is the only description they carry.
     */
    AudioChangeVoice(R.string.tools_audio_change_voice, R.drawable.ico_ypbs, "音频变声"),
    AudioCompress(R.string.tools_audio_compress, R.drawable.ico_ypys, "音频压缩"),
    AudioMix(R.string.tools_audio_mix, R.drawable.ico_yphh, "音频混合"),
    AudioExtra(R.string.tools_audio_extra, R.drawable.ico_bztq, "伴奏提取"),
    AudioSeparate(R.string.tools_audio_separate, R.drawable.ico_ltsfl, "立体声分离"),
    AudioCreate(R.string.tools_audio_create, R.drawable.ico_ltshc, "立体声合成")


    /**
     * This semicolon closes the constant list, and the body after it is empty, so no entry has its
     * own behaviour. Declaration order fixes each entry's ordinal and its place in values().
     * Inserting a constant above others shifts their ordinals.
     */
    ;


}
