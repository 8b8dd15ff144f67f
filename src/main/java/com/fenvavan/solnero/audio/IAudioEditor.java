/*
 * Declares the underlying audio operations that the free and billed editors delegate to:
 * export-style edits each take an output path and report through a listener, while play, pause,
 * stop, start, seekTo, cancelExport and release control playback and lifetime. Accompaniment
 * differs by returning an AccompanimentManager and using IExportListener.
 */
package com.fenvavan.solnero.audio;

import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.IListener.IExportListener;
import com.fenvavan.solnero.audio.model.AudioWrap;
import com.fenvavan.solnero.manager.accompaniment.AccompanimentManager;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;

import java.util.List;

/**
 * 功能 :音频剪辑
 */
public interface IAudioEditor {

    /**
     * 音频混合
     */
    void audioMixing(List<AudioWrap> config, String path, ExportListener listener);

    /**
     * 音频格式转换
     */
    void convertFormat(Audio audio, String out, ExportListener listener);

    /**
     * 音频提取
     *
     * @param extractMusic 提取哪些音频
     * @param out          输出路径
     */
    void audioExtraction(VirtualVideo vvideo, Video extractMusic, String out, ExportListener listener);

    /**
     * 音频变速
     */
    void audioPlayback(Audio audio, String out, ExportListener listener);

    /**
     * 音频伴奏|声音采集
     */

    AccompanimentManager audioAccompaniment(Audio audio, IExportListener listener);

    /**
     * 音频高低音
     */
    void compression(Audio audio, float reset, String out, ExportListener listener);

    /**
     * The billed editor forwards only non-null listeners here.
     */
    void setOnPlaybackListener(PlayerControl.PlayerListener l);

    void play(Music music);

    void play(Audio audio, float time);

    void play(Audio audio);

    void pause();

    void stop();

    void start();

    void cancelExport();

    void release();

    void seekTo(float time);

    /**
     * Merge operations take the same AudioWrap list as audioMixing; the billed editor calls them
     * only after approval.
     */
    void audioMerge(List<AudioWrap> config, String out, ExportListener listener);

    void audioMergeLR(List<AudioWrap> config, String out, ExportListener listener);

    /**
     * 左声道音频获取
     */
    void audioStereoSeparationL(AudioWrap audioWrap, String out, ExportListener listener);

    /**
     * 右声道音频获取
     */
    void audioStereoSeparationR(AudioWrap audioWrap, String out, ExportListener listener);
}
