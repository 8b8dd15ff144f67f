/*
 * Maps a banner position to a fixed tracking title; both functions give identical results, and any
 * index other than 0 to 2 gives the last title.
 */
@file:JvmName("BannerTitles")

package com.obrodex.audiototext.tracking

fun getBannerTitle(index: Int): String {
    return when (index) {
        0 -> "首页banner-新人立减200元"
        1 -> "首页banner-周年庆"
        2 -> "首页banner-录音转文字"
        else -> "首页banner-文字转语音"
    }
}

/**
 * 根据index获取对应的title
 */
fun getBannerTitleByIndex(index: Int): String {
    return when (index) {
        0 -> "首页banner-新人立减200元"
        1 -> "首页banner-周年庆"
        2 -> "首页banner-录音转文字"
        else -> "首页banner-文字转语音"
    }
}
