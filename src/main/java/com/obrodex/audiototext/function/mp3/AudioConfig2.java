package com.obrodex.audiototext.function.mp3;

/*
采样率为16000Hz, PCM 位深16bit, 单声道录制,
每次读取 1600 个采样, 相当于 0.1 秒的数据
 */
public class AudioConfig2 {
    // 每次读取的采样数
    private static int frameSize = 1600;

    // 获取声道数
    public static int getChannelCount() {
        // Must match CHANNEL_IN_MONO used when the AudioRecord is created.
        return 1;
    }

    //计算1秒中多少次数据
    public static int getFramesPerSecond() {
        // 16000 / 1600 = 10 reads per second.
        return 16000 / frameSize;
    }

    public static int getFrameSize() {
        return AudioConfig2.frameSize;
    }

    public static double getFrameRate() {
        // Fixed at 10.0, which matches only while frameSize is 1600.
        return 10.0;
    }
}
