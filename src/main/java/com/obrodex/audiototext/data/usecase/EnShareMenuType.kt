/*
 * Enum of twelve share or export menu types, each carrying a fixed display label in des.
 */
package com.obrodex.audiototext.data.usecase

/**
 * Ordinals follow declaration order, so reordering entries changes any ordinal-based use.
 */
enum class EnShareMenuType (val des: String) {
    ShareFriends("朋友圈"),
    ShareWeChat("微信分享"),
    ShareQQ("QQ分享"),
    ShareMore("更多分享"),
    ShareAudioFile("音频文件"),
    ShareVideo("生成视频"),
    ShareWord("导出Word"),
    SharePdf("导出PDF"),
    ShareRecognizeText("导出TXT"),
    SharePrivateLink("分享私密链接"),
    ShareSrt("导出字幕"),
    ShareLink("音频链接")
}
