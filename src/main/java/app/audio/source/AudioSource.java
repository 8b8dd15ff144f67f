package app.audio.source;

import app.audio.error.AudioRecognizeException;

/**
 * 音频源
 */
public  interface AudioSource {

    /**
     * 是否设置保存录音文件
     */
    public boolean isSetSaveAudioRecordFiles();


    /**
     * 音频源开始工作，比如录音机开始录音了
     */
    public void start() throws AudioRecognizeException;

    /**
     * 音频源停止工作
     */
    public void stop();

    /**
     * 可以读取到的最大长度
     */
    public int maxLengthOnceRead();


    /**
     * 读取音频
     */
    public int read(short[] data, int sampleSize);
}
