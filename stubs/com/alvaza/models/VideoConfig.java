/* Replaces com.alvaza.models.VideoConfig of the unserved media engine: the audio settings (see
 * AudioConfig) and the picture settings of an export, kept for the encoder. */
package com.alvaza.models;

public class VideoConfig extends AudioConfig {
    private int minSide;
    private float aspectRatio;
    private int videoBitrate;
    private int frameRate;

    public void setAspectRatio(int minSide, float ratio) {
        this.minSide = minSide;
        this.aspectRatio = ratio;
    }

    public void setVideoEncodingBitRate(int bitrate) { this.videoBitrate = bitrate; }

    public void setVideoFrameRate(int frameRate) { this.frameRate = frameRate; }

    public int getMinSide() { return minSide; }

    public float getAspectRatio() { return aspectRatio; }

    public int getVideoEncodingBitRate() { return videoBitrate; }

    public int getVideoFrameRate() { return frameRate; }
}
