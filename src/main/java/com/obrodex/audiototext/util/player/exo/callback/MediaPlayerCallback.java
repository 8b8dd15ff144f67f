/*
 * Lists the audio-player events a listener receives: start, pause, completion, an error carrying a
 * message string, and each change in loading state.
 */
package com.obrodex.audiototext.util.player.exo.callback;

/**
 * 音频播放
 */
public interface MediaPlayerCallback {
    void onHdMediaPlayerAStart();

    //暂停播放
    void onHdMediaPlayerAPause();

    //播放完毕
    void onHdMediaPlayerACompletion();

    //播放失败
    void onHdMediaPlayerAError(String msg);

    //加载状态改变
    void onHdMediaPlayerLoadChanged(boolean isLoading);
}
