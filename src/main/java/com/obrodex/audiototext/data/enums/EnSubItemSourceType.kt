package com.obrodex.audiototext.data.enums

/**
 * 子Item的来源type
 */
enum class EnSubItemSourceType {
    /**
     * An exhaustive when over this enum must handle any added constant.
     */
    RECENTLY_USED,  //最近使用下面的subview
    FILE_LIBRARY,   //文件库
    AUDIO_DETAIL,   //音频详情里面的subview
}
