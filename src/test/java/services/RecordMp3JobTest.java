package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrodex.audiototext.data.enums.AudioFormat;
import com.obrodex.audiototext.data.enums.RecordAbnormalType;
import com.naman14.androidlame.LameBuilder;
import com.obrodex.audiototext.function.mp3.AudioRecorderModel;
import com.obrodex.audiototext.function.mp3.BitRate;
import com.obrodex.audiototext.function.mp3.Mp3OutputConfig;
import com.obrodex.audiototext.function.mp3.SampleRate;
import com.obrodex.audiototext.core.record.listener.RecordEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

/** Recording to MP3: the microphone's samples go to an MP3 file (LAME) and to the PCM cache. */
@RunWith(RobolectricTestRunner.class)
public class RecordMp3JobTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingWritesMp3AndPcm() throws Exception {
        testsupport.Microphone.playTone();
        AtomicLong bytes = new AtomicLong();
        AtomicLong lastTime = new AtomicLong();
        AudioRecorderModel recorder = new AudioRecorderModel(new RecordEventListener() {
            @Override public void onAudioRecorderModelBytes(byte[] b) { bytes.addAndGet(b.length); }
            @Override public void onAudioRecorderModelVolumeChange(double volume) { }
            @Override public void onAudioRecorderTime(long millis) { lastTime.set(millis); }
            @Override public void onAudioRecorderAbnormal(RecordAbnormalType type) { }
            @Override public void onAudioRecorderState(int msgId) { }
        }, false, AudioFormat.MP3);
        // the recorder's 默认模式: mono, 256 kbit/s, 44.1 kHz (the microphone gives 16 kHz)
        recorder.setCallback(new Mp3OutputConfig(LameBuilder.Mode.MONO, BitRate.Higher, SampleRate.S44100));

        recorder.startRecord();
        for (int i = 0; i < 200 && recorder.getRecordedDuration() < 1000; i++) Thread.sleep(20);
        recorder.stopRecord();

        assertTrue(recorder.getRecordedDuration() >= 1000);
        byte[] pcm = Files.readAllBytes(recorder.pcmFile.toPath());
        // the cache holds the microphone's samples as 16-bit little-endian (at most the last frame read while stopping is missing)
        assertTrue(pcm.length >= 32000 - 3200 && bytes.get() >= 32000 - 3200);
        assertEquals((short) (8000 * Math.sin(2 * Math.PI * 440 / 16000.0)), (short) ((pcm[2] & 0xFF) | (pcm[3] << 8)));
        byte[] mp3 = Files.readAllBytes(recorder.audioFile.toPath());
        assertTrue(recorder.audioFile.getName().endsWith(".mp3"));
        // an MPEG-1 Layer III frame header opens the file, at 256 kbit/s (index 13) and 44.1 kHz
        // (index 0) as the mode says, and 256 kbit/s for >= 1 s is >= 32 kB
        assertEquals(0xFF, mp3[0] & 0xFF);
        assertEquals(0xFA, mp3[1] & 0xFE);
        assertEquals(13, (mp3[2] >> 4) & 15);
        assertEquals(0, (mp3[2] >> 2) & 3);
        assertTrue(mp3.length > 30000);
    }
}
