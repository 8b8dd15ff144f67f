package com.naman14.androidlame;

/**
 * Stands in for com.naman14.androidlame.LameBuilder (native LAME for Android, not served):
 * collects the encoder settings and builds an AndroidLame that encodes with jump3r (pure-Java LAME).
 */
public class LameBuilder {
    public enum Mode { STEREO, JSTEREO, MONO, DEFAULT }

    int inSampleRate = 44100;
    int outChannels = 2;
    int outSampleRate = 0;
    int outBitrate = 128;
    int quality = 5;
    Mode mode = Mode.DEFAULT;

    public LameBuilder setInSampleRate(int inSampleRate) {
        this.inSampleRate = inSampleRate;
        return this;
    }

    public LameBuilder setOutChannels(int outChannels) {
        this.outChannels = outChannels;
        return this;
    }

    /** The MP3's sample rate; 0 (the default) keeps the input's. */
    public LameBuilder setOutSampleRate(int outSampleRate) {
        this.outSampleRate = outSampleRate;
        return this;
    }

    public LameBuilder setOutBitrate(int outBitrate) {
        this.outBitrate = outBitrate;
        return this;
    }


    public LameBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public LameBuilder setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(this);
    }
}
