/*
 * String keys that pages use to put arguments into, and read them back from, Intent extras or
 * Bundles. A sender and a receiver must use the same constant, so changing a value breaks any
 * stored or in-flight arguments. Most values are dotted lowercase text. KEY_IMAGE_2_VOICE_PATH
 * uses underscores instead, so its key cannot be derived from the pattern of the others.
 */
package com.obrodex.audiototext.data.args;

/**
 *  常用参数key值
 */
public class ArgKey {

    /**
     * 应该返回到上一页
     */
    public static final String NEED_BACK_LAST_PAGE = "key.need.back.last.page";

    /**
     * 返回参数
     */
    public static final String KEY_RESULT = "key.result";

    /**
     * H5 url
     */
    public static final String KEY_URL = "key.url";
    /**
     * 页面 从哪个页面跳转过来
     */
    public static final String KEY_SOURCE_PAGE = "key.source.page";

    /**
     * 页面标题
     */
    public static final String KEY_TITLE = "key.title";

    /**
     * 统计标题字符串
     */
    public static final String KEY_STATISTIC_TITLE = "key.statistic.title";

    /**
     * Bundle 参数key
     */
    public static final String KEY_BUNDLE = "key.bundle";

    /**
     * 结构参数key
     */
    public static final String KEY_ARG = "key.arg";

    /**
     * 数据 key
     */
    public static final String KEY_DATA = "key.data";

    /**
     * 待操作文本 key
     */
    public static final String KEY_TEXT = "key.text";

    /**
     * 音频路径参数key
     */
    public static final String KEY_AUDIO_PATH = "key.audio.path";
    /** 音频路径参数key - 录音长度 */
    public static final String KEY_AUDIO_LEN = "key.audio.len";

    /**
     * 主流程跳转 参数key
     */
    public static final String KEY_HDANAME = "key.hdaname";

    /**
     * 主流程跳转 - HD流程 参数key
     */
    public static final String KEY_HDNAME = "key.hdname";
    /**
     * 图片转语音路径key
     */
    public static final String KEY_IMAGE_2_VOICE_PATH = "key_image_2_voice_path";

    /**
     * 主流程跳转 - 从桌面快捷方式启动主流程参数key
     */
    public static final String KEY_START_FROM_SHORT_CUT = "key.start.from.shortCut";

    /**
     * 主流程跳转 -从启动页引导页跳转到主流程
     */
    public static final String KEY_START_FROM_GUIDE = "key.start.from.guide";


    /**
     * The private constructor stops instances from being created, so the class only holds
     * constants.
     */
    private ArgKey() {
    }
}
