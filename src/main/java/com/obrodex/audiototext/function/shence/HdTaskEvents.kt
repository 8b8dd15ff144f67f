/*
 * Fixed String task names, written in Chinese, that fit the taskName parameters of
 * HdSensorsUtil.trackTask and HdTaskReporter.onTaskStart.
 */
package com.obrodex.audiototext.function.shence

/**
 * The values are sent as they are, so editing one changes the task name that gets reported.
 */
object HdTaskEvents {
    /**
     * 导入文件
     */
    const val TASK_IMPORT_FILE = "导入文件"

    /**
     * 音频格式转换
     */
    const val TASK_AUDIO_CONVERSION = "音频格式转换"

    /**
     * 音频合并
     */
    const val TASK_AUDIO_MERGE = "音频合并"

    /**
     * 音频分割
     */
    const val TASK_AUDIO_SPLIT = "音频分割"

    /**
     * 音频裁剪
     */
    const val TASK_AUDIO_CROP = "音频裁剪"

    /**
     * 音频转文字
     */
    const val TASK_AUDIO_TO_TEXT = "音频转文字"

    /**
     * 文字转语音
     */
    const val TASK_TEXT_TO_VOICE = "文字转语音"

    /**
     * 图片转语音
     */
    const val TASK_IMAGE_TO_VOICE = "图片转语音"

    /**
     * 图片转文字
     */
    const val TASK_IMAGE_TO_TEXT = "图片转文字"

    /**
     * 网页转语音
     */
    const val TASK_WEB_TO_VOICE = "网页转语音"
    const val TASK_AUDIO_AUTO_SPLIT = "音频自动分割"
}
