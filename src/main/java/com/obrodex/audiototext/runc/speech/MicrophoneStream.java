/*
 * Supplies the speech SDK with 16 kHz, 16-bit mono PCM pulled from the device microphone, and
 * recording starts as soon as the object is built. Each read fills the SDK's buffer from
 * AudioRecord and hands the same buffer and count to the listener. close releases the recorder,
 * after which reads return 0.
 */
package com.obrodex.audiototext.runc.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;

public class MicrophoneStream extends PullAudioInputStreamCallback {
    private AudioRecord audioRecord;
    private AudioDataListener listener;

    public MicrophoneStream(AudioDataListener listener) {
        this.listener = listener;
        AudioStreamFormat.getWaveFormatPCM(16000L, (short) 16, (short) 1);
        // Below Android M no recorder is created, so read always returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            createAudioRecord();
        }
    }

    private void createAudioRecord() {
        AudioFormat audioFormat = new AudioFormat.Builder().setSampleRate(16000).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_IN_MONO).build();
        this.audioRecord = new AudioRecord.Builder().setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION).setAudioFormat(audioFormat).build();
        this.audioRecord.startRecording();
    }

    @Override
    public void close() {
        if (this.audioRecord != null) {
            this.audioRecord.release();
        }
        this.audioRecord = null;
    }

    @Override
    public int read(byte[] dataBuffer) {
        if (this.audioRecord == null) {
            return 0;
        }
        // The count may be negative when AudioRecord reports an error; it is passed to the
        // listener and returned unchanged.
        int read = this.audioRecord.read(dataBuffer, 0, dataBuffer.length);
        if (this.listener != null) {
            this.listener.onAudioData(read, dataBuffer);
        }
        return read;
    }
}
