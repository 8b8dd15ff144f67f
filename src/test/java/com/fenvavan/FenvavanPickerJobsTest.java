/*
 * Robolectric tests of the picker, PickingFileActivity, and of the tool screens it opens, each
 * chosen by the int extra "extra_fun". host installs a pay strategy that allows every function and
 * sends every editor result into results; this happens on the application ViewModel and, when one
 * exists, on BaseActivity's application-scope one. refuse swaps in a strategy that records the
 * function asked for and says no. unhost runs after each test: it waits for toast threads, clears
 * SdkEntry's static outputDir, and removes the listener. Tests poll results with await, then check
 * the output through Pcm, the jcodec MP4 demuxer, or raw bytes. ScannedMedia lets media store
 * audio queries see the tools' output folder.
 */
package com.fenvavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualAudio;
import com.alvaza.internal.Pcm;
import com.fenvavan.activity.MergeActivity;
import com.fenvavan.activity.MyAudioActivity;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.activity.AudioCover.AudioCover;
import com.fenvavan.solnero.activity.AudioCover.CoverCutout;
import com.fenvavan.solnero.activity.AudioInfo;
import com.fenvavan.solnero.activity.AudioMixingActivity;
import com.fenvavan.solnero.activity.AudioVideoBond;
import com.fenvavan.solnero.activity.FileLibraryActivity;
import com.fenvavan.solnero.activity.MainNewActivity;
import com.fenvavan.solnero.activity.PickingFileActivity;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.dialog.ConvertFormatDialog;
import com.fenvavan.solnero.dialog.FailedListDialog;
import com.fenvavan.solnero.fragment.FilesPathFragment;
import com.fenvavan.solnero.fragment.MediaListFragment;
import com.fenvavan.solnero.manager.SdkInitManager;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.fenvavan.solnero.vm.PickingFileViewModel;
import com.solnero.mediakits.fftools.Tags;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.AudioCodecMeta;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The picker and the tools it opens, each started by its Intent on WAV input made here. */
@RunWith(RobolectricTestRunner.class)
public class FenvavanPickerJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Wrapped in a synchronized list, so each add and read is atomic whichever thread the listener
     * runs on. Tests wait on it with await and read index 0 or 1 in arrival order.
     */
    private final List<DataResult<EditorResult>> results = Collections.synchronizedList(new ArrayList<>());

    /**
     * Every channel gets the same 0.4-amplitude tone. The frame count is seconds × rate rounded,
     * for example 1.5 s at 22050 Hz → 33075 frames.
     */
    private String wav(String name, int rate, float seconds, float hz, int channels) throws Exception {
        int n = Math.round(seconds * rate);
        float[][] d = new float[channels][n];
        for (int c = 0; c < channels; c++)
            for (int i = 0; i < n; i++) d[c][i] = (float) (0.4 * Math.sin(2 * Math.PI * hz * i / rate));
        File f = new File(context.getCacheDir(), name);
        Pcm.write(f.getPath(), new Pcm(d, rate), channels, rate);
        return f.getPath();
    }

    private static Audio audio(String path) {
        File f = new File(path);
        return new Audio(1, f.getName(), path, f.lastModified(), Math.round(VirtualAudio.getMediaInfo(path, null) * 1000), f.length());
    }

    /**
     * Capped at 3000 passes of 10 ms, about 30 s, with the main looper idled on each pass. On
     * timeout it returns quietly and the asserts that follow fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frequency from the rising zero crossings. */
    private static float hz(float[] a, int rate) {
        // Counts each rise from negative to non-negative and divides by the duration. A 440 Hz
        // tone over 1.5 s at 44100 Hz gives about 660 crossings, and 660 × 44100 / 66150 = 440.
        // Missing or gaining one crossing at either end moves the result by only about 0.7 Hz.
        int crossings = 0;
        for (int i = 1; i < a.length; i++) if (a[i - 1] < 0 && a[i] >= 0) crossings++;
        return crossings * rate / (float) a.length;
    }

    private void host() {
        // Allows every function, so tools run straight past the pay check.
        PayStrategy strategy = new PayStrategy() {
            public void onStrategyFinish() { }
            public boolean payStrategy(int type) { return true; }
            public void onFailed(int failedReason) { }
        };
        List<ApplicationViewModel> vms = new ArrayList<>();
        // The ViewModel from the SDKApplication store is always configured.
        vms.add(new ViewModelProvider((SDKApplication) context).get(ApplicationViewModel.class));
        try {
            // BaseActivity's application-scope ViewModel is added as well. A NullPointerException
            // from that call is swallowed, so host also works when there is none. This is why the
            // tests call host again after a screen is built.
            vms.add(com.fenvavan.solnero.base.BaseActivity.getApplicationScopeViewModels(ApplicationViewModel.class));
        } catch (NullPointerException noActivityYet) {
        }
        for (ApplicationViewModel vm : vms) {
            vm.setPayStrategy(strategy);
            // Every result handed on by either ViewModel lands in results.
            vm.setEditorResultListener(results::add);
        }
    }

    /** A non-member's pay strategy: it refuses, and the array holds the function it was asked for. */
    private int[] refuse() {
        // asked[0] stays 0 if the strategy is never consulted, so a check against a function
        // number also proves that the check happened.
        int[] asked = {0};
        // Only the SDKApplication-store ViewModel is changed here. A later host call puts back the
        // allowing strategy.
        new ViewModelProvider((SDKApplication) context).get(ApplicationViewModel.class).setPayStrategy(new PayStrategy() {
            public void onStrategyFinish() { }
            public boolean payStrategy(int type) { asked[0] = type; return false; }
            public void onFailed(int failedReason) { }
        });
        return asked;
    }

    @After
    public void unhost() throws Exception {
        // The screens' toasts close themselves 1.5 s later from a thread; let that happen here.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Joins every thread whose stack contains a ToastUtil frame. join has no timeout, so
            // the cleanup waits for as long as such a thread runs.
            for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith(com.fenvavan.solnero.utils.ToastUtil.class.getName())) t.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The home screen gives the SDK entry a results folder; later tests need the default one.
        java.lang.reflect.Field dir = com.fenvavan.api.SdkEntry.class.getDeclaredField("outputDir");
        // outputDir is a static field of SdkEntry, so it is reached by reflection and reset to
        // null for the next test.
        dir.setAccessible(true);
        dir.set(null, null);
        for (ApplicationViewModel vm : new ApplicationViewModel[]{
                new ViewModelProvider((SDKApplication) context).get(ApplicationViewModel.class)}) {
            // Only the SDKApplication-store ViewModel's listener is removed.
            vm.removeEditorResultListener();
        }
    }

    /** Format conversion (20007): past the pay check, the picked 22.05 kHz mono file comes back re-encoded at 44.1 kHz stereo, same tone and length. */
    @Test
    public void pickerConvertsThePickedAudio() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(ScannedMedia.class, "media");
        SdkInitManager.getInstance().initialize(context); // as the main screen does when it opens
        host();
        // Input at 22.05 kHz mono, 1.5 s long, so the conversion must change both the rate and the
        // channel count.
        String in = wav("pick_in.wav", 22050, 1.5f, 440, 1);
        ArrayList<Audio> picked = new ArrayList<>(Collections.singletonList(audio(in)));
        // The picked list travels under the key "200242", written as a string.
        Intent intent = new Intent(context, PickingFileActivity.class).putExtra("extra_fun", 20007)
                .putParcelableArrayListExtra(String.valueOf(200242), picked);
        PickingFileActivity picker = Robolectric.buildActivity(PickingFileActivity.class, intent).setup().get();
        // Called again because the screen now exists, so the activity-scope ViewModel can be
        // reached too.
        host();
        shadowOf(Looper.getMainLooper()).idle();

        Button next = picker.findViewById(R.id.picking_btn_next);
        // With one file already picked, next is enabled at once.
        assertTrue(next.isEnabled());
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ConvertFormatDialog dialog = null;
        // The dialog is found among the picker's fragments; it stays null if next did not add it.
        for (Object f : picker.getSupportFragmentManager().getFragments())
            if (f instanceof ConvertFormatDialog) dialog = (ConvertFormatDialog) f;
        assertNotNull("next opens the format dialog", dialog);

        // What the dialog's format row and confirm key do.
        PickingFileViewModel vm = new ViewModelProvider(picker).get(PickingFileViewModel.class);
        vm.setConvertFormat("MP3");
        // The first transformation stops at the refusing strategy and records 20007. The second
        // one, after host, goes through.
        int[] asked = refuse();
        vm.transformation();
        assertEquals("a non-member's conversion stops at the pay check", 20007, asked[0]);
        host();
        vm.transformation();
        await(() -> !results.isEmpty());

        DataResult<EditorResult> result = results.get(0);
        assertTrue(result.getResultState().isSuccess());
        String outPath = result.getEntity().getOutPath().get(0);
        assertTrue(outPath.endsWith(".mp3"));
        byte[] mp3 = read(new File(outPath));
        // An MPEG audio frame opens with eleven set sync bits: all of the first byte and the top
        // three bits of the second. So the converted file starts directly with a frame.
        assertTrue("MPEG audio", (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0);
        Pcm out = Pcm.read(outPath);
        assertEquals(44100, out.rate);
        assertEquals(2, out.channels());
        assertEquals(1.5, out.seconds(), 0.02);
        // The tone is measured on channel 1, which exists only after the conversion, so the mono
        // input must have been carried into both channels.
        assertEquals(440, hz(out.data[1], out.rate), 5);

        // every file converted: the picker goes on to the file library, which lists the new file
        Intent opened = shadowOf(picker).getNextStartedActivity();
        assertEquals(FileLibraryActivity.class.getName(), opened.getComponent().getClassName());
        FileLibraryActivity library = Robolectric.buildActivity(FileLibraryActivity.class, opened).setup().get();
        RecyclerView files = library.findViewById(R.id.file_library_recycler);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // it loads the list 100 ms after it opens
        await(() -> files.getAdapter().getItemCount() > 0);
        // Exactly one row, named after the converted file.
        assertEquals(1, files.getAdapter().getItemCount());
        assertEquals(new File(outPath).getName(), ((android.widget.TextView) row(files, 0).findViewById(R.id.tv_audio_name)).getText().toString());

        // its title bar's keys: sort opens the sort choices, back closes the library
        library.findViewById(R.id.layout_top_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sort key shows a dialog, which is dismissed before the back key is tried.
        assertTrue("the sort choices show", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        library.findViewById(R.id.layout_go_back).performClick();
        assertTrue(library.isFinishing());

        // to FLAC: a FLAC stream of the same length
        vm.setConvertFormat("FLAC");
        vm.transformation();
        await(() -> results.size() > 1);
        String flac = results.get(1).getEntity().getOutPath().get(0);
        // A FLAC stream starts with the four bytes "fLaC", read one byte per char through
        // ISO_8859_1.
        assertEquals("fLaC", new String(read(new File(flac)), 0, 4, StandardCharsets.ISO_8859_1));
        // 0.001 s is about 44 frames at 44.1 kHz, so the length has to match almost exactly.
        assertEquals(1.5, Pcm.read(flac).seconds(), 0.001);
    }

    /**
     * The device's media store as its scanner fills it: the audio files of the tools' output folder,
     * with the audio rows the app adds itself (kept by Robolectric's store, which would also answer
     * them to a video query).
     */
    public static class ScannedMedia extends ContentProvider {
        private final FakeMediaProvider store = new FakeMediaProvider();
        /**
         * The FakeMediaProvider is attached to this provider's context so it can keep the rows
         * that are inserted.
         */
        @Override public boolean onCreate() { store.attachInfo(getContext(), null); return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Any URI without "/audio/" in its path gets an empty cursor with the requested
            // columns. A null projection gets no columns.
            if (!uri.getPath().contains("/audio/")) return new MatrixCursor(p == null ? new String[0] : p);
            Cursor added = store.query(uri, p, s, a, o);
            // Audio URIs other than the audio media list, a single row for instance, get only the
            // store's answer.
            if (!uri.getPath().endsWith("/audio/media")) return added;
            // The scanned rows use the store cursor's columns. MatrixCursor ignores an add for a
            // column that isn't there, so a narrow projection just drops the extra values.
            MatrixCursor c = new MatrixCursor(added.getColumnNames());
            File[] files = scanned();
            for (int i = 0; i < files.length; i++) {
                // Ids start at 1000, date_modified is in seconds (lastModified / 1000), and
                // duration is getMediaInfo × 1000 rounded. The selection and sort order don't
                // apply to these rows.
                c.newRow().add("_id", 1000 + i).add("_display_name", files[i].getName()).add("_data", files[i].getPath())
                        .add("date_modified", files[i].lastModified() / 1000).add("_size", files[i].length())
                        .add("duration", Math.round(VirtualAudio.getMediaInfo(files[i].getPath(), null) * 1000));
            }
            // The store's own rows come first, followed by the scanned files.
            return new MergeCursor(new Cursor[]{added, c});
        }
        /** The files the scanner finds: the tools' output folder's. */
        protected File[] scanned() {
            // Only files count, not subfolders. A missing folder makes listFiles return null, and
            // that becomes an empty array.
            File[] files = new File(com.fenvavan.util.FileUtils.getAudioPath()).listFiles(File::isFile);
            return files == null ? new File[0] : files;
        }
        /**
         * Everything except queries goes straight to the wrapped store.
         */
        @Override public String getType(Uri uri) { return store.getType(uri); }
        @Override public Uri insert(Uri uri, ContentValues v) { return store.insert(uri, v); }
        @Override public int delete(Uri uri, String s, String[] a) { return store.delete(uri, s, a); }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return store.update(uri, v, s, a); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException { return store.openFile(uri, mode); }
    }

    /** The list's row at the position, laid out on a phone-sized screen. */
    private static android.view.View row(RecyclerView rows, int position) {
        // The first pass lays the list out. scrollToPosition only takes effect at the next layout,
        // so the second pass brings the position onto the screen before its holder is fetched.
        for (int i = 0; i < 2; i++) {
            rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            rows.scrollToPosition(position);
        }
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of the picker's tab fragment of that type (the first list of its view). */
    private static RecyclerView tab(PickingFileActivity picker, Class<?> type, int list) {
        // Returns the first fragment of the type whose view holds the list. MediaListFragment also
        // needs ARG_TAB_INDEX 3, because the picker holds several fragments of that type; a
        // missing arguments bundle would throw.
        for (androidx.fragment.app.Fragment f : picker.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null && f.getView().findViewById(list) != null
                    && (type != MediaListFragment.class || f.getArguments().getInt("ARG_TAB_INDEX") == 3))
                return f.getView().findViewById(list);
        // An AssertionError is thrown when no fragment qualifies.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the row of the list that shows the name. */
    private static void tap(RecyclerView list, String name) {
        // Clicks every row whose name matches: an Audio's display name or a Video's name. Any
        // other item type throws ClassCastException.
        List<?> items = shown(list);
        for (int i = 0; i < items.size(); i++)
            if (name.equals(items.get(i) instanceof Audio ? ((Audio) items.get(i)).getDisplay_name() : ((Video) items.get(i)).getName()))
                row(list, i).performClick();
    }

    /** The items a list of the picker shows (the lists join an audio and a video adapter). */
    private static List<?> shown(RecyclerView list) {
        List<Object> items = new ArrayList<>();
        // Assumes a ConcatAdapter whose parts are all ListAdapters. Their current lists are joined
        // in adapter order, so an index here is also an adapter position.
        for (RecyclerView.Adapter<?> a : ((androidx.recyclerview.widget.ConcatAdapter) list.getAdapter()).getAdapters())
            items.addAll(((ListAdapter<?, ?>) a).getCurrentList());
        return items;
    }

    /**
     * Merge (20010) from the picker's folder tab: the folder's WAVs are listed there, the two picked
     * there are merged one after the other, and the result screen opens on the merged file; a
     * non-member's merge stops at the pay check (20010).
     */
    @Test
    public void folderTabPicksAreMerged() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "Tones");
        folder.mkdirs();
        // A 1 s 440 Hz file and a 2 s 660 Hz file, moved into a Tones folder on external storage;
        // renameTo's result isn't checked here.
        new File(wav("first.wav", 44100, 1f, 440, 1)).renameTo(new File(folder, "first.wav"));
        new File(wav("second.wav", 44100, 2f, 660, 1)).renameTo(new File(folder, "second.wav"));
        Intent intent = new Intent(context, PickingFileActivity.class).putExtra("extra_fun", 20010);
        PickingFileActivity picker = Robolectric.buildActivity(PickingFileActivity.class, intent).setup().get();
        ((androidx.viewpager2.widget.ViewPager2) picker.findViewById(R.id.picking_file_vp)).setCurrentItem(2, false);
        RecyclerView list = tab(picker, FilesPathFragment.class, R.id.files_path_list);
        // The first listing is the storage root, where the Tones folder appears as an Audio item.
        await(() -> shown(list).stream().anyMatch(a -> ((Audio) a).getDisplay_name().equals("Tones")));
        tap(list, "Tones");
        // The wait is over once the listing holds two entries and its first is not a folder,
        // meaning the folder's own files are shown.
        await(() -> shown(list).size() == 2 && !((Audio) shown(list).get(0)).isDir());
        assertEquals(2, shown(list).size());
        tap(list, "first.wav");
        tap(list, "second.wav");
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.picking_btn_next).performClick();

        Intent merge = shadowOf(picker).getNextStartedActivity();
        assertEquals(MergeActivity.class.getName(), merge.getComponent().getClassName());
        MergeActivity screen = Robolectric.buildActivity(MergeActivity.class, merge).setup().get();
        // Refused first: a click must record 20010 and start no screen. After host, the same click
        // runs the merge.
        int[] asked = refuse();
        screen.findViewById(R.id.tvMerge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20010, asked[0]);
        assertNull("no merge without the pay check", shadowOf(screen).peekNextStartedActivity());
        host();
        screen.findViewById(R.id.tvMerge).performClick();
        Intent[] shownNext = new Intent[1];
        await(() -> (shownNext[0] = shadowOf(screen).peekNextStartedActivity()) != null);
        assertEquals(MyAudioActivity.class.getName(), shownNext[0].getComponent().getClassName());
        Pcm out = Pcm.read(shownNext[0].getStringExtra("path"));
        assertEquals(3, out.seconds(), 0.1);
        // first is second 0 to 1; rest runs from 1 s to the end, about 2 s of 660 Hz.
        float[] first = java.util.Arrays.copyOfRange(out.data[0], 0, 44100), rest = java.util.Arrays.copyOfRange(out.data[0], 44100, out.frames());
        assertTrue(level(first, 440, 44100) > 0.2 && level(first, 660, 44100) < 0.05);
        assertTrue(level(rest, 660, 44100) > 0.2 && level(rest, 440, 44100) < 0.05);
    }

    /** Selection limits of the picker for mixing (20006: two or three files): next only within them, a fourth is refused. */
    @Test
    public void pickerKeepsTheSelectionLimits() throws Exception {
        // 20006 is the mixing picker, which per its test comment takes two or three files.
        Intent intent = new Intent(context, PickingFileActivity.class).putExtra("extra_fun", 20006);
        PickingFileActivity picker = Robolectric.buildActivity(PickingFileActivity.class, intent).setup().get();
        PickingFileViewModel vm = new ViewModelProvider(picker).get(PickingFileViewModel.class);
        Button next = picker.findViewById(R.id.picking_btn_next);
        List<Audio> files = new ArrayList<>();
        // Four short files, one more than the limit.
        for (int i = 0; i < 4; i++) files.add(audio(wav("sel" + i + ".wav", 44100, 0.2f, 440, 1)));

        vm.updateSelected(files.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        // A single file is below the minimum, so next stays disabled.
        assertTrue(!next.isEnabled());
        vm.updateSelected(files.get(1));
        vm.updateSelected(files.get(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.isEnabled());
        // The fourth pick is refused: the selection keeps the first three in pick order, and the
        // toast LiveData gets a value.
        vm.updateSelected(files.get(3));
        assertEquals(files.subList(0, 3), vm.getSelectedAudios());
        assertNotNull(vm.getToastObserver().getValue());
        // updateSelected toggles, so picking a file that is already picked removes it and keeps
        // the order of the rest.
        vm.updateSelected(files.get(0)); // a second tap drops it again
        assertEquals(files.subList(1, 3), vm.getSelectedAudios());
    }

    /**
     * Accompaniment extraction (20009): the picked WAV song is converted and goes to the server's
     * voice separation; its separated track comes back as a file, which the file library the picker
     * goes on to lists.
     */
    @Test
    public void accompanimentIsSeparatedAtTheServer() throws Exception {
        // Starts the local test server, which the separation requests go to.
        appserver.LocalServer.start();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(ScannedMedia.class, "media");
        SdkInitManager.getInstance().initialize(context); // as the main screen does when it opens
        // a device always has its id; the upload is signed with it
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        host();
        Intent intent = new Intent(context, PickingFileActivity.class).putExtra("extra_fun", 20009);
        PickingFileActivity picker = Robolectric.buildActivity(PickingFileActivity.class, intent).setup().get();
        host();
        // a stereo song, its parts panned apart
        float[][] lr = new float[2][44100];
        for (int i = 0; i < 44100; i++) {
            lr[0][i] = (float) (0.3 * Math.sin(2 * Math.PI * 440 * i / 44100));
            lr[1][i] = (float) (0.3 * Math.sin(2 * Math.PI * 660 * i / 44100));
        }
        String song = new File(context.getCacheDir(), "song.wav").getPath();
        Pcm.write(song, new Pcm(lr, 44100), 2, 44100);
        // The song is picked through the ViewModel directly rather than through a list row.
        new ViewModelProvider(picker).get(PickingFileViewModel.class).updateSelected(audio(song));
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.picking_btn_next).performClick();
        await(() -> !results.isEmpty());

        DataResult<EditorResult> result = results.get(0);
        // On failure the result state's message is used as the assertion text.
        assertTrue(result.getResultState().getMessage(), result.getResultState().isSuccess());
        Pcm out = Pcm.read(result.getEntity().getOutPath().get(0));
        assertEquals(1, out.seconds(), 0.05);
        // the song's side part (L - R) / 2: both its tones at half their level
        assertEquals(0.15, level(out.data[0], 440, out.rate), 0.02);
        assertEquals(0.15, level(out.data[0], 660, out.rate), 0.02);

        // the store keeps the separated track under Music/ve; the library lists it beside the converted song
        Intent opened = shadowOf(picker).getNextStartedActivity();
        assertEquals(FileLibraryActivity.class.getName(), opened.getComponent().getClassName());
        FileLibraryActivity library = Robolectric.buildActivity(FileLibraryActivity.class, opened).setup().get();
        RecyclerView files = library.findViewById(R.id.file_library_recycler);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // At least two rows must appear, the separated track and the converted song.
        await(() -> files.getAdapter().getItemCount() > 1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.getAdapter().getItemCount(); i++)
            names.add(((android.widget.TextView) row(files, i).findViewById(R.id.tv_audio_name)).getText().toString());
        // Some row must carry the name prefix the tool gives its separated track.
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.startsWith("伴奏提取_")));
    }

    /** Mixing (the picker's 20006 screen): two tones come back summed into one file. */
    @Test
    public void mixingSumsTheTracks() throws Exception {
        // host runs before and after the screen is built, so both ViewModels route results here.
        host();
        ArrayList<Audio> two = new ArrayList<>();
        two.add(audio(wav("mix_a.wav", 44100, 1f, 440, 1)));
        // The tones are 440 and 1000 Hz, each 0.4 and one second long.
        two.add(audio(wav("mix_b.wav", 44100, 1f, 1000, 1)));
        Intent intent = new Intent(context, AudioMixingActivity.class).putParcelableArrayListExtra("extra_audio_list", two);
        AudioMixingActivity screen = Robolectric.buildActivity(AudioMixingActivity.class, intent).setup().get();
        host();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_top_right).performClick();
        await(() -> !results.isEmpty());

        DataResult<EditorResult> result = results.get(0);
        assertTrue(result.getResultState().getMessage(), result.getResultState().isSuccess());
        Pcm out = Pcm.read(result.getEntity().getOutPath().get(0));
        float[] a = out.data[0];
        // Each tone must stand out above 0.05, which allows for the mixer lowering its inputs.
        assertTrue("440 Hz in the mix", level(a, 440, out.rate) > 0.05);
        assertTrue("1000 Hz in the mix", level(a, 1000, out.rate) > 0.05);
    }

    /** Mixing: the export mode chosen as the longest track gives a mix as long as the longer one (1 s and 2 s tracks). */
    @Test
    public void mixingCanTakeTheLongestTrack() throws Exception {
        host();
        ArrayList<Audio> two = new ArrayList<>();
        two.add(audio(wav("mix_short.wav", 44100, 1f, 440, 1)));
        two.add(audio(wav("mix_long.wav", 44100, 2f, 1000, 1)));
        Intent intent = new Intent(context, AudioMixingActivity.class).putParcelableArrayListExtra("extra_audio_list", two);
        AudioMixingActivity screen = Robolectric.buildActivity(AudioMixingActivity.class, intent).setup().get();
        host();
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the longest-track export mode before exporting.
        screen.findViewById(R.id.audio_mixing_rb_mode_max).performClick();
        screen.findViewById(R.id.tv_top_right).performClick();
        await(() -> !results.isEmpty());

        DataResult<EditorResult> result = results.get(0);
        assertTrue(result.getResultState().getMessage(), result.getResultState().isSuccess());
        // Mixing 1 s and 2 s tracks in that mode must give 2.0 s within 0.05.
        assertEquals(2.0, Pcm.read(result.getEntity().getOutPath().get(0)).seconds(), 0.05);
    }

    /** A movie of `seconds` grey frames (H.264, 32x16, one a second) with a 300 Hz tone as its sound (PCM, 8 kHz). */
    private File movie(String name, int seconds) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (SeekableByteChannel out = NIOUtils.writableChannel(file)) {
            // The muxer writes to the channel opened above, and try-with-resources closes it only
            // after finish has written the file's index.
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
            H264Encoder encoder = H264Encoder.createH264Encoder();
            MuxerTrack pictures = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(32, 16), ColorSpace.YUV420J));
            for (int i = 0; i < seconds; i++) {
                Picture grey = Picture.create(32, 16, ColorSpace.YUV420J);
                VideoEncoder.EncodedFrame frame = encoder.encodeFrame(grey, ByteBuffer.allocate(encoder.estimateBufferSize(grey)));
                // The picture has pts i, timescale 1 and duration 1, so frame i covers second i.
                pictures.addFrame(Packet.createPacket(frame.getData(), i, 1, 1, i, frame.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
            }
            // 8000 Hz mono 16-bit little-endian samples, two bytes each: 3 s → 24000 samples →
            // 48000 bytes.
            ByteBuffer pcm = ByteBuffer.allocate(8000 * seconds * 2).order(ByteOrder.LITTLE_ENDIAN);
            // Peak 8000 of the 16-bit range, about 0.24 of full scale; a 300 Hz tone that the bond
            // test later expects to be gone.
            for (int i = 0; i < 8000 * seconds; i++) pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 300 * i / 8000)));
            // flip sets the limit to the bytes written and the position back to 0, so the packet
            // carries exactly the samples.
            pcm.flip();
            muxer.addAudioTrack(Codec.PCM, AudioCodecMeta.fromAudioFormat(AudioFormat.MONO_S16_LE(8000)))
                    .addFrame(Packet.createPacket(pcm, 0, 8000, 8000L * seconds, 0, Packet.FrameType.KEY, null));
            muxer.finish();
        }
        return file;
    }

    /** The 12 s movie in the device's media store, with what its scanner records. */
    private void scanned(File clip) throws Exception {
        // The recorded duration of 12000 ms and the resolution "32x16" are fixed values, whatever
        // clip is passed in.
        ContentValues scanned = new ContentValues();
        scanned.put(MediaStore.MediaColumns.DISPLAY_NAME, clip.getName());
        scanned.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        scanned.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        scanned.put(MediaStore.MediaColumns.SIZE, clip.length());
        scanned.put(MediaStore.MediaColumns.DURATION, 12000L);
        scanned.put(MediaStore.MediaColumns.RESOLUTION, "32x16");
        // Inserting into the external video table yields the row's URI. The clip's bytes are then
        // written through it, so the row has content to read.
        Uri row = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, scanned);
        try (OutputStream out = context.getContentResolver().openOutputStream(row)) {
            Files.copy(clip.toPath(), out);
        }
    }

    /**
     * Audio extraction (20008): a movie on the picker's video tab whose sound can't be read is named
     * in the failed-list dialog, which its OK key closes.
     */
    @Test
    public void extractionNamesTheMovieThatFailed() throws Exception {
        host();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File broken = new File(context.getCacheDir(), "broken.mp4");
        // 4096 zero bytes, so the file carries no readable movie structure.
        Files.write(broken.toPath(), new byte[4096]);
        scanned(broken);
        Intent intent = new Intent(context, PickingFileActivity.class).putExtra("extra_fun", 20008);
        PickingFileActivity picker = Robolectric.buildActivity(PickingFileActivity.class, intent).setup().get();
        // The video tab's list, which fills from the media store once the screen queries it.
        RecyclerView videos = tab(picker, MediaListFragment.class, R.id.picking_file_list);
        await(() -> !shown(videos).isEmpty());
        tap(videos, "broken.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.picking_btn_next).performClick();
        // The failed-list dialog is found by its fragment tag.
        await(() -> picker.getSupportFragmentManager().findFragmentByTag("ErrorListDialog") != null);
        FailedListDialog dialog = (FailedListDialog) picker.getSupportFragmentManager().findFragmentByTag("ErrorListDialog");
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View shown = dialog.getDialog().getWindow().getDecorView();
        // the row names the file as the media store keeps it (Robolectric's adds a number to its name)
        assertTrue(((android.widget.TextView) shown.findViewById(R.id.error_content_text)).getText().toString().startsWith("broken"));
        // The key is found by the text of R.string.sure. find returns the last match, so a
        // title-bar view with the same text doesn't get in the way.
        find(shown, android.widget.TextView.class, context.getString(R.string.sure)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK the tag finds no fragment, so the dialog is gone from the fragment manager.
        assertNull(picker.getSupportFragmentManager().findFragmentByTag("ErrorListDialog"));
    }

    /** Audio extraction (20008) of two movies: both sound tracks come back, each file still there at the end. */
    @Test
    public void extractionKeepsTheSoundOfEachMovie() throws Exception {
        host();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two 3 s movies with sound, recorded in the media store.
        scanned(movie("one.mp4", 3));
        scanned(movie("two.mp4", 3));
        Intent intent = new Intent(context, PickingFileActivity.class).putExtra("extra_fun", 20008);
        PickingFileActivity picker = Robolectric.buildActivity(PickingFileActivity.class, intent).setup().get();
        host();
        RecyclerView videos = tab(picker, MediaListFragment.class, R.id.picking_file_list);
        await(() -> shown(videos).size() >= 2);
        tap(videos, "one.mp4");
        tap(videos, "two.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.picking_btn_next).performClick();
        await(() -> !results.isEmpty());

        List<String> made = results.get(0).getEntity().getOutPath();
        // One result carries both output paths.
        assertEquals(2, made.size());
        for (String path : made) assertTrue(path, new File(path).isFile());
    }

    /**
     * Audio + video (200151): the movie the device's media store lists shows on the picker's video
     * tab; picked there, with a tone picked as its audio, it comes back as a movie with the same
     * pictures and the tone as its sound (the movie's own sound switched off).
     */
    @Test
    public void audioVideoBondPutsThePickedSoundUnderTheMovie() throws Exception {
        host();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The 12 s clip matches the 12000 ms the media store row records.
        scanned(movie("clip.mp4", 12));

        Intent intent = new Intent(context, PickingFileActivity.class).putExtra("extra_fun", 200151);
        PickingFileActivity picker = Robolectric.buildActivity(PickingFileActivity.class, intent).setup().get();
        RecyclerView videos = tab(picker, MediaListFragment.class, R.id.picking_file_list);
        await(() -> !shown(videos).isEmpty());
        // Exactly one video is listed, so nothing else in the store reaches the video tab.
        assertEquals(1, shown(videos).size());
        tap(videos, "clip.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.picking_btn_next).performClick();
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(AudioVideoBond.class.getName(), started.getComponent().getClassName());
        AudioVideoBond bond = Robolectric.buildActivity(AudioVideoBond.class, started).setup().get();
        host();

        // its audio is picked in the picker it opens
        bond.findViewById(R.id.audioVideoAppend).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(bond).getNextStartedActivityForResult();
        PickingFileActivity audioPicker = Robolectric.buildActivity(PickingFileActivity.class, pick.intent).setup().get();
        new ViewModelProvider(audioPicker).get(PickingFileViewModel.class).updateSelected(audio(wav("tone.wav", 44100, 12f, 440, 1)));
        shadowOf(Looper.getMainLooper()).idle();
        audioPicker.findViewById(R.id.picking_btn_next).performClick();
        shadowOf(bond).receiveResult(pick.intent, shadowOf(audioPicker).getResultCode(), shadowOf(audioPicker).getResultIntent());
        Thread.sleep(1100); // the screen's keys drop a click that comes within a second of the last
        // an export cancelled at its progress box stops: nothing is handed on, no error is shown and the screen stays
        bond.CLICK_BOTTOM_KEY.performClick();
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        find(progress.getWindow().getDecorView(), android.widget.TextView.class, "取消").performClick();
        // Waits until the worker thread is gone, so a late result from the cancelled run would
        // already be in results.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("alvaza-export")));
        assertTrue(results.isEmpty());
        assertFalse(bond.isFinishing());
        // The progress dialog must be the latest one and closed, so no error dialog was opened
        // after it.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == progress && !progress.isShowing());
        // Another wait of over a second, so the second bottom-key click isn't dropped.
        Thread.sleep(1100);
        bond.CLICK_BOTTOM_KEY.performClick();
        await(() -> !results.isEmpty());

        DataResult<EditorResult> result = results.get(0);
        assertTrue(result.getResultState().isSuccess());
        String made = result.getEntity().getOutPath().get(0);
        try (SeekableByteChannel in = NIOUtils.readableChannel(new File(made))) {
            DemuxerTrack pictures = MP4Demuxer.createMP4Demuxer(in).getVideoTrack();
            // Twelve one-second frames at 32 px wide, so the pictures were copied unchanged.
            assertEquals(12, pictures.getMeta().getTotalFrames());
            assertEquals(32, pictures.getMeta().getVideoCodecMeta().getSize().getWidth());
        }
        Pcm sound = Pcm.read(made);
        assertEquals(12, sound.seconds(), 0.05);
        // The picked 0.4 tone is the sound track, and the movie's 300 Hz has to be below 0.01, so
        // its own sound was left out.
        assertTrue(level(sound.data[0], 440, sound.rate) > 0.3);
        assertTrue(level(sound.data[0], 300, sound.rate) < 0.01);
    }

    /** Amplitude of one frequency (Goertzel) over the middle half. */
    private static double level(float[] all, double f, int rate) {
        // The same Goertzel measure as in the other tests, with the rate passed in because outputs
        // here differ in rate. For a 12 s file at 44.1 kHz it reads frames 132300 to 396900.
        float[] a = java.util.Arrays.copyOfRange(all, all.length / 4, all.length * 3 / 4);
        double w = 2 * Math.PI * f / rate, c = 2 * Math.cos(w), s1 = 0, s2 = 0;
        for (float v : a) { double s = v + c * s1 - s2; s2 = s1; s1 = s; }
        return Math.sqrt(s1 * s1 + s2 * s2 - c * s1 * s2) * 2 / a.length;
    }

    /** The tools' home screen: a tool's tile opens the picker for that tool. */
    @Test
    public void homeTileOpensThePicker() {
        Application app = (Application) context;
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.main_recycler);
        int mixing = -1;
        // Looks for the tile of type 20006, the mixing tool; if several match, the last one wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((com.fenvavan.solnero.adapter.MainAdapter) list.getAdapter()).getDatas().get(i).getType() == 20006) mixing = i;
        }
        assertTrue(mixing >= 0);
        // onItemClick is called directly with the tile's position instead of clicking its view.
        home.onItemClick(list, mixing);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PickingFileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(20006, started.getIntExtra("extra_fun", 0));
    }

    /** The last view under root (in layout order) of the type that shows the text, when given: a screen's bottom key comes after its title bar. */
    private static <T extends android.view.View> T find(android.view.View root, Class<T> type, String text) {
        T found = null;
        // Depth-first. A later child's match replaces an earlier one, so the result is the last
        // match in layout order.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T inner = find(g.getChildAt(i), type, text);
                if (inner != null) found = inner;
            }
        }
        // The root counts only when none of its descendants matched. A null text accepts any view
        // of the type; otherwise the view must be a TextView whose text equals it.
        if (found == null && type.isInstance(root) && (text == null || (root instanceof android.widget.TextView
                && text.contentEquals(((android.widget.TextView) root).getText())))) found = type.cast(root);
        return found;
    }

    /** Audio info: edited tags are written into a new file beside the unchanged sound. */
    @Test
    public void audioInfoWritesTheTags() throws Exception {
        host();
        String in = wav("info_in.wav", 44100, 1f, 440, 1);
        Intent intent = new Intent(context, AudioInfo.class).putExtra("AUDIO_INFO", audio(in));
        AudioInfo screen = Robolectric.buildActivity(AudioInfo.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first two children of the column view hold the editable fields; the test writes the
        // title into the first and the artist into the second.
        android.view.ViewGroup columns = screen.findViewById(R.id.audioInfoColumn);
        host();
        find(columns.getChildAt(0), android.widget.EditText.class, null).setText("Song A");
        find(columns.getChildAt(1), android.widget.EditText.class, null).setText("Band B");
        // The next key is found by its text and clicked to write the tags.
        find(screen.getWindow().getDecorView(), android.widget.TextView.class, "下一步").performClick();
        File dir = com.fenvavan.solnero.libs.tools.FilesUtils.OutputDir();
        await(() -> !results.isEmpty()); // the tool hands on its file once it is written
        // Takes the newest .mp3 in the output folder.
        File out = newest(dir, ".mp3");
        assertEquals("ID3", new String(read(out), 0, 3, StandardCharsets.ISO_8859_1)); // an ID3v2 tag before the MP3's frames
        // Tags.read must give back each value that was typed.
        assertEquals("Song A", Tags.read(out.getPath()).get("title"));
        assertEquals("Band B", Tags.read(out.getPath()).get("artist"));
        // The sound is still 1 s long within 0.01, so only tags were added.
        assertEquals(1.0, Pcm.read(out.getPath()).seconds(), 0.01);
    }

    /** Cover: the picked picture is cropped square and embedded as the front cover of a new file. */
    @Test
    public void coverIsCroppedAndEmbedded() throws Exception {
        host();
        String in = new File(context.getCacheDir(), "cover_in.mp3").getPath(); // the tool takes MP3 only
        // The WAV is re-saved as an MP3, mono at 44100 Hz, since the tool accepts MP3 input only.
        Pcm.save(in, Pcm.read(wav("cover_in.wav", 44100, 1f, 440, 1)), 1, 44100, 128);
        File png = new File(context.getCacheDir(), "pic.png");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // An 8×4 picture: columns 0–1 and 6–7 are red, columns 2–5 green.
        for (int x = 0; x < 8; x++) for (int y = 0; y < 4; y++) img.setRGB(x, y, x < 2 || x >= 6 ? 0xFF0000 : 0x00FF00);
        javax.imageio.ImageIO.write(img, "png", png);

        Intent intent = new Intent(context, AudioCover.class).putExtra("AUDIO_COVER", audio(in));
        AudioCover cover = Robolectric.buildActivity(AudioCover.class, intent).setup().get();
        host();
        shadowOf(Looper.getMainLooper()).idle();
        // No cover yet: the key opens the album; the picked picture goes to the crop screen.
        android.widget.TextView key = find(cover.getWindow().getDecorView(), android.widget.TextView.class, "添加图片");
        key.performClick();
        await(() -> shadowOf(cover).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(cover).getNextStartedActivityForResult();
        // The album is opened for a result under request code 202202.
        assertEquals(202202, album.requestCode);
        // The album result returns the PNG's file URI, after which the screen asks for the crop
        // screen.
        shadowOf(cover).receiveResult(album.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(cover).getNextStartedActivityForResult();
        CoverCutout cutout = Robolectric.buildActivity(CoverCutout.class, crop.intent).setup().get();
        cutout.onClick(find(cutout.getWindow().getDecorView(), android.widget.TextView.class, "完成"));
        Intent cropped = shadowOf(cutout).getResultIntent();
        // The crop screen hands back a path under "COVER_CUTOUT", and the picture file is read
        // from it.
        Bitmap square = android.graphics.BitmapFactory.decodeFile(cropped.getStringExtra("COVER_CUTOUT"));
        assertEquals(4, square.getWidth());
        assertEquals(4, square.getHeight());
        // A centred 4×4 square of the 8×4 picture covers columns 2 to 5, all green, so even its
        // corner pixel is green.
        assertEquals(0xFF00FF00, square.getPixel(0, 0)); // the centre of the 8x4 picture

        // The cropped result is delivered to the cover screen before its confirm key, found by
        // text, is clicked.
        shadowOf(cover).receiveResult(crop.intent, android.app.Activity.RESULT_OK, cropped);
        Thread.sleep(1100); // the screen's keys drop a click that comes within a second of the last
        find(cover.getWindow().getDecorView(), android.widget.TextView.class, "确认修改").performClick();
        File dir = com.fenvavan.solnero.libs.tools.FilesUtils.OutputDir();
        await(() -> !results.isEmpty()); // the tool hands on its file once it is written
        String bytes = new String(read(newest(dir, ".mp3")), StandardCharsets.ISO_8859_1);
        String picture = new String(read(new File(cropped.getStringExtra("COVER_CUTOUT"))), StandardCharsets.ISO_8859_1);
        // The file must begin with an ID3 tag, contain an APIC attached-picture frame, and contain
        // the cropped PNG's bytes exactly. ISO_8859_1 maps one byte to one char, so contains works
        // as a byte search.
        assertTrue(bytes.startsWith("ID3") && bytes.contains("APIC") && bytes.contains(picture));
        assertEquals(1.0, Pcm.read(newest(dir, ".mp3").getPath()).seconds(), 0.01);
    }

    /** Audio info and cover: a file FFmpeg can't read (an empty download) comes back as a failure, not as a saved file. */
    @Test
    public void unreadableFileComesBackAsAFailure() throws Exception {
        host();
        String in = new File(context.getCacheDir(), "broken.mp3").getPath();
        // A zero-byte file, so the tool has nothing to read.
        Files.write(new File(in).toPath(), new byte[0]);
        AudioInfo screen = Robolectric.buildActivity(AudioInfo.class, new Intent(context, AudioInfo.class).putExtra("AUDIO_INFO", audio(in))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        host();
        find(screen.getWindow().getDecorView(), android.widget.TextView.class, "下一步").performClick();
        await(() -> !results.isEmpty());
        // The info tool must report a failure rather than a written file.
        assertFalse(results.get(0).getResultState().isSuccess());

        // Cleared, so the cover tool's result becomes index 0.
        results.clear();
        File png = new File(context.getCacheDir(), "pic.png");
        // A plain 4×4 picture is enough, since the test only needs the cover tool to reach its
        // export.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        AudioCover cover = Robolectric.buildActivity(AudioCover.class, new Intent(context, AudioCover.class).putExtra("AUDIO_COVER", audio(in))).setup().get();
        host();
        shadowOf(Looper.getMainLooper()).idle();
        find(cover.getWindow().getDecorView(), android.widget.TextView.class, "添加图片").performClick();
        await(() -> shadowOf(cover).peekNextStartedActivityForResult() != null);
        shadowOf(cover).receiveResult(shadowOf(cover).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(cover).getNextStartedActivityForResult().intent;
        CoverCutout cutout = Robolectric.buildActivity(CoverCutout.class, crop).setup().get();
        cutout.onClick(find(cutout.getWindow().getDecorView(), android.widget.TextView.class, "完成"));
        shadowOf(cover).receiveResult(crop, android.app.Activity.RESULT_OK, shadowOf(cutout).getResultIntent());
        Thread.sleep(1100); // the screen's keys drop a click that comes within a second of the last
        find(cover.getWindow().getDecorView(), android.widget.TextView.class, "确认修改").performClick();
        await(() -> !results.isEmpty());
        // The cover tool must report a failure on the same empty file.
        assertFalse(results.get(0).getResultState().isSuccess());
    }

    private static File newest(File dir, String ext) {
        File best = null;
        File[] files = dir.listFiles();
        // A missing or unreadable folder gives null. Among equally new files the later one listed
        // wins because of >=.
        if (files != null) for (File f : files)
            if (f.getName().endsWith(ext) && (best == null || f.lastModified() >= best.lastModified())) best = f;
        return best;
    }

    private static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            // Any failure to read gives an empty array instead of an exception.
            return new byte[0];
        }
    }

    /**
     * The library opened before storage is allowed asks for it; once the user allows it, the
     * tools' file is listed.
     */
    @Test
    public void libraryListsTheFilesOnceStorageIsAllowed() throws Exception {
        Robolectric.setupContentProvider(ScannedMedia.class, "media");
        SdkInitManager.getInstance().initialize(context);
        new File(com.fenvavan.util.FileUtils.getAudioPath()).mkdirs();
        // kept.wav is copied into the audio folder, which ScannedMedia lists.
        Files.copy(new File(wav("kept.wav", 44100, 1f, 440, 1)).toPath(), new File(com.fenvavan.util.FileUtils.getAudioPath(), "kept.wav").toPath());
        // Built before any storage permission is granted, so the screen asks for it first.
        FileLibraryActivity library = Robolectric.buildActivity(FileLibraryActivity.class).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(library).getLastRequestedPermission();
        // The permissions the screen asked for are granted, and its result callback is fed an
        // array of zeros. Zero is PERMISSION_GRANTED for each one.
        shadowOf((Application) context).grantPermissions(asked.requestedPermissions);
        library.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        RecyclerView files = library.findViewById(R.id.file_library_recycler);
        // The list loads 100 ms after the grant, so the clock is advanced before polling.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        await(() -> files.getAdapter().getItemCount() > 0);
        assertEquals(1, files.getAdapter().getItemCount());
        // Exactly one row, named kept.wav.
        assertEquals("kept.wav", ((android.widget.TextView) row(files, 0).findViewById(R.id.tv_audio_name)).getText().toString());
    }

    /** The accompaniment's server client sends its requests through the interceptors given to it. */
    @Test
    public void accompanimentClientRunsItsInterceptors() throws Exception {
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        com.fenvavan.solnero.manager.accompaniment.repository.RetrofitManager client = com.fenvavan.solnero.manager.accompaniment.repository.RetrofitManager.newInstance()
                .setBaseUrl(appserver.LocalServer.start() + "/")
                .addInterceptor(chain -> {
                    // Records each request's encoded path and then passes the request on
                    // unchanged.
                    seen.add(chain.request().url().encodedPath());
                    return chain.proceed(chain.request());
                })
                .build();
        client.create(com.fenvavan.solnero.manager.accompaniment.repository.AudioProcessService.class)
                .queryTaskState(new com.fenvavan.solnero.manager.accompaniment.enttity.TaskStateReq("1")).test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS);
        // Exactly one request, to the task-result path, must have passed through the interceptor.
        assertEquals(Collections.singletonList("/api/v4/sub/ae-task/result"), seen);
    }
}
