/*
 * Records 16 kHz mono 16-bit PCM from the microphone and sends each block to a file encoder (MP3
 * or WAV, chosen by the constructor's format), to a raw PCM cache file and to the event listener.
 * startRecord builds the AudioRecord and starts the writer threads, then hands a blocking read
 * loop to a background task. pauseRecord and stopRecord end that loop by changing status, and
 * stopRecord also releases the recorder and stops the writers. The status field, the readLock
 * monitor and the readTask reference are shared between the caller and the read thread.
 * setCallback must run before the first startRecord for the MP3 encoder to receive its config.
 */
package com.obrodex.audiototext.function.mp3;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.hd.webrtc.HdWebRtcJni;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.core.record.listener.RecordDataListener;
import com.obrodex.audiototext.core.record.listener.RecordEventListener;
import com.obrodex.audiototext.core.record.state.RecordStatus;
import com.obrodex.audiototext.runc.recorder.encode.Mp3EncodeThread;
import com.obrodex.audiototext.core.record.writer.PcmCacheThread;
import com.obrodex.audiototext.core.record.writer.WavEncodeThread;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.runc.thread.AppThreads;
import com.obrodex.audiototext.data.enums.AudioFormat;
import com.obrodex.audiototext.data.enums.RecordAbnormalType;
import com.obrodex.audiototext.util.AppLogger;
import com.lordatia.audiototext.R;

import java.io.File;
import java.io.IOException;

//音频录制模型类
public class AudioRecorderModel implements RecordDataListener {

    /**
     * Passed to the MP3 encoder only when the encoder is constructed in initEncoders, so a later
     * setCallback does not reach an encoder that is already running.
     */
    private Mp3OutputConfig outputConfig;

    // 录音器
    private AudioRecord audioRecord;

    // 每次读取的采样数
    private int bufferSize = 0;

    /**
     * Set to NO_READY or READY by createRecorder, and from any other state to START by
     * startRecord. pauseRecord sets PAUSE and stopRecord sets STOP. The read loop keeps running
     * only while it is START.
     */
    private RecordStatus status = RecordStatus.STATUS_NO_READY;

    // 读取与释放录音器共用的同步锁
    private final byte[] readLock = new byte[0];

    // 当前有效的读取任务
    private volatile AudioReadTask readTask = null;

    // MP3 编码器
    private Mp3EncodeThread mp3Encoder = null;

    /**
     * Only one of mp3Encoder and wavEncoder is created for a recording, depending on format; the
     * other stays null, and each use of it is null-checked.
     */
    private WavEncodeThread wavEncoder = null;

    // PCM 缓存线程
    private PcmCacheThread pcmWriter = null;

    /**
     * Set to null by stopRecord, after which the forwarding callbacks drop events.
     */
    private RecordEventListener listener;

    // 本次录音已经录制了多少采样帧（单声道，每帧 2 字节）
    private long recordedSamples = 0;

    //启用噪声抑制
    private final boolean noiseSuppression;

    /**
     * The directory that holds both output files; ensureDirectory creates it on demand.
     */
    private File recordDir = null;
    /**
     * audioFile and pcmFile share one base name, "cache" plus the construction time in
     * milliseconds, and differ only in extension. They stay fixed for the model's lifetime, so a
     * start after a stop opens the same paths again.
     */
    public File audioFile;

    public File pcmFile;
    // 录音文件格式
    private final AudioFormat format;

    /**
     * @param listener  音频录制结果的监听
     * @param noiseSuppression 噪声抑制
     * @param format 录音文件格式
     */
    public AudioRecorderModel(RecordEventListener listener,boolean noiseSuppression,AudioFormat format) {

        this.listener = listener;
        this.noiseSuppression=noiseSuppression;
        this.format = format;
        // bufferSize counts 16-bit samples (1600, which is 0.1 s at 16000 Hz), not bytes; the byte
        // sizes used later are twice this value.
        this.bufferSize = AudioConfig2.getFrameSize();
        //正式文件
        String fileName = "cache" + System.currentTimeMillis();
        String pcmDir = FilePaths.pcmDir()+File.separator;
        audioFile=new File(pcmDir + fileName+"."+this.format.getFormat());
        pcmFile= new File(pcmDir + fileName+".pcm");
        recordDir = new File(pcmDir);
    }

    /**
     * 确保存储目录存在，如果不存在则尝试创建
     */
    private boolean ensureDirectory() {
        // A mkdirs failure returns false without notifying the listener; only the IOException path
        // below reports an abnormal state.
        if (!recordDir.exists()) {
            return recordDir.mkdirs();
        }
        return true;
    }


    /**
     * 初始化编码器/缓存线程。文件打开失败时会回调 onAudioRecorderAbnormal
     */
    private boolean initEncoders() {
        if (ensureDirectory()) {
            try {
                // 在录音前启动编码线程和 PCM 缓存线程，为 read 循环做好准备
                if (format == AudioFormat.MP3) {
                    mp3Encoder = new Mp3EncodeThread(audioFile, this.bufferSize, 16000, AudioConfig2.getChannelCount(), outputConfig);
                    mp3Encoder.start();
                }else{
                    wavEncoder= new WavEncodeThread(audioFile, this.bufferSize, 16000, AudioConfig2.getChannelCount());
                    wavEncoder.start();
                }
                // The PCM cache writer is started for both formats, so a recording writes the raw
                // .pcm file next to the encoded one.
                pcmWriter=new PcmCacheThread(pcmFile);
                pcmWriter.start();
            } catch (IOException e) {
                AppLogger.error("AudioRecorderModel", "init " + e.getMessage());
                if (listener != null) {
                    listener.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                    listener.onAudioRecorderState(R.string.record_local_tip_2);
                }
                return false;
            }
        } else {
            return false;
        }
        return true;
    }


    @SuppressLint("MissingPermission")
    private AudioRecord createRecorder() {
        // If the directory or a writer cannot be opened, no AudioRecord is created and status goes
        // back to NO_READY, which startRecord reports to the listener.
        if (!initEncoders()) {
            this.status = RecordStatus.STATUS_NO_READY;
            return null;
        }
        // The AudioRecord buffer below is bufferSize*2 bytes, i.e. 3200 bytes, exactly one
        // 1600-sample read of 16-bit audio.
        AppLogger.info("AudioRecorderModel", "createRecorder :" + this.bufferSize);
        // 创建 AudioRecord，缓冲区大小为 bufferSize 的两倍
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                android.media.AudioFormat.CHANNEL_IN_MONO,
                android.media.AudioFormat.ENCODING_PCM_16BIT,
                this.bufferSize * 2);
        // READY is set without checking the recorder's state; startRecord's try block handles a
        // recorder that then fails to start.
        this.status = RecordStatus.STATUS_READY;
        return audioRecord;
    }

    /**
     * PAUSE, READY and STOP all count as not recording.
     */
    public boolean isRecording() {
        return this.status == RecordStatus.STATUS_START;
    }

    /**
     * 返回当前录音已录制的时长（毫秒），pause / stop 之后停在最后一个值。
     */
    public long getRecordedDuration() {
        if (recordedSamples == 0) return 0;
        // Each mono sample is 2 bytes and 16000 Hz mono is 32000 bytes per second, so this reduces
        // to samples / 16: 1600 samples give 100 ms and 16000 give 1000 ms. Nothing in this class
        // resets recordedSamples, so the duration keeps growing across pause and resume.
        return recordedSamples * 1000L * 2 / (AudioConfig2.getChannelCount() * 32000);
    }

    /**
     * 暂停录音：停止 AudioRecord 并将状态置为暂停，read 线程随之退出循环。
     */
    public void pauseRecord() {
        AppLogger.info("AudioRecorderModel", "pauseRecord :");
        if (status != RecordStatus.STATUS_START) {
            AppLogger.warn("AudioRecorderModel", "没有在录音");
            return;
        }
        try {
            if (audioRecord != null) {
                // stop without release keeps the recorder initialized, so the next startRecord
                // reuses it together with the same writer threads.
                audioRecord.stop();
            }
        } catch (Exception e) {
            AppLogger.info("AudioRecorderModel", "pauseRecord :" + e.getMessage());
        }
        // Setting PAUSE makes the read loop exit after its current pass.
        status = RecordStatus.STATUS_PAUSE;
    }

    public void stopRecord() {
        AppLogger.info("AudioRecorderModel", "stopRecord ");
        try {
            // status is set before taking readLock so the read loop's while test fails on its next
            // pass. The lock waits for any read in progress to return before the recorder is
            // released, and the loop's null check on audioRecord covers a task that reaches the
            // lock after release.
            status = RecordStatus.STATUS_STOP;
            synchronized (readLock) {
                if (audioRecord != null) {
                    try {
                        audioRecord.stop();
                    } catch (IllegalStateException e) {
                        AppLogger.info("AudioRecorderModel", "stopRecord :" + e.getMessage());
                    }
                    audioRecord.release();
                    audioRecord = null;
                }
            }
            //缓存线程写入本地
            listener=null;
            // The PCM writer is stopped only if its thread is alive, while the encoders are told
            // to stop unconditionally. The references stay set, and a later startRecord with
            // audioRecord null builds new writers through createRecorder.
            if(pcmWriter!= null && pcmWriter.isAlive()){
                pcmWriter.stopWriting();
            }

            if(wavEncoder!=null){
                wavEncoder.stopWriting();
            }

            if (mp3Encoder != null) {
                mp3Encoder.stopWriting();
            }

        } catch (Exception e) {
            AppLogger.info("AudioRecorderModel", "stopRecord :" + e.getMessage());
        }
    }

    @Override
    public void onTimeChanged(long l) {
        // These three callbacks run on the read thread and forward to the external listener only
        // while one is still set.
        if (listener != null) {
            listener.onAudioRecorderTime(l);
        }
    }

    /**
     * 返回音量大小
     */
    @Override
    public void onVolumeChanged(double db) {
        if (listener != null) {
            listener.onAudioRecorderModelVolumeChange(db);
        }
    }

    /**
     * 返回数据
     */
    @Override
    public void onBytesRecorded(byte[] bytes) {
        if (listener != null) {
            listener.onAudioRecorderModelBytes(bytes);
        }
    }

    public void startRecord() {
        AppLogger.info("AudioRecorderModel", "startRecord :");
        // 如果没有创建成功，则创建一个
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            // Reached with no recorder (first start or after stop) or with one that failed to
            // initialize. In the second case its writer threads are stopped and dropped so that
            // createRecorder can open fresh ones.
            if (audioRecord != null) {
                audioRecord.release();
                if (pcmWriter != null && pcmWriter.isAlive()) {
                    pcmWriter.stopWriting();
                }
                if (wavEncoder != null) {
                    wavEncoder.stopWriting();
                }
                if (mp3Encoder != null) {
                    mp3Encoder.stopWriting();
                }
                pcmWriter = null;
                wavEncoder = null;
                mp3Encoder = null;
            }
            audioRecord = createRecorder();
        }

        // 录音器未准备好
        if (this.status == RecordStatus.STATUS_NO_READY) {
            if (listener != null) {
                listener.onAudioRecorderState(R.string.record_local_tip);
            }
            return;
        }

        // 如果已经开始录音了，当然也就不需要再次开启了
        if (this.status == RecordStatus.STATUS_START) {
            if (listener != null) {
                listener.onAudioRecorderState(R.string.record_recording);
            }
            return;
        }

        try {
            // 开始录音
            AppLogger.info("AudioRecorderModel", "startRecording " + this.audioRecord.getState());
            this.audioRecord.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioRecord audioRecord) {
                }

                @Override
                public void onPeriodicNotification(AudioRecord audioRecord) {
                    if (mp3Encoder != null) {
                        mp3Encoder.flush();
                    }
                    if (pcmWriter != null) {
                        pcmWriter.flush();
                    }
                    if (wavEncoder != null){
                        wavEncoder.flush();
                    }
                }
            });
            // The period is one frame of 1600 samples, so at 16000 Hz the existing writers are
            // flushed about every 0.1 s while recording.
            this.audioRecord.setPositionNotificationPeriod(AudioConfig2.getFrameSize());
            this.audioRecord.startRecording();

            // 未能进入录音状态时，提示麦克风被占用
            if (this.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                // status goes back to READY, not NO_READY, so a later startRecord tries again with
                // the same recorder.
                this.status = RecordStatus.STATUS_READY;
                if (listener != null) {
                    listener.onAudioRecorderState(R.string.mic_is_occupied);
                    listener.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                }
                return;
            }
        } catch (Exception e) {
            // An exception from the listener setup or from startRecording leaves status unchanged
            // and reports the microphone as occupied.
            AppLogger.info("AudioRecorderModel", "startRecording :" + e.getMessage());
            if (listener != null) {
                listener.onAudioRecorderState(R.string.mic_is_occupied);
                listener.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
            }
            return;
        }

        // read 循环会阻塞执行，放到后台处理
        this.status = RecordStatus.STATUS_START;
        // Replacing readTask makes an older task, such as one still finishing after a pause, fail
        // its identity test, so that loop stops after its current pass.
        readTask = new AudioReadTask(this.bufferSize, this);
        AppThreads.runAsync(readTask);
    }

    /**
     * Stores the MP3 output config; only encoders created after this call see it.
     */
    public void setCallback(Mp3OutputConfig mp3OutputConfig) {
        this.outputConfig = mp3OutputConfig;
    }

    /**
     * Runs the blocking read loop. It reads through the outer class's recorder and writers and
     * reports through the RecordDataListener passed in, which startRecord sets to the model
     * itself.
     */
    private class AudioReadTask implements Runnable {

        // 读取时的同步锁
        private final byte[] lock = readLock;

        private final int frameSize;
        private final RecordDataListener listener;

        AudioReadTask(int frameSize, RecordDataListener listener) {
            super();
            this.frameSize = frameSize;
            this.listener = listener;
            AppLogger.debug("AudioRecorderModel", "录音一组缓存数据长度：" + frameSize);
        }

        /**
         * 计算 RMS 均方根振幅值
         *
         * @param shortData short[] 采样数组
         */
        private double calculateRms(short[] shortData) {
            // The squares are int products added into a double; they cannot overflow, because
            // 32768 squared fits in an int. The mean is taken over the whole array length, which
            // is frameSize here.
            double sumSquared = 0;
            for (short sample : shortData) {
                sumSquared += sample * sample;
            }

            return Math.sqrt(sumSquared / shortData.length);
        }

        /**
         * short[] 转换成 byte[] 字节数组
         *
         * @param shortAudioData short[] 采样数组
         * @param readSize       读取到的有效元素数量
         * @param byteAudioData  输出的 byte[] 数组
         */
        private void fillPcmBytes(int readSize, short[] shortAudioData, byte[] byteAudioData) {
            // Writes readSize samples into 2*readSize bytes, low byte first: the sample 0x1234
            // becomes 0x34 followed by 0x12.
            for (int i = 0; i < readSize; i++) {
                byte[] buffer = toLittleEndianBytes(shortAudioData[i]);
                byteAudioData[i * 2] = buffer[0];
                byteAudioData[i * 2 + 1] = buffer[1];
            }
        }

        /**
         * 将 PCM 采样数据转换成振幅值，并回调监听器
         *
         * @param shortAudioData short[] 采样数组
         */
        private void reportVolume(short[] shortAudioData) {
            double rms = calculateRms(shortAudioData);

            // 振幅缩放因子
            double offset = 30.0;

            // An rms of 3000 gives a reported level of 100.0.
            double amplitudeLevel = rms / offset;
            listener.onVolumeChanged(amplitudeLevel);
        }

        /**
         * 将一个 short 整数值按小端序（Little-Endian）转换为一个包含两个字节的 byte 数组
         *
         * @param s 待转换的 short 值
         * @return 一个长度为 2 的 byte 数组，包含 short 的低 8 位和高 8 位
         */
        private byte[] toLittleEndianBytes(short s) {
            // 定义一个长度为 2 的 byte 数组，用于存放结果
            byte[] buffer = new byte[2];

            // 循环两次，分别处理 short 的低 8 位和高 8 位
            for (int i = 0; i < 2; i++) {
                // 取当前的低 8 位
                buffer[i] = (byte) (s & 0xff);
                // 右移 8 位，将高 8 位移到低 8 位的位置，为下一次循环做准备
                s >>= 8;
            }

            return buffer;
        }

        // 运行输入
        @Override
        public void run() {
            // Noise suppression is initialised for 16000 Hz at the start of each run and freed
            // when the loop ends, so each task has one init/free pair whether or not suppression
            // is used.
            HdWebRtcJni.nativeWebRtcNsInit(16000);

            // 每次读取的采样缓存
            short[] shortAudioData = new short[frameSize];

            // The loop needs both conditions: still recording, and still the current task. Either
            // pause/stop or a newer startRecord ends it.
            while (AudioRecorderModel.this.status == RecordStatus.STATUS_START
                    && AudioRecorderModel.this.readTask == this) {
                final int readSize;
                // The read happens under readLock so that stopRecord cannot release the recorder
                // in the middle of a read.
                synchronized (lock) {
                    if (AudioRecorderModel.this.audioRecord == null) {
                        break;
                    }
                    // 从音频硬件读取数据到 shortAudioData 数组中，readSize 是实际读取到的采样数
                    readSize = AudioRecorderModel.this.audioRecord.read(shortAudioData, 0, frameSize);
                }

                // Zero or negative results from read are skipped, and the loop re-checks status
                // and reads again.
                if (readSize > 0) {
                    // The byte count is twice the samples read: a full read of 1600 samples gives
                    // a 3200-byte block.
                    long addSize=readSize*2;
                    recordedSamples += readSize;
                    // 创建一个新的byte数组用于存储转换后的PCM数据
                    byte[] audioData = new byte[(int) addSize];
                    //启用噪音抑制
                    boolean enableNs=noiseSuppression && AppPreferences.getInstance().isNoiseSuppressionEnabled();
                    if (enableNs) {
                        // The whole frameSize buffer goes to the suppressor; only its first
                        // readSize outputs are converted and encoded.
                        short[] audio = HdWebRtcJni.nativeWebRtcNsProcess(16000, frameSize, shortAudioData);
                        fillPcmBytes(readSize, audio, audioData);
                        // 直接使用 short 数据编码
                        if (mp3Encoder != null) {
                            // The MP3 encoder takes the shorts directly, while the WAV and PCM
                            // writers below get the byte copy, so both paths see the same samples,
                            // suppressed or raw.
                            mp3Encoder.encode(audio, readSize);
                       }
                    } else {
                        fillPcmBytes(readSize, shortAudioData, audioData);
                        // 直接使用 short 数据编码
                        if (mp3Encoder != null) {
                            mp3Encoder.encode(shortAudioData, readSize);
                        }
                    }
                    //把音频写入WAV编码线程
                    if(wavEncoder!=null) {
                        wavEncoder.write(audioData, audioData.length);
                    }

                    //把音频写入PCM文件
                    if(pcmWriter!=null) {
                        pcmWriter.write(audioData, audioData.length);
                    }
                    // 录音时间
                    this.listener.onTimeChanged(getRecordedDuration());
                    // 数据抛出
                    this.listener.onBytesRecorded(audioData);
                    // The volume is measured on the input buffer as read, before any suppression.
                    reportVolume(shortAudioData);
                }
            }

            HdWebRtcJni.nativeWebRtcNsFree();
        }
    }
}
