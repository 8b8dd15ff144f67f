package com.fenvavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProvider;

import com.alvaza.VirtualAudio;
import com.alvaza.internal.Pcm;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.R;
import com.fenvavan.solnero.activity.AudioChangerActivity;
import com.fenvavan.solnero.activity.AudioClipActivity;
import com.fenvavan.solnero.activity.AudioCompressionActivity;
import com.fenvavan.solnero.activity.AudioDropNoise;
import com.fenvavan.solnero.activity.AudioEchoEffect;
import com.fenvavan.solnero.activity.AudioEqualizer;
import com.fenvavan.solnero.activity.AudioNull;
import com.fenvavan.solnero.activity.AudioStereoMergeActivity;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.fenvavan.solnero.libs.module.EqualizerBox;
import com.fenvavan.solnero.activity.FadeInOutActivity;
import com.fenvavan.solnero.activity.FileLibraryActivity;
import com.fenvavan.solnero.activity.PitchShiftActivity;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.vm.ApplicationViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each tool screen opened as the file library opens it (the picked Audio under EXTRA_AUDIO), run
 * through its own button, with the result read back from the file the screen reports.
 */
@RunWith(RobolectricTestRunner.class)
public class FenvavanToolScreensTest {
    private static final int RATE = 44100;
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<DataResult<EditorResult>> results = Collections.synchronizedList(new ArrayList<>());
    private final List<Integer> asked = Collections.synchronizedList(new ArrayList<>());

    private String wav(String name, float seconds, float amp, float... hzPerChannel) throws Exception {
        int n = Math.round(seconds * RATE);
        float[][] d = new float[hzPerChannel.length][n];
        for (int c = 0; c < d.length; c++)
            for (int i = 0; i < n; i++) d[c][i] = (float) (amp * Math.sin(2 * Math.PI * hzPerChannel[c] * i / RATE));
        File f = new File(context.getCacheDir(), name);
        Pcm.write(f.getPath(), new Pcm(d, RATE), d.length, RATE);
        return f.getPath();
    }

    /** Mono, one tone per second. */
    private String tones(String name, float amp, float... hzPerSecond) throws Exception {
        float[][] d = new float[1][RATE * hzPerSecond.length];
        for (int i = 0; i < d[0].length; i++) d[0][i] = (float) (amp * Math.sin(2 * Math.PI * hzPerSecond[i / RATE] * i / RATE));
        File f = new File(context.getCacheDir(), name);
        Pcm.write(f.getPath(), new Pcm(d, RATE), 1, RATE);
        return f.getPath();
    }

    /** Frequency from the rising zero crossings of the middle half. */
    private static float hz(float[] a) {
        int crossings = 0, from = a.length / 4, to = a.length * 3 / 4;
        for (int i = from + 1; i < to; i++) if (a[i - 1] < 0 && a[i] >= 0) crossings++;
        return crossings * RATE / (float) (to - from);
    }

    /** Amplitude of one frequency (Goertzel) over the middle half, as a fraction of full scale. */
    private static double level(float[] all, double f) {
        float[] a = java.util.Arrays.copyOfRange(all, all.length / 4, all.length * 3 / 4);
        double w = 2 * Math.PI * f / RATE, c = 2 * Math.cos(w), s1 = 0, s2 = 0;
        for (float v : a) { double s = v + c * s1 - s2; s2 = s1; s1 = s; }
        return Math.sqrt(s1 * s1 + s2 * s2 - c * s1 * s2) * 2 / a.length;
    }

    private static void press(View v, int times) {
        for (int i = 0; i < times; i++) v.performClick();
    }

    private static Audio audio(String path) {
        File f = new File(path);
        return new Audio(1, f.getName(), path, f.lastModified(), Math.round(VirtualAudio.getMediaInfo(path, null) * 1000), f.length());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float rms(float[] a, int from, int to) {
        double s = 0;
        for (int i = from; i < to; i++) s += a[i] * a[i];
        return (float) Math.sqrt(s / (to - from));
    }

    /**
     * The host's part: it registers the pay strategy and the result listener on the application's
     * view model before a tool runs. paid stands for the host's own answer. The tool base class
     * keeps the first application's store in a static, so both stores get them.
     */
    private void host(boolean paid) {
        PayStrategy strategy = new PayStrategy() {
            public void onStrategyFinish() { }
            public boolean payStrategy(int type) { asked.add(type); return paid; }
            public void onFailed(int failedReason) { }
        };
        List<ApplicationViewModel> vms = new ArrayList<>();
        vms.add(new ViewModelProvider((SDKApplication) context).get(ApplicationViewModel.class));
        try {
            vms.add(com.fenvavan.solnero.base.BaseActivity.getApplicationScopeViewModels(ApplicationViewModel.class));
        } catch (NullPointerException noActivityYet) {
        }
        for (ApplicationViewModel vm : vms) {
            vm.setPayStrategy(strategy);
            vm.setEditorResultListener(results::add);
        }
    }

    private <T extends Activity> T open(Class<T> screen, String wavPath) {
        Intent intent = new Intent(context, screen).putExtra(AudioCompressionActivity.EXTRA_AUDIO, audio(wavPath));
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Pcm result() throws Exception {
        await(() -> !results.isEmpty());
        assertEquals(1, results.size());
        assertTrue(results.get(0).getResultState().isSuccess());
        return Pcm.read(results.get(0).getEntity().getOutPath().get(0));
    }

    /** Fade in/out: the screen's save button exports the track with 1 s ramps at both ends. */
    @Test
    public void fadeScreenRampsBothEnds() throws Exception {
        FadeInOutActivity screen = open(FadeInOutActivity.class, wav("fade.wav", 4f, 0.5f, 440f));
        host(true);
        screen.findViewById(R.id.btn).performClick();
        float[] l = result().data[0];

        assertEquals(Collections.singletonList(20003), asked);
        assertEquals(4f, l.length / (float) RATE, 0.02f);
        assertTrue(rms(l, 0, 2205) < 0.05f);
        assertEquals(0.354f * 0.5f, rms(l, RATE / 2 - 1102, RATE / 2 + 1102), 0.05f);
        assertEquals(0.354f, rms(l, 2 * RATE - 2205, 2 * RATE), 0.02f);
        assertTrue(rms(l, l.length - 2205, l.length) < 0.05f);
        // the tool closes and the program goes on to the file library, which opens
        assertTrue(screen.isFinishing());
        FileLibraryActivity library = Robolectric.buildActivity(FileLibraryActivity.class).setup().get();
        assertTrue(!library.isFinishing());
    }

    /** Pitch: the tone slider at its top (+12) lifts the sound an octave and keeps its length. */
    @Test
    public void pitchScreenRaisesAnOctave() throws Exception {
        PitchShiftActivity screen = open(PitchShiftActivity.class, wav("pitch.wav", 2f, 0.4f, 440f));
        host(true);
        ((SeekBar) screen.findViewById(R.id.seekBar_tone)).setProgress(48);
        screen.findViewById(R.id.btn).performClick();
        float[] l = result().data[0];

        assertEquals(Collections.singletonList(20002), asked);
        assertEquals(2f, l.length / (float) RATE, 0.02f);
        assertTrue(level(l, 880) > 0.2);
        assertTrue(level(l, 440) < 0.04);
    }

    /** Pitch: the tone slider at +6 lifts the sound half an octave (440 Hz to about 622 Hz), not a whole one. */
    @Test
    public void pitchScreenRaisesHalfAnOctaveAtPlusSix() throws Exception {
        PitchShiftActivity screen = open(PitchShiftActivity.class, wav("pitch6.wav", 2f, 0.4f, 440f));
        host(true);
        ((SeekBar) screen.findViewById(R.id.seekBar_tone)).setProgress(36);
        screen.findViewById(R.id.btn).performClick();
        float[] l = result().data[0];

        assertEquals(440f * (float) Math.sqrt(2), hz(l), 12f);
    }

    /**
     * Clip, the markers moved to 1 s and 2 s: delete mode cuts the middle second out; keep, tapped
     * after delete, keeps only that second.
     */
    @Test
    public void clipScreenDeletesOrKeepsTheMiddle() throws Exception {
        String in = tones("clip.wav", 0.4f, 441f, 1764f, 441f);
        AudioClipActivity screen = open(AudioClipActivity.class, in);
        host(true);
        screen.findViewById(R.id.rbDel).performClick();
        press(screen.findViewById(R.id.raStart).findViewById(R.id.ivAdd), 10);
        press(screen.findViewById(R.id.raEnd).findViewById(R.id.ivReduce), 10);
        screen.findViewById(R.id.btn_next).performClick();
        float[] l = result().data[0];

        assertEquals(Collections.singletonList(20001), asked);
        assertEquals(2f, l.length / (float) RATE, 0.02f);
        assertEquals(441f, hz(l), 6f);

        results.clear();
        screen = open(AudioClipActivity.class, in);
        screen.findViewById(R.id.rbDel).performClick();
        screen.findViewById(R.id.rbSave).performClick();
        assertFalse(((android.widget.RadioButton) screen.findViewById(R.id.rbDel)).isChecked());
        assertEquals(screen.getString(R.string.audio_clip_btn_save), ((android.widget.TextView) screen.findViewById(R.id.btn_next)).getText().toString());
        press(screen.findViewById(R.id.raStart).findViewById(R.id.ivAdd), 10);
        press(screen.findViewById(R.id.raEnd).findViewById(R.id.ivReduce), 10);
        screen.findViewById(R.id.btn_next).performClick();
        l = result().data[0];

        assertEquals(1f, l.length / (float) RATE, 0.02f);
        assertEquals(1764f, hz(l), 12f);
    }

    /**
     * A file whose length reads 0 (an empty WAV), or no audio given: each play screen closes at
     * once, without building its editor.
     */
    @Test
    public void playScreensCloseWithoutALengthToPlay() throws Exception {
        Audio empty = audio(wav("empty.wav", 0f, 0.4f, 440f));
        assertEquals(0, empty.getDurations());
        for (Class<? extends Activity> screen : java.util.Arrays.asList(AudioClipActivity.class,
                PitchShiftActivity.class, FadeInOutActivity.class, AudioChangerActivity.class)) {
            for (Intent intent : java.util.Arrays.asList(/*TMP*/
                    new Intent(context, screen).putExtra(AudioCompressionActivity.EXTRA_AUDIO, empty), new Intent(context, screen))) {
                assertTrue(Robolectric.buildActivity(screen, intent).create().destroy().get().isFinishing());
            }
        }
    }

    private <T extends Activity> T openWith(Class<T> screen, String key, String wavPath) {
        Intent intent = new Intent(context, screen).putExtra(key, audio(wavPath));
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Echo, "澡堂" (1 s delay, decay 0.3): a 1 s tone comes back in the silent second after it. */
    @Test
    public void echoScreenRepeatsTheSoundASecondLater() throws Exception {
        AudioEchoEffect screen = openWith(AudioEchoEffect.class, "AUDIO_ECHO_EFFECT", tones("echo.wav", 0.4f, 440f, 0f));
        host(true);
        ((android.view.ViewGroup) screen.findViewById(R.id.audioEchoList)).getChildAt(2).performClick();
        screen.CLICK_BOTTOM_KEY.performClick();
        float[] l = result().data[0];

        assertEquals(Collections.singletonList(20019), asked);
        assertEquals(2f, l.length / (float) RATE, 0.02f);
        // an MP3 at 128 kbit/s comes back 0.95 as loud (LAME's preset for that rate scales so)
        assertEquals(0.95f * 0.4f * 0.8f * 0.9f / 1.414f, rms(l, RATE / 4, RATE * 3 / 4), 0.01f);
        assertEquals(0.95f * 0.4f * 0.8f * 0.3f * 0.9f / 1.414f, rms(l, RATE * 5 / 4, RATE * 7 / 4), 0.01f);
    }

    /** Equalizer: raising the lowest band by 12 dB boosts 60 Hz about four times and leaves 3.6 kHz. */
    @Test
    public void equalizerScreenBoostsTheBand() throws Exception {
        float[][] d = new float[1][RATE];
        for (int i = 0; i < RATE; i++)
            d[0][i] = (float) (0.1 * Math.sin(2 * Math.PI * 60 * i / RATE) + 0.1 * Math.sin(2 * Math.PI * 3600 * i / RATE));
        String in = new File(context.getCacheDir(), "eq.wav").getPath();
        Pcm.write(in, new Pcm(d, RATE), 1, RATE);
        AudioEqualizer screen = openWith(AudioEqualizer.class, "AUDIO_EQUALIZER", in);
        host(true);
        ((EqualizerBox) screen.findViewById(R.id.audioEqualizerTabBox)).setBand(0, 0, 24);
        screen.CLICK_BOTTOM_KEY.performClick();
        float[] l = result().data[0];

        assertEquals(Collections.singletonList(20017), asked);
        assertEquals(0.1 * 3.98, level(l, 60), 0.06);
        assertEquals(0.1, level(l, 3600), 0.015);
    }

    /** The value a time wheel shows at its centre. */
    private static String shown(AudioNull screen, int wheel) {
        androidx.viewpager2.widget.ViewPager2 list = screen.findViewById(wheel).findViewById(R.id.timeChoiceList);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment page = screen.getSupportFragmentManager().findFragmentByTag("f" + list.getCurrentItem());
        return ((android.widget.TextView) page.requireView().findViewById(R.id.timeChoiceVal)).getText().toString();
    }

    /** Null audio: turning the seconds wheel to 3 reads 00:00:03 and makes 3 s of silence. */
    @Test
    public void nullAudioScreenMakesTheChosenLength() throws Exception {
        AudioNull screen = Robolectric.buildActivity(AudioNull.class).setup().get();
        host(true);
        androidx.viewpager2.widget.ViewPager2 seconds = screen.findViewById(R.id.timeChoiceSecond).findViewById(R.id.timeChoiceList);
        seconds.setCurrentItem(seconds.getCurrentItem() + 3, false);
        assertEquals("00:00:03", shown(screen, R.id.timeChoiceHour) + ":" + shown(screen, R.id.timeChoiceMinute) + ":" + shown(screen, R.id.timeChoiceSecond));
        // the wheel shows the rows under the centre too (sized in pixels, it ran past the screen's foot)
        android.view.View below = screen.getSupportFragmentManager().findFragmentByTag("f" + (seconds.getCurrentItem() + 2)).requireView();
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue("the second row under the centre shows", below.getGlobalVisibleRect(seen) && seen.height() == below.getHeight());
        screen.CLICK_BOTTOM_KEY.performClick();
        Pcm out = result();

        assertEquals(Collections.singletonList(20022), asked);
        assertEquals(3f, out.seconds(), 0.01f);
        for (float[] ch : out.data) for (float v : ch) assertEquals(0f, v, 1e-6f);
    }

    /**
     * Stereo merge is behind pay (20012): for a user the host finds unpaid, the screen's button asks
     * once, is refused, and no file is made.
     */
    @Test
    public void stereoMergeScreenIsRefusedWhenUnpaid() throws Exception {
        ArrayList<Audio> two = new ArrayList<>();
        two.add(audio(wav("l.wav", 1f, 0.4f, 440f)));
        two.add(audio(wav("r.wav", 1f, 0.4f, 880f)));
        Intent intent = new Intent(context, AudioStereoMergeActivity.class).putParcelableArrayListExtra(AudioStereoMergeActivity.TAG_STEREO_AUDIO_LIST, two);
        AudioStereoMergeActivity screen = Robolectric.buildActivity(AudioStereoMergeActivity.class, intent).setup().get();
        host(false);
        screen.findViewById(R.id.btn_next).performClick();
        await(() -> !asked.isEmpty());
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Collections.singletonList(20012), asked);
        assertTrue(results.isEmpty());
        File[] made = FilesUtils.OutputDir().listFiles(File::isFile);
        assertTrue(made == null || made.length == 0);
    }

    /**
     * Fade in/out when the host's pay strategy fails (its check throws): the save key asks once,
     * the screen stays open and no file is made, and the app goes on.
     */
    @Test
    public void playScreenOutlivesAFailingPayCheck() throws Exception {
        FadeInOutActivity screen = open(FadeInOutActivity.class, wav("fade_fail.wav", 1f, 0.5f, 440f));
        host(true);
        PayStrategy failing = new PayStrategy() {
            public void onStrategyFinish() { }
            public boolean payStrategy(int type) { asked.add(type); throw new IllegalStateException("account service unavailable"); }
            public void onFailed(int failedReason) { }
        };
        new ViewModelProvider((SDKApplication) context).get(ApplicationViewModel.class).setPayStrategy(failing);
        com.fenvavan.solnero.base.BaseActivity.getApplicationScopeViewModels(ApplicationViewModel.class).setPayStrategy(failing);
        screen.findViewById(R.id.btn).performClick();
        await(() -> !asked.isEmpty());
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Collections.singletonList(20003), asked);
        assertTrue(results.isEmpty());
        assertFalse(screen.isFinishing());
    }

    /** Voice changer, "童声" (filter 0.75): the voice comes out half an octave higher, as long as before. */
    @Test
    public void voiceChangerScreenRaisesTheVoice() throws Exception {
        AudioChangerActivity screen = open(AudioChangerActivity.class, wav("voice.wav", 2f, 0.4f, 440f));
        host(true);
        ((android.view.ViewGroup) screen.findViewById(R.id.audioChangerList)).getChildAt(3).performClick();
        screen.findViewById(R.id.btn).performClick();
        float[] l = result().data[0];

        assertEquals(Collections.singletonList(20004), asked);
        assertEquals(2f, l.length / (float) RATE, 0.02f);
        assertTrue(level(l, 622.25) > 0.2);
        assertTrue(level(l, 440) < 0.04);
    }

    /** Voice changer opened and closed with back, twice: the app's list of open tool screens lets each go. */
    @Test
    public void closedToolScreensAreNotKeptByTheApp() throws Exception {
        java.lang.reflect.Field field = SDKApplication.class.getDeclaredField("activities");
        field.setAccessible(true);
        List<?> open = (List<?>) field.get(SDKApplication.getSdkApplication());
        Intent intent = new Intent(context, AudioChangerActivity.class).putExtra(AudioCompressionActivity.EXTRA_AUDIO, audio(wav("kept.wav", 1f, 0.4f, 440f)));
        for (int i = 0; i < 2; i++) {
            org.robolectric.android.controller.ActivityController<AudioChangerActivity> screen = Robolectric.buildActivity(AudioChangerActivity.class, intent).setup();
            assertTrue(open.contains(screen.get()));
            screen.get().onBackPressed();
            screen.pause().stop().destroy();
            assertFalse(open.contains(screen.get()));
        }
    }

    /**
     * Compression: the strength bar dragged from full to the middle reads 50% and half the size; the
     * next key turns a 2 s WAV at 128 kbit/s (8 kHz mono) into an MP3 at half that bitrate (the
     * editor asks for 44.1 kHz stereo), half the input's size.
     */
    @Test
    public void compressionScreenEncodesAtTheChosenBitrate() throws Exception {
        float[][] d = new float[1][16000];
        for (int i = 0; i < 16000; i++) d[0][i] = (float) (0.4 * Math.sin(2 * Math.PI * 440 * i / 8000));
        File in = new File(context.getCacheDir(), "big.wav");
        Pcm.write(in.getPath(), new Pcm(d, 8000), 1, 8000);
        AudioCompressionActivity screen = open(AudioCompressionActivity.class, in.getPath());
        host(true);
        SeekBar bar = screen.findViewById(R.id.audio_compression_seekbar_strength);
        int left = bar.getPaddingLeft(), width = bar.getWidth() - left - bar.getPaddingRight();
        assertTrue(width > 0);
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, left + width, 8, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, left + width / 2f, 8, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, left + width / 2f, 8, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50%", ((android.widget.TextView) screen.findViewById(R.id.audio_compression_tv_strength_fraction)).getText().toString());
        assertEquals(String.format("%.2fM", in.length() / 2 / 1024f / 1024f),
                ((android.widget.TextView) screen.findViewById(R.id.audio_compression_tv_result_size)).getText().toString());
        screen.findViewById(R.id.audio_compression_btn_next).performClick();
        await(() -> !results.isEmpty());
        String out = results.get(0).getEntity().getOutPath().get(0);
        byte[] mp3 = java.nio.file.Files.readAllBytes(new File(out).toPath());

        assertEquals(Collections.singletonList(20005), asked);
        assertTrue(results.get(0).getResultState().isSuccess());
        assertTrue(out.endsWith(".mp3"));
        // an MPEG-1 Layer III frame (sync, no CRC) at 64 kbit/s (index 5) and 44.1 kHz (index 0)
        assertEquals(0xFFFB, (mp3[0] & 0xFF) << 8 | (mp3[1] & 0xFF));
        assertEquals(0x50, mp3[2] & 0xFC);
        assertEquals(64000 / 8 * 2, mp3.length, 1000);
        assertTrue(mp3.length < in.length() * 0.6);
    }

    /**
     * Noise reduction: hiss (0.02 rms) alone for a second, then under a 440 Hz tone (0.4 rms). The
     * result keeps the tone at its level (raised 3 dB by the tool's volume filter) and the hiss drops.
     */
    @Test
    public void noiseScreenLowersTheHissAndKeepsTheTone() throws Exception {
        appserver.LocalServer.start();
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        java.util.Random hiss = new java.util.Random(29);
        float[][] d = new float[1][2 * RATE];
        for (int i = 0; i < d[0].length; i++)
            d[0][i] = (float) ((i < RATE ? 0 : 0.4 * 1.414 * Math.sin(2 * Math.PI * 440 * i / RATE)) + 0.02 * hiss.nextGaussian());
        String in = new File(context.getCacheDir(), "noisy.wav").getPath();
        Pcm.write(in, new Pcm(d, RATE), 1, RATE);
        AudioDropNoise screen = openWith(AudioDropNoise.class, "AUDIO_DROP_NOISE", in);
        host(true);
        screen.CLICK_BOTTOM_KEY.performClick();
        await(() -> !screen.CLICK_BOTTOM_KEY.isEnabled());
        screen.CLICK_RIGHT_KEY.performClick();
        float[] l = result().data[0];

        assertEquals(java.util.Arrays.asList(20014, 200141), asked);
        assertEquals(2f, l.length / (float) RATE, 0.02f);
        // each of the four MP3s on the way (the conversion, the server's voice part, the noise pass
        // and the trim) is 0.95 as loud: LAME's preset for 128 kbit/s scales so
        assertEquals(0.4f * 1.4125f * (float) Math.pow(0.95, 4), rms(l, RATE + RATE / 4, 2 * RATE - RATE / 4), 0.03f);
        // the hiss alone, raised as well (0.028), is down to under a quarter
        assertTrue(rms(l, RATE / 4, RATE * 3 / 4) < 0.007f);
    }

    /**
     * The selection views (the tools' and the player's) with a least span set in their layout: the
     * right handle drawn from the end to the middle leaves the left edge at the start.
     */
    @Test
    public void selectionWithALeastSpanCanStayWide() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        android.util.AttributeSet least = Robolectric.buildAttributeSet().addAttribute(R.attr.minProgress, "0.1").build();
        com.fenvavan.view.scopeview.ScopeView tools = new com.fenvavan.view.scopeview.ScopeView(host, least);
        com.fenvavan.solnero.libs.module.view.ScopeView.ScopeView player = new com.fenvavan.solnero.libs.module.view.ScopeView.ScopeView(host, least);
        dragRightHandleToMiddle(host, tools);
        dragRightHandleToMiddle(host, player);
        assertEquals(0f, tools.getLeftProgress(), 0.001f);
        assertEquals(0.5f, tools.getRightProgress(), 0.01f);
        assertEquals(0f, player.getLeftProgress(), 0.001f);
        assertEquals(0.5f, player.getRightProgress(), 0.01f);
    }

    private static void dragRightHandleToMiddle(Activity host, View scope) {
        android.widget.FrameLayout frame = new android.widget.FrameLayout(host);
        frame.addView(scope);
        host.setContentView(frame);
        scope.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scope.layout(0, 0, 1000, 100);
        int handle = (int) Math.ceil(host.getResources().getDisplayMetrics().density * 20);
        float x = 1000 - handle / 2f, track = 1000 - 2 * handle;
        scope.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 50, 0));
        scope.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_MOVE, x - track / 2, 50, 0));
        scope.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 40, android.view.MotionEvent.ACTION_UP, x - track / 2, 50, 0));
    }
}
