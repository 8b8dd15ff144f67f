/*
 * Holds one audio clip for editing: the source Audio entity, the library Music object used to play
 * and export it, a crop range, a volume, a playing time, a URL and a cursor-moving flag. It is a
 * mutable holder with no checks; crop times are not compared and volume takes any int. In
 * AlvaZaAudioEditor, audioMerge reads the crop range and the source URL, while mixing, left/right
 * merging and channel separation use the stored Music directly.
 */
package com.fenvavan.solnero.audio.model;

import com.fenvavan.entity.Audio;
import com.alvaza.Music;

/**
 * 音频拓展类
 */
public class AudioWrap {
    private float mCropStartTime;
    private float mCropEndTime;
    private int mPlayingTime;
    //音频的音量
    private int mVolume = 100;
    private Audio mNativeAudio;
    private boolean cursorMoving;
    /**
     * getMusic returns this reference itself, so channel changes made on it by the editor are seen
     * by everyone holding this wrap.
     */
    private Music music;
    private String url;


    public AudioWrap() {
    }

    /**
     * Leaves url and playing time unset. The no-argument constructor leaves every field at its
     * default except mVolume, which stays 100.
     */
    public AudioWrap(float mCropStartTime, float mCropEndTime, int volume, Audio audio, Music music) {
        this.mCropStartTime = mCropStartTime;
        this.mCropEndTime = mCropEndTime;
        this.mVolume = volume;
        this.mNativeAudio = audio;
        this.music = music;

    }

    public float getCropEndTime() {
        return mCropEndTime;
    }

    public void setCropEndTime(float mCropEndTime) {
        this.mCropEndTime = mCropEndTime;
    }

    public float getCropStartTime() {
        return mCropStartTime;
    }

    public void setCropStartTime(float mCropStartTime) {
        this.mCropStartTime = mCropStartTime;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public Audio getNativeAudio() {
        return mNativeAudio;
    }

    public void setNativeAudio(Audio mNativeAudio) {
        this.mNativeAudio = mNativeAudio;
    }

    public int getPlayingTime() {
        return mPlayingTime;
    }

    public void setPlayingTime(int mPlayingTime) {
        this.mPlayingTime = mPlayingTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVolume() {
        return mVolume;
    }

    public void setVolume(int mVolume) {
        this.mVolume = mVolume;
    }

    public boolean isCursorMoving() {
        return cursorMoving;
    }

    public void setCursorMoving(boolean cursorMoving) {
        this.cursorMoving = cursorMoving;
    }

    @Override
    public String toString() {
        // The label printed differs from the class name, and url is not included.
        return "CropAudioWrap{" +
                "mCropStartTime=" + mCropStartTime +
                ", mCropEndTime=" + mCropEndTime +
                ", mPlayingTime=" + mPlayingTime +
                ", mVolume=" + mVolume +
                ", mNativeAudio=" + mNativeAudio +
                ", cursorMoving=" + cursorMoving +
                ", music=" + music +
                '}';
    }
}
