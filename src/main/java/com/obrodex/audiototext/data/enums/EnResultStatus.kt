package com.obrodex.audiototext.data.enums

/**
 * 翻译 成功返回录音列表 或 获取听写列表成功后通知页面时使用
 */
enum class EnResultStatus {
    /**
     * Ordinals follow declaration order: SUCCESS 0, CHANGE 1, FAIL 2.
     */
    SUCCESS, //成功的对话
    CHANGE, //说话中的过程产生的状态，包括AliMicrosoftResult子化的错误
    FAIL //对话过程中产生的错误
}
