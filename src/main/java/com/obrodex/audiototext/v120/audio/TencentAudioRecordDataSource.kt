/*
 * Supplies microphone PCM to the Tencent recognizer as a PcmAudioDataSource while saving the same
 * audio locally. start() lazily builds a 16 kHz mono 16-bit AudioRecord together with writer
 * threads: MP3 or WAV according to audioFormat, plus a raw PCM cache. Each read() copies the
 * samples, queues them on those threads and reports time, bytes and volume through callback.
 * stop() either pauses or fully releases, depending on isStop, and status tracks the recorder
 * across these calls.
 */
package com.obrodex.audiototext.v120.audio

import com.tencent.aai.audio.data.PcmAudioDataSource

import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log

import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.data.enums.RecordAbnormalType
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.function.mp3.AudioConfig2 as AudioConfig
import com.obrodex.audiototext.core.record.listener.RecordEventListener
import com.obrodex.audiototext.runc.recorder.encode.Mp3EncodeThread
import com.obrodex.audiototext.core.record.writer.PcmCacheThread
import com.obrodex.audiototext.core.record.writer.WavEncodeThread
import com.obrodex.audiototext.core.record.state.RecordStatus
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R

import java.io.File
import java.io.IOException
import java.util.Arrays

class TencentAudioRecordDataSource( val callback: RecordEventListener,private val audioFormat:AudioFormat) : PcmAudioDataSource {
    private var audioRecord: AudioRecord? = null
    private var status = RecordStatus.STATUS_NO_READY
    /**
     * Minimum AudioRecord buffer in bytes; halved, it becomes the sample count given to the writer
     * threads and to maxLengthOnceRead().
     */
    private var bufferSize: Int = 0
    var audioFile:File
    lateinit var pcmFile:File
    /**
     * Accumulates the sample count returned by each read(), not bytes; duration converts it to
     * milliseconds.
     */
    private var byteLength: Long = 0

    private var mMp3EncodeThread: Mp3EncodeThread? = null

    private var mPcmCacheThread: PcmCacheThread? = null

    private var mWavEncodeThread: WavEncodeThread? = null

    private lateinit var folderFile: File


    init {
        bufferSize = AudioRecord.getMinBufferSize(
            16000,
            android.media.AudioFormat.CHANNEL_IN_MONO,
            android.media.AudioFormat.ENCODING_PCM_16BIT
        )

        // getMinBufferSize returns a negative error code for unsupported parameters; it is clamped
        // to 0 and only logged.
        if (bufferSize < 0) {
            bufferSize = 0
            Log.e(TAG, "AudioRecord.getMinBufferSize error")
        }
        // Both output files share one timestamp-based name, differing only by extension, and keep
        // these paths for the object's lifetime.
        val time = System.currentTimeMillis()
        val basePath = FilePaths.pcmDir() + File.separator
        val name = "cache$time"
        audioFile = File(basePath+name+"."+audioFormat.format)
        pcmFile = File("$basePath$name.pcm")
        folderFile = File(basePath)
    }

    private fun createRecorder(): AudioRecord {
        // The boolean result is not checked; if init() failed, the recorder is still created and
        // read() skips any writer thread that was not created.
        init()
        AppLogger.d(TAG, "createRecorder :$bufferSize")


        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            16000,
            android.media.AudioFormat.CHANNEL_IN_MONO,
            android.media.AudioFormat.ENCODING_PCM_16BIT,
            bufferSize
        )
        status = RecordStatus.STATUS_READY
        return record
    }

    private fun init(): Boolean {
        // If the folder is missing and mkdirs() fails, no thread starts and true is returned, so
        // audio is still read but nothing is saved.
        if(!isFolderExit()){//没有目录
            return true
        }
        try {
            // Only one encoder starts: MP3 for AudioFormat.MP3, WAV otherwise, while the PCM cache
            // starts in both cases; bufferSize / 2 turns bytes into 16-bit samples.
            if (audioFormat==AudioFormat.MP3) {
                mMp3EncodeThread = Mp3EncodeThread(
                    audioFile,
                    bufferSize / 2,
                    16000,
                    AudioConfig.getChannelCount()
                )
                mMp3EncodeThread!!.start()
            }else{
                mWavEncodeThread = WavEncodeThread(
                    audioFile,
                    bufferSize / 2,
                    16000,
                    AudioConfig.getChannelCount()
                )
                mWavEncodeThread!!.start()
            }
            mPcmCacheThread = PcmCacheThread(pcmFile)
            mPcmCacheThread!!.start()
        } catch (e: IOException) {
            AppLogger.e(TAG, "init " + e.message)
            callback.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT)
            callback.onAudioRecorderState(R.string.record_local_tip_2)
            return false
        }
        return true
    }

    private fun isFolderExit(): Boolean {
        if (!folderFile.exists()) {
            return folderFile.mkdirs()
        }
        return true
    }
    override fun read(audioPcmData: ShortArray, i: Int): Int {
        // Returns -1 when no recorder is open, as after stopRecord() has released it.
        if(audioRecord == null){
            return -1
        }
        // Reads at most i samples into the start of audioPcmData; ret is the sample count, or a
        // negative error code, in which case nothing is saved or reported.
        val ret = audioRecord!!.read(audioPcmData, 0,i)
        if(ret >0){
            byteLength += ret.toLong()

            // 对数据进行拷贝，以防之后ShortArray 变化了，本来应该save的数据也变化了
            val shortStream = Arrays.copyOf(audioPcmData, audioPcmData.size)
            // Each 16-bit sample becomes two bytes, so 320 samples give 640 bytes; the MP3 thread
            // takes the shorts, while the WAV and PCM threads take the bytes.
            val byteStream = ByteArray(ret * 2)
            AudioUtils.shortsToBytes( ret, shortStream, byteStream)
            mMp3EncodeThread?.addData(shortStream, ret)
            mWavEncodeThread?.addData(byteStream, ret)
            mPcmCacheThread?.addData(byteStream, ret)

            // callback is invoked directly on the thread calling read(), in the order time, bytes,
            // volume.
            onRecordRunnableTime(duration)
            onRecordRunnableBytes(byteStream)
            onRecordRunnableVolumeChange(AudioUtils.calculateVolume(shortStream)/30)

        }
        return ret
    }

    /**
     * 获取录音时长,ms单位
     */
    val duration:Long get() {
            // Mono 16 kHz 16-bit audio is 32000 bytes per second, and samples times 2 gives bytes,
            // so 16000 samples give 16000*1000*2/32000 = 1000 ms.
            return if(byteLength==0L) 0L else (byteLength*1000*2)/(AudioConfig.getChannelCount() * 32000)
        }
    val isRecording: Boolean
        /**
         * 正在录音中
         */
        get() {
            return status == RecordStatus.STATUS_START
        }

    override fun maxLengthOnceRead(): Int {
        // 16-bit samples that fit the byte buffer; for example, 1280 bytes allow 640.
        return bufferSize/2
    }

    override fun isSetSaveAudioRecordFiles(): Boolean {
        return  false
    }
    /**
     * Selects stop()'s behaviour: false, which start() resets, pauses and keeps the recorder,
     * while true releases it and finishes the writers, so it must be set true before stop() for a
     * full stop.
     */
    var isStop = false
    override fun start() {
        isStop = false
        startRecord()
    }

    override fun stop() {
        if(isStop){
            stopRecord()
        }else{
            pauseRecord()
        }
    }
    private fun onRecordRunnableBytes(bytes: ByteArray) {
        callback.onAudioRecorderModelBytes(bytes)
    }

    private fun onRecordRunnableTime( time: Long) {
        callback.onAudioRecorderTime( time)
    }

    private fun onRecordRunnableVolumeChange( volume: Double) {
        callback.onAudioRecorderModelVolumeChange(volume)
    }

    private fun pauseRecord() {
        AppLogger.d(TAG, "pauseRecord :")
        // Only a started recorder is paused; the AudioRecord and writer threads are kept, so the
        // next start() reuses them because the recorder stays initialized.
        if (status != RecordStatus.STATUS_START) {
            AppLogger.w(TAG, "没有在录音")
        } else {
            try {
                if (audioRecord != null) {
                    audioRecord!!.stop()
                }
            } catch (e: Exception) {
                AppLogger.d(TAG, "pauseRecord :" + e.message)
            }
            status = RecordStatus.STATUS_PAUSE
        }
    }
    private fun startRecord() {
        AppLogger.d(TAG, "startRecord :")
        // State 1 is AudioRecord.STATE_INITIALIZED; a missing or uninitialized recorder is
        // released with the old writer threads and rebuilt, which starts fresh threads.
        if (audioRecord == null || (audioRecord != null && audioRecord!!.state != 1)) {
            if (audioRecord != null) {
                audioRecord!!.release()
                mPcmCacheThread?.finish()
                mWavEncodeThread?.finish()
                mMp3EncodeThread?.finish()
            }
            audioRecord = createRecorder()
        }
        if (status == RecordStatus.STATUS_NO_READY) {
            callback.onAudioRecorderState(R.string.record_local_tip)
            return
        }
        if (status == RecordStatus.STATUS_START) {
            callback.onAudioRecorderState(R.string.record_recording)
            return
        }
        try {
            status = RecordStatus.STATUS_START
            AppLogger.d(TAG, "startRecording " + audioRecord?.state)

            // Each periodic notification calls notifyData() on every writer thread that exists.
            audioRecord!!.setRecordPositionUpdateListener(object : AudioRecord.OnRecordPositionUpdateListener {
                override fun onPeriodicNotification(recorder: AudioRecord) {
                    mMp3EncodeThread?.notifyData()
                    mPcmCacheThread?.notifyData()
                    mWavEncodeThread?.notifyData()
                }

                override fun onMarkerReached(recorder: AudioRecord) {
                    // Do nothing
                }
            })
            //设置完通知监听，开始回调时间，直接写成了帧大小
            audioRecord!!.positionNotificationPeriod =
                AudioConfig.getFrameSize()



            // 开启录制
            audioRecord!!.startRecording()

            // 3 is AudioRecord.RECORDSTATE_RECORDING; any other state after startRecording() rolls
            // status back to READY and reports mic_is_occupied plus a DEFAULT abnormal.
            if (audioRecord!!.recordingState != 3) {
                status = RecordStatus.STATUS_READY
                callback.onAudioRecorderState(R.string.mic_is_occupied)
                callback.onAudioRecorderAbnormal(
                    RecordAbnormalType.DEFAULT
                )
            }
        } catch (e: Exception) {
            // Returning status to READY lets a later start() try again.
            AppLogger.e(TAG, "startRecording " + e.message)
            status = RecordStatus.STATUS_READY
            callback.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT)
        }
    }

    /**
     * The recorder is released and cleared before the threads finish, so read() returns -1; a
     * failing recorder stop() is logged, any other exception skips the remaining steps.
     */
    private fun stopRecord() {
        AppLogger.d(TAG, "stopRecord ")
        try {
            // Because audioRecord ends up null, the next start() builds a new recorder and new
            // writer threads.
            status = RecordStatus.STATUS_STOP
            if (audioRecord != null) {
                try {
                    audioRecord!!.stop()
                } catch (e: Exception) {
                    AppLogger.d(TAG, "stopRecord :" + e.message)
                }
                audioRecord!!.release()
                audioRecord = null
            }
            if (mPcmCacheThread != null) {
                mPcmCacheThread!!.finish()
            }
            if (mWavEncodeThread != null) {
                mWavEncodeThread!!.finish()
            }
            if (mMp3EncodeThread != null) {
                mMp3EncodeThread!!.finish()
            }
        } catch (e: Exception) {
            AppLogger.d(TAG, "stopRecord :" + e.message)
        }
    }

    fun savePcmFileCallBack(path: String?) {
        Log.d(TAG, "savePcmFileCallBack() called with: path = $path")
    }

    fun saveWaveFileCallBack(path: String?) {
        Log.d(TAG, "saveWaveFileCallBack() called with: path = $path")
    }
    companion object{
        const val TAG: String = "AudioRecordDataSource"
    }
}
