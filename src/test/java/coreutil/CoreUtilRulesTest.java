/*
 * Checks, under Robolectric, rules of shared utilities that screens rely on: the ClickUtils tap
 * guard, the fourteen-digit time stamp, the conversions between PCM byte counts and time, the
 * AudioPlayer wrapper over MediaPlayer, and the WAV writer thread. The main looper is paused, so
 * player callbacks and position updates arrive only when a test idles it by hand. The tap-guard
 * test moves time forward with SystemClock.sleep, and the @After hook clears the guard's recorded
 * state so the next test starts fresh.
 */
package coreutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import com.obrodex.audiototext.common.media.MediaTimeKt;
import com.obrodex.audiototext.core.record.writer.WavEncodeThread;
import com.obrodex.audiototext.purchase.audioplayer.AudioPlayer;
import com.obrodex.audiototext.purchase.audioplayer.PlaybackListener;
import com.obrodex.audiototext.util.ClickUtils;
import com.obrodex.audiototext.util.DateFormatUtils;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Rules of part coreutil that screens rest on: tap guard, file stamps, PCM length, the audio player. */
@RunWith(RobolectricTestRunner.class)
public class CoreUtilRulesTest {
    /**
     * Gives the WAV test a fresh directory for each test, removed afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** ClickUtils keeps its last tap across tests (Robolectric keeps statics): forget it again. */
    @After
    public void forgetLastTap() throws Exception {
        // The flag lives on the Kotlin object instance, so it is set through ClickUtils.INSTANCE
        // and not as a static.
        Field clicked = ClickUtils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.setBoolean(ClickUtils.INSTANCE, false);
    }

    @Test
    public void clickUtilsDropsTapsInsideTheIntervalAndLetsOneThroughAfterIt() {
        // The first check happens at least 5 s after any tap, so it is let through (false). The
        // second, at 400 ms, is inside the 1000 ms interval.
        SystemClock.sleep(5000); // whatever an earlier test recorded is long past
        assertFalse(ClickUtils.isFastClick(1000));
        SystemClock.sleep(400);
        assertTrue(ClickUtils.isFastClick(1000));
        SystemClock.sleep(400); // 800 ms after the tap let through: still too soon
        assertTrue(ClickUtils.isFastClick(1000));
        // The interval is counted from the tap that was let through, not from the dropped ones, so
        // 400 + 400 + 300 = 1100 ms is past 1000.
        SystemClock.sleep(300); // 1100 ms after it: the dropped taps did not restart the wait
        assertTrue(ClickUtils.isAllowClick(1000));
        // isAllowClick is the inverse answer. The tap it just allowed starts a new interval, so an
        // immediate second call is refused.
        assertFalse(ClickUtils.isAllowClick(1000));
    }

    @Test
    public void fileStampIsTheCurrentTimeAsFourteenDigits() throws Exception {
        String stamp = DateFormatUtils.timestamp();
        assertTrue(stamp, stamp.matches("\\d{14}"));
        // Parsing with the same pattern and default locale turns the stamp back into epoch millis.
        // The stamp drops milliseconds, so a 2 s window covers both the truncation and the test's
        // own running time.
        long parsed = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(stamp).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - parsed) < TimeUnit.SECONDS.toMillis(2));
        assertEquals(stamp.substring(0, 8), DateFormatUtils.format(parsed, "yyyyMMdd"));
    }

    @Test
    public void pcmCacheLengthIsSixteenKiloHertzMonoSixteenBit() {
        // 32000 bytes are one second; the abnormal-exit check drops anything under a second.
        assertEquals(1000L, MediaTimeKt.millisToBytes(32000L));
        // 31999 gives just under 1000, so the whole-second count is 0. The check therefore drops
        // it.
        assertEquals(0L, MediaTimeKt.millisToBytes(31999L) / 1000);
        // Seconds are truncated, not rounded: 2999 ms is 2 s.
        assertEquals(2, MediaTimeKt.millisToSecondsInt(2999L));
    }

    @Test
    public void audioPlayerStartsAPlayAskedBeforeTheFileIsReadyAndReportsProgressAndEnd() {
        String path = "/sdcard/test/clip.mp3";
        // The shadow player reports a 3000 ms clip for this path. No real file is read.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioPlayer player = new AudioPlayer();
        List<String> events = new ArrayList<>();
        List<Float> positions = new ArrayList<>();
        player.setDataSource(path);
        player.setListener(new PlaybackListener() { // set after the source, as the split screen does
            @Override public void onPrepared() { events.add("prepared"); }
            @Override public void onPlayerCompletion() { events.add("end"); }
            @Override public void onGetCurrentPosition(float position) { positions.add(position); }
        });
        // play() is called before preparation has run, so the player is not yet playing. It must
        // remember the request and start once prepared.
        player.play();
        assertFalse(player.isPlaying());

        // Idling the looper delivers onPrepared, which starts the requested play. Duration is
        // reported in seconds (3000 ms → 3.0).
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals("prepared", events.get(0));
        assertEquals(3.0f, player.getDuration(), 0.001f);
        assertTrue(player.isPlaying());
        assertFalse(positions.isEmpty());

        player.pause();
        float paused = player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(paused, player.getCurrentPosition(), 0.001f);

        // Positions are in seconds, so 2.5 leaves 0.5 s of the 3 s clip.
        player.seekTo(2.5f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2.5f, player.getCurrentPosition(), 0.001f);
        // One second of idling runs past the remaining 0.5 s, so completion fires and playing
        // stops.
        player.play();
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        assertEquals("end", events.get(events.size() - 1));
        assertFalse(player.isPlaying());

        // Resetting clears the source, so the reported duration goes back to 0.
        player.stopAndReset();
        assertEquals(0f, player.getDuration(), 0f);
    }

    @Test
    public void wavWriterLeavesACompleteWaveFileOnceStopped() throws Exception {
        File wav = tmp.newFile("rec.wav");
        // Arguments after the file are 3200, 16000 and 1: 16 kHz and mono, matching the format
        // read back below.
        WavEncodeThread writer = new WavEncodeThread(wav, 3200, 16000, 1);
        writer.start();
        byte[] read = new byte[3200]; // 0.1 s of 16 kHz 16-bit mono
        // write takes a byte count, while addData below takes a sample count: 800 16-bit samples
        // are 1600 bytes.
        writer.write(read, read.length);
        writer.flush();
        writer.addData(read, 800); // the Tencent recorder's form: 800 samples = 1600 bytes
        // stopWriting returns only after the thread has ended, so the file length and header can
        // be checked right away.
        writer.stopWriting();
        assertFalse(writer.isAlive());
        // 44-byte RIFF header plus 3200 + 1600 data bytes = 4844.
        assertEquals(44 + 3200 + 1600, wav.length());
        AudioFileFormat f = AudioSystem.getAudioFileFormat(wav);
        assertEquals(AudioFileFormat.Type.WAVE, f.getType());
        assertEquals(16000f, f.getFormat().getSampleRate(), 0f);
        // 4800 data bytes at 2 bytes per 16-bit mono frame = 2400 frames, or 0.15 s.
        assertEquals(2400, f.getFrameLength());
    }
}
