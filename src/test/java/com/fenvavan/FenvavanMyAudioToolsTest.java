/*
 * Robolectric tests that drive the "my audio" screens through their own views. wav writes mono
 * sine WAVs to the cache folder, and audio wraps them as Audio entities. Each screen is then built
 * from an Intent carrying those entities, and its keys are clicked. Most tools are judged by
 * savedResult, which waits for the MyAudioActivity Intent they start and reads its "path" file.
 * level measures a single frequency in that output. Other tests scroll RecyclerViews to check that
 * per-row crop, fade and pick state stays with its own row, and they exercise the picker
 * fragments' folder and search handling.
 */
package com.fenvavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alvaza.VirtualAudio;
import com.alvaza.internal.Pcm;
import com.fenvavan.activity.AudioPickerActivity;
import com.fenvavan.activity.AuditionActivity;
import com.fenvavan.activity.CropActivity;
import com.fenvavan.activity.MergeActivity;
import com.fenvavan.activity.MixingActivity;
import com.fenvavan.activity.MyAudioActivity;
import com.fenvavan.activity.ToneSandhiActivity;
import com.fenvavan.entity.Audio;
import com.fenvavan.fragment.FileFragment;
import com.fenvavan.fragment.MediaLibraryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Supplier;

/** The "my audio" tools (crop, mix, merge, pitch), each opened by its Intent on WAV input made here. */
@RunWith(RobolectricTestRunner.class)
public class FenvavanMyAudioToolsTest {
    /**
     * Every file here is written at this rate, and level assumes it when it turns a frequency into
     * a phase step.
     */
    private static final int RATE = 44100;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Frame count is seconds × RATE rounded, for example 0.5 s → 22050 frames. The 0.4 amplitude
     * is what the level thresholds below are set against.
     */
    private String wav(String name, float seconds, float hz) throws Exception {
        float[][] d = new float[1][Math.round(seconds * RATE)];
        for (int i = 0; i < d[0].length; i++) d[0][i] = (float) (0.4 * Math.sin(2 * Math.PI * hz * i / RATE));
        File f = new File(context.getCacheDir(), name);
        Pcm.write(f.getPath(), new Pcm(d, RATE), 1, RATE);
        return f.getPath();
    }

    /**
     * Every entity gets id 1. The duration is getMediaInfo's value × 1000 rounded, so a 2 s file
     * is given 2000, alongside the file's own modified time and byte size.
     */
    private static Audio audio(String path) {
        File f = new File(path);
        return new Audio(1, f.getName(), path, f.lastModified(), Math.round(VirtualAudio.getMediaInfo(path, null) * 1000), f.length());
    }

    /** Amplitude of one frequency (Goertzel) over the middle half. */
    private static double level(float[] all, double f) {
        // Only the middle half is measured, so edge effects such as a fade or a cut at either end
        // stay out. For 2 s at 44100 Hz that is frames 22050 to 66150.
        float[] a = Arrays.copyOfRange(all, all.length / 4, all.length * 3 / 4);
        // The Goertzel coefficient c = 2cos(2πf/RATE) tunes the recurrence to f. For 440 Hz, w ≈
        // 0.0627 rad per frame.
        double w = 2 * Math.PI * f / RATE, c = 2 * Math.cos(w), s1 = 0, s2 = 0;
        for (float v : a) { double s = v + c * s1 - s2; s2 = s1; s1 = s; }
        // Magnitude of the final state, scaled by 2/N so that a sine at exactly f reads as its own
        // amplitude: a 0.4 tone gives about 0.4, and a frequency absent from the signal gives
        // nearly 0.
        return Math.sqrt(s1 * s1 + s2 * s2 - c * s1 * s2) * 2 / a.length;
    }

    /**
     * Like the boolean waits, this allows up to 6000 passes of 10 ms with the looper idled each
     * time, and it returns the last value, which is null on timeout.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 6000 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    /** The file the tool saved and opened in MyAudioActivity. */
    private static Pcm savedResult(Activity screen) throws Exception {
        Intent next = await(() -> {
            // peek leaves the Intent queued. If some other screen was started first, peek keeps
            // returning it, so the wait times out and assertNotNull fails.
            Intent i = shadowOf(screen).peekNextStartedActivity();
            return i != null && MyAudioActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        assertNotNull(next);
        return Pcm.read(next.getStringExtra("path"));
    }

    @Test
    public void mixingLaysTheTracksOverEachOther() throws Exception {
        // Two 2 s tones at 440 and 660 Hz, both picked by their indexes 0 and 1 under "MIXINGS".
        ArrayList<Audio> list = new ArrayList<>(Arrays.asList(audio(wav("mixa.wav", 2, 440)), audio(wav("mixb.wav", 2, 660))));
        Intent intent = new Intent(context, MixingActivity.class)
                .putParcelableArrayListExtra("MIXING", list)
                .putIntegerArrayListExtra("MIXINGS", new ArrayList<>(Arrays.asList(0, 1)));
        MixingActivity screen = Robolectric.buildActivity(MixingActivity.class, intent).setup().get();
        screen.findViewById(R.id.tvMixing).performClick();
        Pcm out = savedResult(screen);
        assertEquals(2, out.seconds(), 0.1);
        // Both tones must stand out at over 0.1 in the one output channel, a quarter of their 0.4
        // input, which allows the mixer to scale them down.
        assertTrue(level(out.data[0], 440) > 0.1 && level(out.data[0], 660) > 0.1);
    }

    @Test
    public void mergePutsTheFilesOneAfterTheOther() throws Exception {
        // A 1 s 440 Hz file followed by a 2 s 660 Hz file gives 3 s. The first RATE frames must
        // hold only the first file.
        ArrayList<Audio> list = new ArrayList<>(Arrays.asList(audio(wav("mera.wav", 1, 440)), audio(wav("merb.wav", 2, 660))));
        Intent intent = new Intent(context, MergeActivity.class)
                .putParcelableArrayListExtra("MERGE", list)
                .putIntegerArrayListExtra("MERGES", new ArrayList<>(Arrays.asList(0, 1)));
        MergeActivity screen = Robolectric.buildActivity(MergeActivity.class, intent).setup().get();
        screen.findViewById(R.id.tvMerge).performClick();
        Pcm out = savedResult(screen);
        assertEquals(3, out.seconds(), 0.1);
        float[] first = Arrays.copyOfRange(out.data[0], 0, RATE);
        float[] rest = Arrays.copyOfRange(out.data[0], RATE, 3 * RATE);
        // The < 0.05 bounds show that the two parts don't overlap: each second measured carries
        // one tone only.
        assertTrue(level(first, 440) > 0.2 && level(first, 660) < 0.05);
        assertTrue(level(rest, 660) > 0.2 && level(rest, 440) < 0.05);
    }

    /** The screen's next frame lays the list out again (its new rows hear the window's layout). */
    private static void lay(androidx.recyclerview.widget.RecyclerView list) {
        // requestLayout marks the list dirty, and advancing the looper clock by 100 ms lets the
        // frame callbacks run that lay it out and bind new rows.
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private static String shown(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** Merge rows scrolled away and back: a row keeps its own crop, and no other row shows it. */
    @Test
    public void mergeRowsKeepTheirOwnCropWhenScrolled() throws Exception {
        ArrayList<Audio> list = new ArrayList<>();
        ArrayList<Integer> rows = new ArrayList<>();
        // Sixteen 4 s rows make the list longer than the screen, so scrolling recycles row views
        // and rebinds them to other positions.
        for (int i = 0; i < 16; i++) {
            list.add(audio(wav("row" + i + ".wav", 4, 440)));
            rows.add(i);
        }
        Intent intent = new Intent(context, MergeActivity.class).putParcelableArrayListExtra("MERGE", list).putIntegerArrayListExtra("MERGES", rows);
        MergeActivity screen = Robolectric.buildActivity(MergeActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = screen.findViewById(R.id.rvMerge);
        lay(rv);
        android.view.View first = rv.findViewHolderForAdapterPosition(0).itemView;
        // Each tap moves by one second. Two taps on the start take it from 0:00 to 0:02, and one
        // tap on the end takes 0:04 to 0:03.
        first.findViewById(R.id.ivstartSAdd).performClick();
        first.findViewById(R.id.ivstartSAdd).performClick();
        first.findViewById(R.id.ivEndSReduce).performClick();
        lay(rv);
        assertEquals("0:02 0:03", shown(first, R.id.tvStartTime) + " " + shown(first, R.id.tvEndTime));
        // Forty 40 px steps scroll 1600 px down, far enough that row 0 leaves the screen and its
        // view is reused for lower rows.
        for (int i = 0; i < 40; i++) {
            rv.scrollBy(0, 40);
            lay(rv);
        }
        // Every row now on screen must show the untouched 0:00–0:04 range, so a reused view may
        // not carry row 0's crop.
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View row = rv.getChildAt(i);
            assertEquals("row " + rv.getChildAdapterPosition(row), "0:00 0:04", shown(row, R.id.tvStartTime) + " " + shown(row, R.id.tvEndTime));
        }
        for (int i = 0; i < 40; i++) {
            rv.scrollBy(0, -40);
            lay(rv);
        }
        // The holder fetched after scrolling back may be a different view, so the 0:02–0:03 shown
        // here has to come from row 0's own data.
        android.view.View back = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("0:02 0:03", shown(back, R.id.tvStartTime) + " " + shown(back, R.id.tvEndTime));
    }

    /**
     * Merge rows' fades: the first row's fade-in switched on and off again leaves it at full level,
     * and the second row, its fade-in switched on and off and its fade-out on, fades out only.
     */
    @Test
    public void mergeFadesFollowTheirSwitches() throws Exception {
        // Two 6 s tones of equal level merge to 12 s. Per second, full level is about 0.4 and a
        // fade pulls it down.
        ArrayList<Audio> list = new ArrayList<>(Arrays.asList(audio(wav("fadea.wav", 6, 440)), audio(wav("fadeb.wav", 6, 440))));
        Intent intent = new Intent(context, MergeActivity.class)
                .putParcelableArrayListExtra("MERGE", list)
                .putIntegerArrayListExtra("MERGES", new ArrayList<>(Arrays.asList(0, 1)));
        MergeActivity screen = Robolectric.buildActivity(MergeActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = screen.findViewById(R.id.rvMerge);
        lay(rv);
        int[][] taps = {{0, R.id.switchFadeIn}, {0, R.id.switchFadeIn}, {1, R.id.switchFadeIn}, {1, R.id.switchFadeIn}, {1, R.id.switchFadeOut}};
        // Each tap is followed by a layout, so each switch is read back from a freshly bound row
        // before the next tap.
        for (int[] tap : taps) {
            rv.findViewHolderForAdapterPosition(tap[0]).itemView.findViewById(tap[1]).performClick();
            lay(rv);
        }
        screen.findViewById(R.id.tvMerge).performClick();
        Pcm out = savedResult(screen);
        assertEquals(12, out.seconds(), 0.1);
        // Seconds 0 and 5 come from the first file and second 6 is the start of the second file.
        // None of them may be faded, since the first file's fade-in and the second file's fade-in
        // were both switched off again.
        for (int second : new int[]{0, 5, 6})
            assertTrue("second " + second, level(Arrays.copyOfRange(out.data[0], second * RATE, (second + 1) * RATE), 440) > 0.3);
        // The last second, from 11 to 12 s, must be faded by the second file's fade-out. level
        // looks only at its middle, from 11.25 to 11.75 s.
        assertTrue(level(Arrays.copyOfRange(out.data[0], 11 * RATE, 12 * RATE), 440) < 0.15);
    }

    @Test
    public void toneSandhiRaisesThePitch() throws Exception {
        Intent intent = new Intent(context, ToneSandhiActivity.class).putExtra("TONESANDHI", audio(wav("tone.wav", 2, 440)));
        ToneSandhiActivity screen = Robolectric.buildActivity(ToneSandhiActivity.class, intent).setup().get();
        // Four taps on the raise key take the tone value from 0.5 to 0.7, so each tap adds 0.05.
        for (int i = 0; i < 4; i++) screen.findViewById(R.id.ivAddTone).performClick();
        screen.findViewById(R.id.tvPreservation).performClick();
        Pcm out = savedResult(screen);
        // tone 0.5 -> 0.7: 2^(2*0.7-1) = 1.32, 440 Hz -> about 580 Hz
        assertTrue(level(out.data[0], 440) < 0.05);
        // The expected pitch is 440 × 2^0.4 ≈ 580.6 Hz, the exact value of the ratio in the
        // comment above.
        assertTrue(level(out.data[0], 440 * Math.pow(2, 0.4)) > 0.1);
    }

    @Test
    public void cropKeepsTheChosenRange() throws Exception {
        Intent intent = new Intent(context, CropActivity.class).putExtra("CROP", audio(wav("crop.wav", 4, 440)));
        CropActivity screen = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // Tasks the screen posted while opening are run before the keys are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // the first step of the start sets the end to the full length (the end starts unset), the second moves the start to 1 s
        screen.findViewById(R.id.ivAddStartTime).performClick();
        screen.findViewById(R.id.ivAddStartTime).performClick();
        screen.findViewById(R.id.ivReduceEndTime).performClick();
        screen.findViewById(R.id.tvCropAudio).performClick();
        // Unlike savedResult, any started Intent that carries a "path" extra is accepted here.
        String path = await(() -> {
            Intent i = shadowOf(screen).peekNextStartedActivity();
            return i == null ? null : i.getStringExtra("path");
        });
        assertNotNull(path);
        // Start 1 s and end 3 s on the 4 s file leave 2 s.
        assertEquals(2, Pcm.read(path).seconds(), 0.1);
    }

    /**
     * My audio as a tool's result opens it: a file made in the audio folder and stored in the media
     * store (a device's, whose scanner also lists the audio folder).
     */
    private MyAudioActivity myAudioWith(String name, float seconds) throws Exception {
        // Registers ScannedMedia under the "media" authority, so the app's media store queries see
        // the files of the tools' audio folder as well as any rows it inserts.
        Robolectric.setupContentProvider(FenvavanPickerJobsTest.ScannedMedia.class, "media");
        File made = new File(com.fenvavan.util.FileUtils.getAudioPath(), name);
        // The file is copied into the audio folder, replacing an earlier copy of that name, and
        // storeMusicInfo must then report success for it.
        java.nio.file.Files.copy(new File(wav(name, seconds, 440)).toPath(), made.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        assertTrue(com.fenvavan.util.AudioUtils.storeMusicInfo(context, made.getPath(), null));
        // Built without an Intent, just as the screen opens on its own; the idle lets it load its
        // list before the test reads it.
        MyAudioActivity screen = Robolectric.buildActivity(MyAudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static android.view.View firstRow(Activity myAudio) {
        androidx.recyclerview.widget.RecyclerView list = myAudio.findViewById(R.id.rvMyAudio);
        // Assumes the list is already laid out; with no holder at position 0 this throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * My audio → a file's edit → add: the picker opens (merge from my audio) and lists the audio.
     * Both list the result once (not again as its media store copy under Music/ve).
     */
    @Test
    public void myAudioAddOpensThePicker() throws Exception {
        MyAudioActivity myAudio = myAudioWith("made_add.wav", 1);
        // The file is both in the scanned folder and stored through storeMusicInfo, yet it must
        // appear exactly once.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) myAudio.findViewById(R.id.rvMyAudio)).getAdapter().getItemCount());
        firstRow(myAudio).findViewById(R.id.ivEdit).performClick();
        // The edit key opens a PopupWindow rather than a screen, so the application shadow's
        // latest popup is taken as the menu.
        android.widget.PopupWindow menu = shadowOf((android.app.Application) context).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ivAdd).performClick();
        // getNextStartedActivity consumes the Intent, which is then used to build the picker
        // itself.
        Intent add = shadowOf(myAudio).getNextStartedActivity();
        assertEquals(AudioPickerActivity.class.getName(), add.getComponent().getClassName());
        AudioPickerActivity picker = Robolectric.buildActivity(AudioPickerActivity.class, add).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = picker.findViewById(R.id.rv_audio);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** My audio → a file: the audition screen's position bar (0-10000 in the code) is not full after a second of a 10 s file. */
    @Test
    public void auditionBarFollowsThePosition() throws Exception {
        // A 10 s file, so one second of play is a tenth of the bar.
        MyAudioActivity myAudio = myAudioWith("made_long.wav", 10);
        firstRow(myAudio).findViewById(R.id.rl_audio).performClick();
        Intent play = shadowOf(myAudio).getNextStartedActivity();
        AuditionActivity audition = Robolectric.buildActivity(AuditionActivity.class, play).setup().get();
        // Advancing the clock by 1.2 s lets the screen's position updates run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1200));
        android.widget.SeekBar bar = audition.findViewById(R.id.seekbarPlayTime);
        assertTrue(bar.getProgress() > 0);
        // The tolerance of 0.02 accepts a ratio of 0.08 to 0.12, that is, 0.8 s to 1.2 s of the 10
        // s file.
        assertEquals(0.1, bar.getProgress() / (double) bar.getMax(), 0.02);
    }

    /** The file tab's row showing the name, once the folder is listed. */
    private static android.view.View fileRow(FileFragment files, String name) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = files.requireView().findViewById(R.id.rlvSdPath);
        int at = -1;
        // Polls up to 500 × 10 ms for the name in mAudioList, which fills after the folder
        // listing. When several rows match, the last one wins. If none matches, at stays -1 and
        // the holder lookup returns null, which throws on itemView.
        for (int i = 0; i < 500 && at < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            for (int r = 0; r < files.mAudioList.size(); r++) if (name.equals(files.mAudioList.get(r).getDisplay_name())) at = r;
        }
        lay(list);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** The picker's file tab (several picks): picks made in one folder are not picks in the next folder opened. */
    @Test
    public void fileTabPicksStayInTheirFolder() throws Exception {
        // Each folder gets one.wav and two.wav. The cache copies are prefixed with the folder name
        // so the two folders' files don't overwrite each other before being moved.
        for (String folder : new String[]{"FolderA", "FolderB"}) {
            File dir = new File(com.fenvavan.util.FileUtils.getStorageDirectory(), folder);
            dir.mkdirs();
            for (String name : new String[]{"one.wav", "two.wav"})
                assertTrue(new File(wav(folder + name, 1, 440)).renameTo(new File(dir, name)));
        }
        FileFragment files = new FileFragment();
        // The first flag is true here and false in the single-pick test below, matching the
        // several-picks and one-pick cases those tests name.
        files.setArguments(context, true, false, false);
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so requireView works straight after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, files).commitNow();
        fileRow(files, "FolderA").findViewById(R.id.rl_audio).performClick();
        fileRow(files, "two.wav").findViewById(R.id.rl_audio).performClick();
        // Only two.wav's position, 1 in FolderA's listing, is picked.
        assertEquals(Arrays.asList(1), files.cuurentSelectionPositions);
        fileRow(files, "one.wav").findViewById(R.id.llBackRootDirectory).performClick();
        fileRow(files, "FolderB").findViewById(R.id.rl_audio).performClick();
        android.view.View two = fileRow(files, "two.wav");
        // Proves that the listing now belongs to FolderB before the picks are checked as cleared.
        assertTrue(files.mAudioList.get(1).getUrl().contains("FolderB"));
        assertTrue(files.cuurentSelectionPositions.isEmpty());
        // -1 is the no-pick value of the single position.
        assertEquals(-1, files.currentSelectionPosition);
        assertFalse(((android.widget.CompoundButton) two.findViewById(R.id.checkbox)).isChecked());
    }

    /** The picker's file tab (one pick): the picked file stays picked when the list is scrolled away and back. */
    @Test
    public void fileTabSinglePickSurvivesAScroll() throws Exception {
        File dir = new File(com.fenvavan.util.FileUtils.getStorageDirectory(), "Many");
        dir.mkdirs();
        // Thirty 0.5 s files named s00 to s29 give enough rows to scroll the first one off screen.
        for (int i = 0; i < 30; i++)
            assertTrue(new File(wav("many" + i + ".wav", 0.5f, 440)).renameTo(new File(dir, String.format("s%02d.wav", i))));
        FileFragment files = new FileFragment();
        files.setArguments(context, false, false, false);
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, files).commitNow();
        fileRow(files, "Many").findViewById(R.id.rl_audio).performClick();
        fileRow(files, "s00.wav").findViewById(R.id.rl_audio).performClick();
        androidx.recyclerview.widget.RecyclerView list = files.requireView().findViewById(R.id.rlvSdPath);
        lay(list);
        // Forty 100 px steps, 4000 px down, which the assertion below requires to take row 0 out
        // of view.
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, 100);
            lay(list);
        }
        assertTrue(list.findViewHolderForAdapterPosition(0) == null);
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, -100);
            lay(list);
        }
        android.view.View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((android.widget.CompoundButton) first.findViewById(R.id.checkbox)).isChecked());
        // Tapping the picked row again unpicks it.
        first.findViewById(R.id.rl_audio).performClick();
        lay(list);
        assertFalse(((android.widget.CompoundButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox)).isChecked());
    }

    /** The picker's library filtered by a search: picking the one row shown picks that file, not the list's first. */
    @Test
    public void librarySearchPicksTheShownFile() throws Exception {
        ArrayList<Audio> all = new ArrayList<>(Arrays.asList(audio(wav("alpha.wav", 1, 440)), audio(wav("beta.wav", 1, 880))));
        MediaLibraryFragment library = new MediaLibraryFragment();
        library.setArguments(context, false, false, false);
        library.addListAudio(all);
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
        // After the search only beta.wav is shown, so the row at adapter position 0 is beta, not
        // the list's first entry alpha.
        library.setSearchC("beta");
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = library.requireView().findViewById(R.id.rv_audio);
        // The list is measured and laid out at 1080×1920, so the filtered row gets a holder.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_audio).performClick();

        // currentSelectionPosition indexes the full list, where beta.wav is at index 1.
        assertEquals("beta.wav", all.get(library.currentSelectionPosition).getName());
    }
}
