/*
 * Robolectric tests of VoiceTone's chorus merge. sineWav writes a one-second 440 Hz stereo WAV to
 * the cache folder, and VoiceTone is started on it in merge mode. Its callback writes the outcome
 * into one-element arrays, which await polls while pumping the main looper. The checks read the
 * merged file back with Pcm and look at the cache's "audio" folder. That folder must end up
 * holding only the merged file, or nothing at all when the run is stopped from onStart.
 */
package com.fenvavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alvaza.Music;
import com.alvaza.internal.Pcm;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.libs.manager.VoiceTone;
import com.fenvavan.solnero.manager.VirtualAudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FenvavanAudioToolsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** 1 s, 44.1 kHz stereo, 440 Hz sine at half scale. */
    private String sineWav() throws Exception {
        // rate also serves as the frame count, so each channel holds exactly one second: 44100
        // frames at 44100 Hz.
        int rate = 44100;
        float[][] d = new float[2][rate];
        // Both channels get the same 0.5-amplitude sine, whose RMS is 0.5/√2 ≈ 0.354; the merge
        // check later compares against this level.
        for (int i = 0; i < rate; i++) d[0][i] = d[1][i] = (float) (0.5 * Math.sin(2 * Math.PI * 440 * i / rate));
        File f = new File(context.getCacheDir(), "sine.wav");
        Pcm.write(f.getPath(), new Pcm(d, rate), 2, rate);
        return f.getPath();
    }

    /**
     * Polls at most 6000 times with a 10 ms sleep, roughly a minute, and idles the main looper on
     * each pass because Robolectric runs posted tasks only when the looper is idled. On timeout it
     * returns quietly and leaves the asserts that follow to fail. The final idle runs whatever was
     * posted after the condition turned true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Root mean square over the half-open range [from, to). An empty range divides by zero and
     * gives NaN, which fails any comparison.
     */
    private static float rms(float[] a, int from, int to) {
        double s = 0;
        for (int i = from; i < to; i++) s += a[i] * a[i];
        return (float) Math.sqrt(s / (to - from));
    }

    /** Chorus: VoiceTone exports three sped-up, re-pitched voices and merges them into one file. */
    @Test
    public void chorusVoicesAreMadeAndMerged() throws Exception {
        String in = sineWav();
        // One-element arrays hold what the anonymous callback writes, because it can only capture
        // effectively final locals.
        final List<String>[] result = new List[1];
        final ResultStatus[] status = new ResultStatus[1];
        VoiceTone tone = new VoiceTone(context).setCount(3).setDataSource(in).addCallback(new VoiceTone.VoiceToneCallback() {
            public void onStart(VoiceTone m, int count, int max) { }
            public void onProgress(VoiceTone m, int progress) { }
            public void onEnd(VoiceTone m, int max) { }
            public void onResult(VoiceTone m, List<String> path, ResultStatus s) { result[0] = path; status[0] = s; }
        });
        tone.execute(VoiceTone.EXECUTE_MODE_MERGE);
        await(() -> result[0] != null);

        assertNotNull(result[0]);
        assertTrue(status[0].isSuccess());
        assertEquals(1, result[0].size());
        Pcm out = Pcm.read(result[0].get(0));
        // the voices run at 1.025..1.035 speed, so the merge is shorter than the 1 s source
        assertTrue(out.seconds() > 0.95f && out.seconds() < 0.99f);
        // The bound sits well below the source's 0.354, so the merged voices only have to be
        // audible, not match the source level.
        assertTrue(rms(out.data[0], 0, out.frames()) > 0.1f);
        // listFiles returns null when the folder is missing, and that would fail here on length,
        // so a successful merge must leave the folder in place.
        File[] left = new File(context.getCacheDir(), "audio").listFiles();
        assertEquals("tone files are deleted once merged", 1, left.length);
    }

    /** Chorus of two voices (the default count): the voices are still merged into one file. */
    @Test
    public void twoChorusVoicesAreMerged() throws Exception {
        final List<String>[] result = new List[1];
        VoiceTone tone = new VoiceTone(context).setCount(2).setDataSource(sineWav()).addCallback(new VoiceTone.VoiceToneCallback() {
            public void onStart(VoiceTone m, int count, int max) { }
            public void onProgress(VoiceTone m, int progress) { }
            public void onEnd(VoiceTone m, int max) { }
            public void onResult(VoiceTone m, List<String> path, ResultStatus s) { result[0] = path; }
        });
        tone.execute(VoiceTone.EXECUTE_MODE_MERGE);
        await(() -> result[0] != null);

        assertNotNull(result[0]);
        assertEquals(1, result[0].size());
        assertTrue(new File(result[0].get(0)).isFile());
    }

    /** Stopping VoiceTone cancels the running export: no result and no group file. */
    @Test
    public void stoppedChorusGivesNoResult() throws Exception {
        final boolean[] got = {false};
        VoiceTone tone = new VoiceTone(context).setCount(3).setDataSource(sineWav()).addCallback(new VoiceTone.VoiceToneCallback() {
            // Stopping from onStart cancels before any voice is finished, so neither onEnd nor
            // onResult may fire afterwards.
            public void onStart(VoiceTone m, int count, int max) { m.stop(); }
            public void onProgress(VoiceTone m, int progress) { }
            public void onEnd(VoiceTone m, int max) { got[0] = true; }
            public void onResult(VoiceTone m, List<String> path, ResultStatus s) { got[0] = true; }
        });
        tone.execute(VoiceTone.EXECUTE_MODE_MERGE);
        // The test waits first for the stop flag and then for the worker thread to be gone, so no
        // late callback or file can appear after the checks.
        await(tone::isStop);
        // the export thread ends once it sees the stop (its progress asks the main looper)
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("alvaza-export")));
        assertFalse(got[0]);
        File[] left = new File(context.getCacheDir(), "audio").listFiles();
        // A missing folder and an empty folder both count as no group file left.
        assertTrue(left == null || left.length == 0);
    }

}
