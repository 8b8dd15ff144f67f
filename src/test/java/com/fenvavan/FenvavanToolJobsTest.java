/*
 * Runs each audio tool's job on WAV files generated here and checks the output numerically, plus
 * the file library's keyword scan and sort, video search, the result hand-off to the host and the
 * state box's callbacks. Editor tests build sine tones with Pcm.write, start a job with an End
 * listener, and wait in await while the main looper runs until End has a result. They then read
 * the output with Pcm.read and measure it with hz (zero crossings) or level (Goertzel). Every file
 * goes under the application's cache directory.
 */
package com.fenvavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import androidx.lifecycle.ViewModelProvider;

import com.alvaza.Music;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.internal.Pcm;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.eldaro.audiotofile.media.SrtFileChecker;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.model.MusicItems;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.audio.AlvaZaAudioEditor;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.audio.model.AudioWrap;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.data.repository.LocalVideoProvider;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.libs.manager.AudioMake;
import com.fenvavan.solnero.libs.module.EqualizerBox;
import com.fenvavan.solnero.libs.module.StateTipsBox;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.fenvavan.solnero.manager.StereoManager;
import com.fenvavan.solnero.manager.VirtualAudioManager;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.fenvavan.util.FileSortHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The audio tools' jobs, each on WAV input made here, through the audio tools' own classes. */
@RunWith(RobolectricTestRunner.class)
public class FenvavanToolJobsTest {
    /**
     * Sample rate of every generated WAV; hz and level convert sample counts to time with it, so
     * they read wrong frequencies for output at any other rate.
     */
    private static final int RATE = 44100;
    /**
     * Robolectric's application, whose cache directory holds every file these tests write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes one channel per frequency given, each a sine at 0.4 of full scale, and returns the
     * path; wav("lr.wav", 1f, 440f, 880f) gives 44100 stereo frames with 440 Hz left and 880 Hz
     * right.
     */
    private String wav(String name, float seconds, float... hzPerChannel) throws Exception {
        int n = Math.round(seconds * RATE);
        float[][] d = new float[hzPerChannel.length][n];
        for (int c = 0; c < d.length; c++)
            for (int i = 0; i < n; i++) d[c][i] = (float) (0.4 * Math.sin(2 * Math.PI * hzPerChannel[c] * i / RATE));
        File f = new File(context.getCacheDir(), name);
        // The channel count passed is the number of frequencies, so the file's layout matches d.
        Pcm.write(f.getPath(), new Pcm(d, RATE), d.length, RATE);
        return f.getPath();
    }

    /**
     * Polls up to 6000 times with 10 ms sleeps (about 60 s), running the main looper each turn so
     * results posted there are delivered; on timeout it returns without failing and the caller's
     * assertions fail instead.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs anything posted in the same step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frequency from the rising zero crossings of the middle second half. */
    private static float hz(float[] a) {
        // Only the middle half is counted, skipping the edges of the signal; for a 1 s tone from =
        // 11025 and to = 33075.
        int crossings = 0, from = a.length / 4, to = a.length * 3 / 4;
        for (int i = from + 1; i < to; i++) if (a[i - 1] < 0 && a[i] >= 0) crossings++;
        // For a 440 Hz tone, 22050 samples hold 220 rising crossings, so 220 * 44100 / 22050 =
        // 440; a crossing more or less shifts the result by about 2 Hz, within the callers'
        // tolerances.
        return crossings * RATE / (float) (to - from);
    }

    /** Amplitude of one frequency (Goertzel), as a fraction of full scale. */
    private static double level(float[] a, double f) {
        // w is the tone's angle per sample and c the Goertzel coefficient 2cos(w); s1 and s2 carry
        // the last two filter states.
        double w = 2 * Math.PI * f / RATE, c = 2 * Math.cos(w), s1 = 0, s2 = 0;
        for (float v : a) { double s = v + c * s1 - s2; s2 = s1; s1 = s; }
        // Scaling the bin magnitude by 2/N gives the sine's peak amplitude, exactly when the
        // window holds whole cycles: 441 Hz over 44100 samples reads 0.4 for a 0.4 tone.
        return Math.sqrt(s1 * s1 + s2 * s2 - c * s1 * s2) * 2 / a.length;
    }

    /**
     * Records how an export ended; result stays null until onExportEnd, and it is volatile because
     * await reads it from the test thread.
     */
    private static final class End implements ExportListener {
        volatile Integer result;
        String path;
        public void onExportStart() { }
        public boolean onExporting(int progress, int max) { return true; }
        public void onExportEnd(int r, int what, String p) { result = r; path = p; }
    }

    /**
     * Builds the Audio entity the tools take: the duration is getMediaInfo's value times 1000,
     * rounded, so a 2 s WAV reads 2000.
     */
    private Audio audio(String path) {
        File f = new File(path);
        return new Audio(1, f.getName(), path, f.lastModified(), Math.round(VirtualAudio.getMediaInfo(path, null) * 1000), f.length());
    }

    /** Stereo separation by the editor the pay gate runs: each side comes out alone, as mono. */
    @Test
    public void stereoSeparationKeepsOneSide() throws Exception {
        // Left channel 440 Hz, right 880 Hz, so each output shows which side it kept.
        String in = wav("lr.wav", 1f, 440f, 880f);
        AlvaZaAudioEditor editor = new AlvaZaAudioEditor(context, new VirtualAudio(context));
        VirtualAudio engine = new VirtualAudio(context);
        AudioWrap left = new AudioWrap(0, 1000, 100, audio(in), engine.createMusic(in));
        End endL = new End();
        String outL = new File(context.getCacheDir(), "left.wav").getPath();
        editor.audioStereoSeparationL(left, outL, endL);
        // The left job ends before the right one starts; both runs use their own wrap and Music.
        await(() -> endL.result != null);
        AudioWrap right = new AudioWrap(0, 1000, 100, audio(in), engine.createMusic(in));
        End endR = new End();
        String outR = new File(context.getCacheDir(), "right.wav").getPath();
        editor.audioStereoSeparationR(right, outR, endR);
        await(() -> endR.result != null);

        Pcm l = Pcm.read(outL), r = Pcm.read(outR);
        // Both outputs are mono whichever side was taken.
        assertEquals(1, l.channels());
        assertEquals(1, r.channels());
        // Each side keeps only its own tone, within 5 Hz.
        assertEquals(440f, hz(l.data[0]), 5f);
        assertEquals(880f, hz(r.data[0]), 5f);
    }

    /** Audio reverse (倒放) by the editor: the output is the input back to front. */
    /** Extraction from a video that is gone ends with a failure, so the batch does not wait forever. */
    @Test
    public void extractionOfAMissingVideoReportsFailure() throws Exception {
        // No test writes this path, so the video does not exist.
        String gone = new File(context.getCacheDir(), "gone.mp4").getPath();
        End end = new End();
        new AlvaZaAudioEditor(context, new VirtualAudio(context)).audioExtraction(new VirtualVideo(),
                new Video(1, "gone.mp4", gone, 0, 0, 0), new File(context.getCacheDir(), "x.mp3").getPath(), end);
        await(() -> end.result != null);
        // The job reports RESULT_FAILED through the listener rather than never ending; without a
        // result, await would run its full minute.
        assertEquals(Integer.valueOf(BaseVirtual.RESULT_FAILED), end.result);
    }

    /**
     * The ramp climbs from -0.5 to just under +0.5, so reversed output must start near +0.5 and
     * end near -0.5.
     */
    @Test
    public void playbackReversesTheSamples() throws Exception {
        float[][] d = new float[1][RATE / 2];
        for (int i = 0; i < d[0].length; i++) d[0][i] = i / (float) d[0].length - 0.5f;   // a ramp up
        String in = new File(context.getCacheDir(), "ramp.wav").getPath();
        Pcm.write(in, new Pcm(d, RATE), 1, RATE);
        End end = new End();
        String out = new File(context.getCacheDir(), "reversed.wav").getPath();
        new AlvaZaAudioEditor(context, new VirtualAudio(context)).audioPlayback(audio(in), out, end);
        await(() -> end.result != null);
        float[] r = Pcm.read(out).data[0];
        // Reversal keeps the sample count, 22050, without dropping or padding.
        assertEquals(d[0].length, r.length);
        assertTrue(r[0] > 0.49f && r[r.length - 1] < -0.49f);
    }

    /** File library scan: the WAVs of a folder whose names hold the keyword, sorted by size. */
    @Test
    public void fileLibraryFindsAudioByKeyword() throws Exception {
        File dir = new File(context.getCacheDir(), "lib");
        dir.mkdirs();
        for (String s : new String[]{"song_a.wav", "song_b.wav", "talk.wav"}) {
            // song_b lasts 2 s and the others 1 s, so song_b's WAV is the largest.
            String p = wav(s, s.equals("song_b.wav") ? 2f : 1f, 440f);
            // Each WAV is made in the cache directory, then moved into the scanned folder.
            new File(p).renameTo(new File(dir, s));
        }
        // A non-audio file in the folder, which must not turn up.
        new File(dir, "notes.txt").createNewFile();
        MusicItems items = new MusicItems(context);
        // The keyword "song" matches song_a and song_b; talk.wav and notes.txt are left out.
        ArrayList<Audio> found = items.loadMusicItems(3, new ArrayList<>(Collections.singletonList(dir.getPath())), "song");
        FileSortHelper sort = new FileSortHelper();
        sort.setSortMethod(FileSortHelper.SortMethod.sizeBig2Small);
        // Largest first, so the 2 s file leads.
        found.sort(sort.getComparator());

        assertEquals(2, found.size());
        assertEquals("song_b.wav", found.get(0).getDisplay_name());
        assertEquals(2000, found.get(0).getDurations());
    }

    /** Video search on the file screen: each search of a folder's one video finds it again, on the same provider. */
    @Test
    public void videoSearchFindsTheFolderVideoEachTime() throws Exception {
        // a folder whose path is all lower case: the provider checks the lower-cased path, which a
        // device's case-blind storage finds and this host's file system may not
        File dir = java.nio.file.Files.createTempDirectory("videos").toFile();
        File clip = new File(dir, "holiday.mp4");
        dir.deleteOnExit();
        clip.deleteOnExit();
        // Sixty-four zero bytes: the search needs only a file with the .mp4 extension, not
        // playable video.
        try (FileOutputStream o = new FileOutputStream(clip)) { o.write(new byte[64]); }
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4"); // as a device's map holds
        LocalVideoProvider provider = new LocalVideoProvider();
        List<String> listing = Collections.singletonList(clip.getPath());

        // "holi" matches holiday.mp4 and "beach" matches nothing.
        assertEquals(1, provider.searchVideo(listing, "holi").size());
        assertEquals(0, provider.searchVideo(listing, "beach").size());
        // A third search on the same provider must still return the video.
        List<Video> again = provider.searchVideo(listing, "holi");
        assertEquals(1, again.size());
        assertEquals("holiday.mp4", again.get(0).getName());
    }

    /** A tool's result goes to the host's EditorResultListener and the tool screen closes. */
    @Test
    public void returnLinkHandsTheResultToTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity's application must be the SDKApplication, whose view model store the tools
        // also use.
        ApplicationViewModel vm = new ViewModelProvider((SDKApplication) activity.getApplication()).get(ApplicationViewModel.class);
        final List<DataResult<EditorResult>> got = new ArrayList<>();
        vm.setEditorResultListener(got::add);
        // Function code 20019 and the out path should reach the listener as one DataResult, then
        // the activity finishes.
        FilesUtils.ReturnLink(activity, "/out/x.mp3", 20019, new ResultStatus(1, true, "/out/x.mp3"));
        // Removed so the application-wide view model does not hand later results to this list.
        vm.removeEditorResultListener();

        assertEquals(1, got.size());
        assertEquals(Collections.singletonList("/out/x.mp3"), got.get(0).getEntity().getOutPath());
        assertEquals(20019, got.get(0).getEntity().getFunctionCode());
        assertTrue(activity.isFinishing());
    }

    /** The state box: close() ends it with onComplete and keeps the tag; the cancel key with onCancel. */
    @Test
    public void stateBoxEndsWithTheRightCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        StateTipsBox.ProgressBoxCallback cb = new StateTipsBox.ProgressBoxCallback() {
            public void onCancel(StateTipsBox b) { calls.add("cancel"); }
            public void onConfirm(StateTipsBox b) { calls.add("confirm"); }
            public void onComplete(StateTipsBox b) { calls.add("complete:" + ((ResultStatus) b.getTag()).getMessage()); }
        };
        // A progress-mode box with its right key off, shown over the activity's decor view.
        StateTipsBox box = new StateTipsBox(activity).addCallback(cb).setMode(StateTipsBox.MODE_PROGRESS).setRightKey(false)
                .start(activity.getWindow().getDecorView());
        assertTrue(box.isShowing());
        box.setMaxProgress(10).setCurrentProgress(5);
        // The tag is set before close, so onComplete can read its message "done".
        box.setTag(new ResultStatus(1, true, "done")).close();
        assertFalse(box.isShowing());

        StateTipsBox second = new StateTipsBox(activity).addCallback(cb).setMode(StateTipsBox.MODE_PROGRESS).setRightKey(false)
                .start(activity.getWindow().getDecorView());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The content's first child holds the box's views; the last of them wraps the cancel key,
        // clicked next.
        android.view.ViewGroup keys = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) keys.getChildAt(keys.getChildCount() - 1)).getChildAt(0).performClick();
        assertFalse(second.isShowing());
        // Exactly two callbacks in this order: close gives onComplete, the cancel key onCancel,
        // and onConfirm never runs.
        assertEquals(Arrays.asList("complete:done", "cancel"), calls);
        // The second box's tag was never set, so it stays null.
        assertNull(second.getTag());
    }

    /** The file library tells subtitle files by their cues. */
    @Test
    public void srtFilesAreToldByTheirCues() throws Exception {
        File good = new File(context.getCacheDir(), "a.srt"), bad = new File(context.getCacheDir(), "b.srt");
        // A full cue: index, timing line, text.
        try (FileOutputStream o = new FileOutputStream(good)) { o.write("1\n00:00:01,000 --> 00:00:02,500\nhello\n".getBytes("UTF-8")); }
        // Text lines only, with no index or timing.
        try (FileOutputStream o = new FileOutputStream(bad)) { o.write("hello\nworld\n".getBytes("UTF-8")); }
        assertTrue(SrtFileChecker.isValid(good.getPath()));
        assertFalse(SrtFileChecker.isValid(bad.getPath()));
    }
    /** Audio merge by the editor: the crops of the tracks one after another. */
    @Test
    public void mergeJoinsTheCropsInOrder() throws Exception {
        String a = wav("ma.wav", 1f, 441f), b = wav("mb.wav", 1f, 882f);
        VirtualAudio engine = new VirtualAudio(context);
        // The output length reads the first two arguments as a crop in seconds: 0.5 s of a and
        // 0.75 s of b, 1.25 s in all.
        List<AudioWrap> wraps = Arrays.asList(
                new AudioWrap(0f, 0.5f, 100, audio(a), engine.createMusic(a)),
                new AudioWrap(0.25f, 1f, 100, audio(b), engine.createMusic(b)));
        End end = new End();
        String out = new File(context.getCacheDir(), "merged.wav").getPath();
        new AlvaZaAudioEditor(context, new VirtualAudio(context)).audioMerge(wraps, out, end);
        await(() -> end.result != null);

        float[] l = Pcm.read(out).data[0];
        assertEquals(1.25f, l.length / (float) RATE, 0.01f);
        // The first half second is a's 441 Hz tone and the rest b's 882 Hz, so the tracks join in
        // list order.
        assertEquals(441f, hz(Arrays.copyOfRange(l, 0, RATE / 2)), 6f);
        assertEquals(882f, hz(Arrays.copyOfRange(l, RATE / 2, l.length)), 6f);
    }

    /** Audio mixing by the editor: the tracks play together, each at its own volume. */
    @Test
    public void mixingSumsTracksAtTheirVolumes() throws Exception {
        String a = wav("xa.wav", 1f, 441f), b = wav("xb.wav", 1f, 882f);
        VirtualAudio engine = new VirtualAudio(context);
        Music quiet = engine.createMusic(b);
        // Mix factor 50 on the 882 Hz track matches the wrap's volume of 50 below.
        quiet.setMixFactor(50);
        quiet.setTimelineRange(0, 1);
        Music full = engine.createMusic(a);
        full.setTimelineRange(0, 1);
        // The full track at volume 100 and the quiet one at 50, both over the same 0 to 1 s.
        List<AudioWrap> wraps = Arrays.asList(new AudioWrap(0, 1, 100, audio(a), full), new AudioWrap(0, 1, 50, audio(b), quiet));
        End end = new End();
        String out = new File(context.getCacheDir(), "mixed.wav").getPath();
        new AlvaZaAudioEditor(context, new VirtualAudio(context)).audioMixing(wraps, out, end);
        await(() -> end.result != null);

        float[] l = Pcm.read(out).data[0];
        // Mixing overlays the tracks, so the output lasts 1 s, not the 2 s of a merge.
        assertEquals(1f, l.length / (float) RATE, 0.01f);
        // 441 and 882 Hz complete whole cycles in the 1 s window, so level reads exact amplitudes:
        // 0.4 at full volume and 0.4 * 50/100 = 0.2 for the quiet track.
        assertEquals(0.4, level(l, 441), 0.02);
        assertEquals(0.2, level(l, 882), 0.02);
    }
}
