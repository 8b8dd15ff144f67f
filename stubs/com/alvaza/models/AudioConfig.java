/* Replaces com.alvaza.models.AudioConfig of the unserved media engine: output encoding settings,
 * and the media facts filled by getMediaInfo. */
package com.alvaza.models;

public class AudioConfig {
    private int channels = 2;
    private int sampleRate = 44100;
    private int bitrate = 128000;

    public void setAudioEncodingParameters(int channels, int sampleRate, int bitrate) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
    }

    public int getAudioNumChannels() { return channels; }

    public int getAudioSampleRate() { return sampleRate; }

    public int getAudioBitrate() { return bitrate; }
}
