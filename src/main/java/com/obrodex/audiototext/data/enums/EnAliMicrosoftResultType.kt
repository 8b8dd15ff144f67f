package com.obrodex.audiototext.data.enums

/**
 * 阿里云或科大讯飞识别结果回调类型
 */
enum class EnAliMicrosoftResultType {
    //识别中
    A_STRING_CHANGING,

    //识别结束，包含标点
    A_STRING_END
}
