/*
 * Mirrors IAudioEditor but adds a PayStrategy to each export-style operation, so an implementation
 * can decide whether to bill before editing, and adds an editType on channel separation that the
 * billed implementation uses as its function code. Extending DefaultLifecycleObserver lets an
 * editor be attached to a lifecycle, and the billed editor uses onPause to pause playback.
 */
package com.fenvavan.solnero.audio;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.IListener.IExportListener;
import com.fenvavan.solnero.audio.model.AudioWrap;
import com.fenvavan.solnero.manager.accompaniment.AccompanimentDoCallBack;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;

import java.util.List;

/**
 * 功能 :音频剪辑
 */
public interface IPayAudioEditor extends DefaultLifecycleObserver {


    /**
     * Failure reason codes for PayStrategy.onFailed, matching its documented values: 0 usage count
     * exceeded, 1 batch export, 2 function limited, 3 other.
     */
    int REASON_LIMIT_TIMES=0;
    int REASON_LIMIT_BATCH=1;
    int REASON_FUNCTION_LIMIT=2;
    int REASON_OTHER=3;

    /**
     * 音频混合
     */
    void audioMixing(List<AudioWrap> config, String path, PayStrategy strategy, ExportListener listener);
    /**
     * 音频格式转换
     */
    void convertFormat(Audio audio, String out, PayStrategy strategy, ExportListener listener);
    /**
     * 音频提取
     *
     * @param audio    提取哪些音频
     * @param out      输出路径
     * @param strategy 费用策略
     */
    void audioExtraction(VirtualVideo vvideo, Video audio, String out,PayStrategy strategy, ExportListener listener);
    /**
     * 音频变速
     *
     * @param strategy 费用策略
     */
    void audioPlayback(Audio audio, String out, PayStrategy strategy, ExportListener listener);
    /**
     * 音频伴奏|声音采集
     *
     * @param strategy 费用策略
     */
    void audioAccompaniment(Audio audio, PayStrategy strategy, IExportListener listener,AccompanimentDoCallBack doCallBack);
    /**
     * 音频高低音
     *
     * @param strategy 费用策略
     */
    void compression(Audio audio, float reset, String out, PayStrategy strategy, ExportListener listener);
    /**
     * Playback methods take no strategy, so implementations need not run a billing check for them.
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

    void audioMerge(List<AudioWrap> config, String out, PayStrategy strategy, ExportListener listener);
    void audioMergeLR(List<AudioWrap> config, String out, PayStrategy strategy, ExportListener listener);

    /**
     * editType is the function code the billed editor passes to payStrategy.
     */
    void audioStereoSeparationL(int editType,AudioWrap audioWrap, String out, PayStrategy strategy, ExportListener listener);
    void audioStereoSeparationR(int editType,AudioWrap audioWrap, String out, PayStrategy strategy, ExportListener listener);
}
