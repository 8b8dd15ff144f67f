/*
 * Implements the audio editing interface on top of one shared VirtualAudio instance, with
 * accompaniment separation handed to AccompanimentManager and reversal and extraction done through
 * ExportUtils or the passed VirtualVideo. Most editing methods follow the same order: reset the
 * shared VirtualAudio, add one or more Music sources, build, then export with a config built from
 * the default channel, sample rate and bitrate constants. Export results reach the caller through
 * the passed ExportListener. Every play call and most edit calls reset the same VirtualAudio, so
 * starting one discards whatever was loaded before, including a running preview. Two nested
 * abstract stubs give empty listener defaults, and the export stub sorts result codes into
 * success, cancel and failure hooks.
 */
package com.fenvavan.solnero.audio;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.IListener.IExportListener;
import com.fenvavan.solnero.audio.model.AudioWrap;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.manager.accompaniment.AccompanimentManager;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.ExportUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要实现的是VECore音频编辑的方法，
 * 如果后续需要使用其他的音频编辑的话，可以实现IAudioEditor接入。
 */
public class AlvaZaAudioEditor implements IAudioEditor {
    private final Context mContext;
    /**
     * One engine serves both preview playback and export, so an edit started during playback
     * replaces the sources being played.
     */
    private final VirtualAudio mVirtualAudio;
    //默认采样频率
    public static final int DEFAULT_RATE = 44100;
    //默认下默认双声道
    public static final int DEFAULT_CHANNEL = 2;
    //默认的音频比特率
    public static final int DEFAULT_BITRATE = (128 * 1000);
    //默认音频最小比特率
    public static final int MIN_BITRATE = (32 * 1000);

    /**
     * release() stops and cleans up the VirtualAudio passed in here, so the editor is unusable
     * with it afterwards.
     */
    public AlvaZaAudioEditor(Context context, VirtualAudio virtualAudio) {
        mContext = context;
        mVirtualAudio = virtualAudio;
    }

    //获取VECoreAudio音频处理中需要的VideoConfig信息
    private VideoConfig getVideoConfig(String path, float scale) {
        VideoConfig encodeConfig = new VideoConfig();
        // getMediaInfo fills the config from the source file, including the source audio bitrate
        // that getBitrate reads next.
        VirtualVideo.getMediaInfo(path, encodeConfig, true);
        // Channel count and sample rate are reset to the defaults, so only the bitrate depends on
        // the source.
        encodeConfig.setAudioEncodingParameters(DEFAULT_CHANNEL, DEFAULT_RATE, getBitrate(encodeConfig, scale));
        return encodeConfig;
    }

    //计算出需要的比特率
    private int getBitrate(VideoConfig encodeConfig, float scale) {
        // Scales the source bitrate, e.g. 128000 * 0.5 = 64000. A result under MIN_BITRATE (32 *
        // 1000 = 32000), including one from a source that reports 0, is raised to 32000.
        int bitrate = (int) (encodeConfig.getAudioBitrate() * scale);
        if (bitrate < MIN_BITRATE) {
            bitrate = MIN_BITRATE;

        }
        return bitrate;
    }

    //获取VECoreAudio音频处理中需要的AudioConfig信息
    private AudioConfig getAudioConfig() {
        // Fixed output of 2 channels at 44100 Hz and 128000 bps, whatever the source.
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.setAudioEncodingParameters(DEFAULT_CHANNEL, DEFAULT_RATE, DEFAULT_BITRATE);
        return audioConfig;
    }


    //VECore伴奏提取
    @Override
    public AccompanimentManager audioAccompaniment(Audio nativeAudio, IExportListener callback) {
        // The manager is created before the input check, so the caller gets a non-null handle even
        // when the input is rejected.
        AccompanimentManager accompanimentManager = new AccompanimentManager(mContext, callback);
        // A null audio or an empty URL is reported at once through onExportEnd with failure, an
        // empty result list and status code -1, and no separation is started.
        if (nativeAudio == null || TextUtils.isEmpty(nativeAudio.getUrl())) {
            if(callback != null){
                ResultStatus resultStatus = new ResultStatus(-1, false, "处理错误");
                callback.onExportEnd(false, new ArrayList<>(), resultStatus);
            }
            return accompanimentManager;
        }
        Log.e("yccs", ">>>  伴奏提取开始 》》");
        // Separation results arrive later through the callback given to the manager's constructor.
        accompanimentManager.doAccompanimentSeparate(nativeAudio);
        return accompanimentManager;
    }

    //VECore音频倒放
    @Override
    public void audioPlayback(Audio nativeAudio, String outPath, ExportListener exportListener) {
        // Reversal goes through ExportUtils straight from the source URL and never touches the
        // shared VirtualAudio. nativeAudio must not be null.
        ExportUtils.reverseAudio(nativeAudio.getUrl(), outPath, exportListener);
    }

    //VECore从视频中提取音频
    @Override
    public void audioExtraction(VirtualVideo virtualVideo, Video nativeVideo, String outPath, ExportListener exportListener) {
        // Built inline with the same values getAudioConfig uses, but as a VideoConfig because it
        // is exported from a VirtualVideo.
        VideoConfig videoConfig = new VideoConfig();
        videoConfig.setAudioEncodingParameters(DEFAULT_CHANNEL, DEFAULT_RATE, DEFAULT_BITRATE);
        // Clears music added earlier to this VirtualVideo so it is not exported together with the
        // track added next.
        virtualVideo.clearMusic();
        try {
            // The video file itself is used as the music source, so its audio track becomes the
            // export.
            virtualVideo.addMusic(BaseVirtual.createMusic(nativeVideo.getPath()));
            virtualVideo.export(mContext, outPath, videoConfig, exportListener);
        } catch (InvalidArgumentException e) {
            // The export is skipped and the failure is reported to the listener.
            e.printStackTrace();
            // The exception message goes into the third argument, which ExportListenerStub
            // receives as outputPath.
            exportListener.onExportEnd(BaseVirtual.RESULT_FAILED, 0, e.getMessage());
        }
    }

    // VECore音频合并
    @Override
    public void audioMerge(List<AudioWrap> audioWrapList, String path, ExportListener exportListener) {
        // Sources from any earlier edit or preview are cleared before the merge list is loaded.
        mVirtualAudio.reset();
        try {
            // Clips are added in list order, each trimmed to its own crop start and end time. An
            // empty list still goes on to build and export.
            for (AudioWrap e : audioWrapList) {
                Music music = mVirtualAudio.createMusic(e.getNativeAudio().getUrl());
                music.setTimeRange(e.getCropStartTime(), e.getCropEndTime());
                mVirtualAudio.addMusic(music);
            }
            mVirtualAudio.build();
            AudioConfig audioConfig = new AudioConfig();
            audioConfig.setAudioEncodingParameters(DEFAULT_CHANNEL, DEFAULT_RATE, DEFAULT_BITRATE);
            mVirtualAudio.export(mContext, path, audioConfig, exportListener);
        } catch (InvalidArgumentException e) {
            // Build and export are inside the try, so an invalid source skips the export and the
            // listener gets no call.
            e.printStackTrace();
        }
    }

    // VECore音频混音
    @Override
    public void audioMixing(List<AudioWrap> audioWrapList, String outPath, ExportListener exportListener) {
        mVirtualAudio.reset();
        try {
            // Uses each wrap's prepared Music object as it is, so the wrap's crop and volume
            // fields are not applied here.
            for (AudioWrap e : audioWrapList) {
                Music music = e.getMusic();
                mVirtualAudio.addMusic(music);
            }
        } catch (InvalidArgumentException e) {
            // An exception stops adding the remaining clips, but build and export still run with
            // the clips added so far.
            e.printStackTrace();
        }

        mVirtualAudio.build();
        AudioConfig audioConfig = getAudioConfig();
        mVirtualAudio.export(mContext, outPath, audioConfig, exportListener);
    }

    // VECore左右声道音频合并
    @Override
    public void audioMergeLR(List<AudioWrap> audioWrapList, String outPath, ExportListener callback) {
        // The body matches audioMixing, so any left or right placement comes from how each Music
        // was set up before the call.
        mVirtualAudio.reset();
        try {
            for (AudioWrap e : audioWrapList) {
                Music music = e.getMusic();
                mVirtualAudio.addMusic(music);
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mVirtualAudio.build();
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.setAudioEncodingParameters(DEFAULT_CHANNEL, DEFAULT_RATE, DEFAULT_BITRATE);
        mVirtualAudio.export(mContext, outPath, audioConfig, callback);
    }

    // VECore转换格式
    @Override
    public void convertFormat(Audio nativeAudio, String outPath, ExportListener exportListener) {
        AudioConfig audioConfig = getAudioConfig();
        // Playback is stopped before the sources are cleared. There is no build step before this
        // export.
        mVirtualAudio.stop();
        mVirtualAudio.reset();
        try {
            mVirtualAudio.addMusic(nativeAudio.getUrl());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mVirtualAudio.export(mContext, outPath, audioConfig, exportListener);
    }

    // VECore音频压缩
    @Override
    public void compression(Audio nativeAudio, float rate, String outPath, ExportListener callback) {
        mVirtualAudio.reset();
        try {
            mVirtualAudio.addMusic(nativeAudio.getUrl());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // rate scales the source's own bitrate through getBitrate, and the VideoConfig carries the
        // media info read again from the same URL.
        VideoConfig videoConfig = getVideoConfig(nativeAudio.getUrl(), rate);
        mVirtualAudio.export(mContext, outPath, videoConfig, callback);
    }

    //VECore音频左声道 分离
    @Override
    public void audioStereoSeparationL(AudioWrap audioWrap, String outPath, ExportListener
            callback) {
        mVirtualAudio.reset();
        try {
            Music music = audioWrap.getMusic();
            mVirtualAudio.addMusic(music);
            // The channel is selected after the Music is added. These calls change the wrap's own
            // Music object, because getMusic returns the stored field.
            music.selectChannel(1);
            music.setMixFactor(100);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mVirtualAudio.build();
        AudioConfig config = new AudioConfig();
        // One output channel instead of DEFAULT_CHANNEL, so the selected channel is written as
        // mono.
        config.setAudioEncodingParameters(1, DEFAULT_RATE, DEFAULT_BITRATE);
        mVirtualAudio.export(mContext, outPath, config, callback);
    }

    //VECore音频右声道 分离
    @Override
    public void audioStereoSeparationR(AudioWrap audioWrap, String outPath, ExportListener
            exportListener) {
        try {
            // Stops any preview first. Unlike the left-channel method, the channel and mix factor
            // are set before the Music is added.
            mVirtualAudio.stop();
            mVirtualAudio.reset();

            Music music = audioWrap.getMusic();
            // Changes the Music held by the AudioWrap, so later calls that reuse that wrap, such
            // as audioMixing, get it with this channel setting.
            music.selectChannel(2);
            music.setMixFactor(100);
            mVirtualAudio.addMusic(music);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mVirtualAudio.build();
        AudioConfig config = new AudioConfig();
        config.setAudioEncodingParameters(1, DEFAULT_RATE, DEFAULT_BITRATE);
        mVirtualAudio.export(mContext, outPath, config, exportListener);
    }

    //VECore从指定位置开始播放音频
    @Override
    public void play(Audio audio, float startTime) {
        // Loads a single file and builds it, then seeks to startTime before starting, so playback
        // begins at that position.
        mVirtualAudio.reset();
        try {
            mVirtualAudio.addMusic(audio.getUrl());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mVirtualAudio.build();
        mVirtualAudio.seekTo(startTime);
        mVirtualAudio.start();
    }

    @Override
    public void play(Audio audio) {
        mVirtualAudio.reset();
        try {
            mVirtualAudio.addMusic(audio.getUrl());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mVirtualAudio.build();
        mVirtualAudio.start();
    }

    @Override
    public void play(Music music) {
        // Plays the Music with whatever channel, range or mix settings it already carries.
        mVirtualAudio.reset();
        try {
            mVirtualAudio.addMusic(music);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mVirtualAudio.build();
        mVirtualAudio.start();
    }

    @Override
    public void start() {
        mVirtualAudio.start();
    }

    @Override
    public void pause() {
        mVirtualAudio.pause();
    }

    @Override
    public void stop() {
        mVirtualAudio.stop();
    }


    @Override
    public void seekTo(float time) {
        // Seeking also starts playback, so a paused player resumes after a seek.
        mVirtualAudio.seekTo(time);
        mVirtualAudio.start();
    }

    @Override
    public void release() {
        // Playback is stopped before cleanUp. Every other method uses this same instance.
        mVirtualAudio.stop();
        mVirtualAudio.cleanUp();
    }

    @Override
    public void cancelExport() {
        mVirtualAudio.cancelExport();
    }

    @Override
    public void setOnPlaybackListener(PlayerControl.PlayerListener playerListener) {
        // A null listener is ignored, so this cannot clear a listener that is already set.
        if (playerListener != null) {
            mVirtualAudio.setOnPlaybackListener(playerListener);
        }
    }

    /**
     * Empty defaults, so subclasses override only the player callbacks they need.
     */
    public static abstract class PlayerListenerStub extends PlayerControl.PlayerListener {

        @Override
        public void onGetCurrentPosition(float position) {
        }

        @Override
        public void onPlayerCompletion() {

        }

        @Override
        public void onPlayerPrepared() {

        }
    }

    public static abstract class ExportListenerStub implements ExportListener {

        @Override
        public void onExportStart() {

        }

        @Override
        public boolean onExporting(int progress, int max) {
            // Returns true on every progress tick and otherwise ignores progress.
            return true;
        }

        @Override
        public void onExportEnd(int result, int what, String outputPath) {
            // Any result at or above RESULT_SUCCESS counts as success. The cancel branch compares
            // the result code itself with WHAT_EXPORT_CANCEL. Every other code goes to
            // exportFailed. The what argument and outputPath are not read.
            if (result >= BaseVirtual.RESULT_SUCCESS) {
                exportSuccess();
            } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                exportCancel();
            } else {
                exportFailed(result);
            }
        }

        /**
         * 导出失败
         *
         * @param executeResult 导出结果码
         */
        protected void exportFailed(int executeResult) {

        }

        /**
         * 导出取消
         */
        protected void exportCancel() {

        }


        protected void exportSuccess() {
        }

    }
}
