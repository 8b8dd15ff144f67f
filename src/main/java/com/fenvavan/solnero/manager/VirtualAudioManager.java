/*
 * Wraps one VirtualAudio instance, created from the given context, and forwards playback, seeking,
 * building, export and cleanup calls to it unchanged. The addMusic overloads catch
 * InvalidArgumentException, print its stack trace and then either return null or return nothing,
 * instead of throwing. Playback events are adapted to the SdkPlayerListener interface declared
 * here.
 */
package com.fenvavan.solnero.manager;

import android.content.Context;

import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

public class VirtualAudioManager {
    private Context mContext;
    private VirtualAudio mVirtualAudio;
    private Music mMusic;

    public VirtualAudioManager(Context context) {
        this.mContext = context;
        mVirtualAudio = new VirtualAudio(context);
    }

    /**
     *
     * @param musicPath 添加的音频路径
     */
    public Music addMusic(String musicPath) {
        // Returns the added Music, or null when the path is rejected with
        // InvalidArgumentException, so callers must check for null.
        try {
            return mVirtualAudio.addMusic(musicPath);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        return null;

    }

    public void build() {
        mVirtualAudio.build();
    }

    public void cancelExport() {
        mVirtualAudio.cancelExport();
    }

    /**
     *销毁
     */
    public void cleanUp() {
        mVirtualAudio.cleanUp();
    }

    public Music createMusic(String musicPath) {
        return mVirtualAudio.createMusic(musicPath);
    }

    public void export(Context context, String videoExportPath, AudioConfig audioConfig, ExportListener exportListener) {

        mVirtualAudio.export(context, videoExportPath, audioConfig, exportListener);
    }

    public float getCurrentPosition() {
        return mVirtualAudio.getCurrentPosition();
    }

    public float getDuration() {
        return mVirtualAudio.getDuration();
    }

    public boolean isPlaying() {
        return mVirtualAudio.isPlaying();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        mVirtualAudio.pause();
    }

    /**
     *  重置
     */
    public void reset() {
        mVirtualAudio.reset();
    }


    /**
     *  跳转到播放时间
     * @param rangeStart       开始时间
     */
    public void seekTo(float rangeStart) {
        mVirtualAudio.seekTo(rangeStart);
    }

    public void setOnInfoListener(PlayerControl.OnInfoListener onInfoListener) {
        mVirtualAudio.setOnInfoListener(onInfoListener);
    }

    /**
     * Adapts PlayerControl.PlayerListener to SdkPlayerListener by forwarding each of its three
     * events. playerListener must not be null, because every callback calls it without a check.
     */
    public void setOnPlaybackListener(SdkPlayerListener playerListener) {
        mVirtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float elapsedTime) {
                playerListener.onGetCurrentPosition(elapsedTime);
            }

            @Override
            public void onPlayerCompletion() {
                playerListener.onPlayerCompletion();
            }

            @Override
            public void onPlayerPrepared() {
                playerListener.onPlayerPrepared();
            }
        });
    }

    public void setOnSeekCompleteListener(PlayerControl.OnSeekCompleteListener listener) {
        mVirtualAudio.setOnSeekCompleteListener(listener);
    }

    public void start() {
        mVirtualAudio.start();
    }

    public void stop() {
        mVirtualAudio.stop();
    }

    /**
     * Starts playback from the given position instead of the current one.
     */
    public void start(float rangeStart) {
        mVirtualAudio.start(rangeStart);
    }


    /**
     * Same null-on-rejection contract as the single-argument form, with reFresh passed straight
     * through.
     */
    public Music addMusic(String musicPath, boolean reFresh) {
        try {
            return mVirtualAudio.addMusic(musicPath,reFresh);

        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        return null;


    }

    /**
     * A rejected Music is only logged, so the caller cannot tell whether it was added.
     */
    public void addMusic(Music music) {
        try {
            mVirtualAudio.addMusic(music);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    public void  addMusic(Music music, boolean reFresh){
        try {
            mVirtualAudio.addMusic(music,reFresh);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the three PlayerControl.PlayerListener events (prepared, completion and position
     * updates), so callers do not implement the library interface themselves.
     */
    public interface SdkPlayerListener {
        /**
         * 播放准备完毕
         */
        public abstract void onPlayerPrepared();

        /**
         * 播放完成
         */
        public abstract void onPlayerCompletion();

        /**
         * 播放位置更新
         *
         * @param currentTime 当前播放时间
         */
        public abstract void onGetCurrentPosition(float currentTime);
    }

}
