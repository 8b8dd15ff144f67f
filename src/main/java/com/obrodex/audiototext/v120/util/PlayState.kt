/*
 * Playback states passed to the Mp3Player callback, each with an integer value.
 */
package com.obrodex.audiototext.v120.util

enum class PlayState(val value: Int) {
    STATE_PAUSE(0),
    STATE_PLAYING(1),
    STATE_LOADING(2),  //跟下载相关的状态
    STATE_COMPLETE(3);  //播放完毕
}
