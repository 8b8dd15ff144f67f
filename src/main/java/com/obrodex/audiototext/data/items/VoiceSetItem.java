/*
 * Mutable settings for one voice: speaker id and name, a sample mp3 address, speed, volume and
 * tone levels, a supplier, two feature flags and an emotion code. Every field except isSetSpeaker
 * is public and also has a getter and setter. getDubbingSetting joins the three levels into one
 * string. The copy constructor duplicates every field, so the copy can be edited without changing
 * the source.
 */
package com.obrodex.audiototext.data.items;

/**
 * 发音人信息
 */
public class VoiceSetItem {

    public String speakerId = "";//发音人id
    public String speakername = "\u5207\u6362\u4e3b\u64ad";
    public String mp3_url = "https://audio.example/opus/60000.mp3";
    /**
     * Speed, volume and tone all default to 5; their setters store any int without clamping.
     */
    public int voiceSpeed = 5;
    public int voiceVolume = 5;//音量
    public int voiceTone = 5;//音调
    /**
     * Private, unlike the other fields, so only isSetSpeaker and setSetSpeaker reach it; it starts
     * true.
     */
    private boolean isSetSpeaker = true;

    /**
     * Starts as an empty string, not null, as emotion does.
     */
    public String supplier = ""; //供应商
    public boolean supportHomo = true; //是否支持谐音
    public boolean supportInterval = true; //是否支持修改语速间隔

    public String emotion = ""; //情感语音

    public boolean isSupportHomo() {
        return supportHomo;
    }

    public void setSupportHomo(boolean supportHomo) {
        this.supportHomo = supportHomo;
    }

    public boolean isSupportInterval() {
        return supportInterval;
    }

    public void setSupportInterval(boolean supportInterval) {
        this.supportInterval = supportInterval;
    }

    public boolean isSetSpeaker() {
        return isSetSpeaker;
    }

    public void setSetSpeaker(boolean setSpeaker) {
        isSetSpeaker = setSpeaker;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public String getSpeakername() {
        return speakername;
    }

    public void setSpeakername(String speakername) {
        this.speakername = speakername;
    }

    public String getMp3_url() {
        return mp3_url;
    }

    public void setMp3_url(String mp3_url) {
        this.mp3_url = mp3_url;
    }

    public int getVoiceSpeed() {
        return voiceSpeed;
    }

    public void setVoiceSpeed(int voiceSpeed) {
        this.voiceSpeed = voiceSpeed;
    }

    public int getVoiceVolume() {
        return voiceVolume;
    }

    public void setVoiceVolume(int voiceVolume) {
        this.voiceVolume = voiceVolume;
    }

    public int getVoiceTone() {
        return voiceTone;
    }

    public void setVoiceTone(int voiceTone) {
        this.voiceTone = voiceTone;
    }

    public String getDubbingSetting() {
        // The leading "" forces string concatenation instead of int addition, and the order is
        // speed, tone, volume, e.g. 5, 6, 7 gives "567"; a level of 10 or more adds digits, so the
        // length is not fixed.
        return "" + voiceSpeed + voiceTone + voiceVolume;
    }

    @Override
    public String toString() {
        return "VoiceSetItem{" +
                "speakerId='" + speakerId + '\'' +
                ", speakername='" + speakername + '\'' +
                ", mp3_url='" + mp3_url + '\'' +
                ", voiceSpeed=" + voiceSpeed +
                ", voiceVolume=" + voiceVolume +
                ", voiceTone=" + voiceTone +
                ", isSetSpeaker=" + isSetSpeaker +
                ", supplier='" + supplier + '\'' +
                ", supportHomo=" + supportHomo +
                ", supportInterval=" + supportInterval +
                ", emotion='" + emotion + '\'' +
                '}';
    }

    /**
     * 获取情感语音
     *
     * @return 情感语音code
     */
    public String getEmotion() {
        return emotion;
    }

    /**
     * 设置情感语音
     *
     * @param emotion 情感语音code
     */
    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public VoiceSetItem() {
    }

    /**
     * Copies all eleven fields, sharing the immutable String references; a null item throws
     * NullPointerException on the first read.
     */
    public VoiceSetItem(VoiceSetItem item) {
        this.speakerId = item.speakerId;
        this.speakername = item.speakername;
        this.mp3_url = item.mp3_url;
        this.voiceSpeed = item.voiceSpeed;
        this.voiceVolume = item.voiceVolume;
        this.voiceTone = item.voiceTone;
        this.isSetSpeaker = item.isSetSpeaker;
        this.supplier = item.supplier;
        this.supportHomo = item.supportHomo;
        this.supportInterval = item.supportInterval;
        this.emotion = item.emotion;
    }
}
