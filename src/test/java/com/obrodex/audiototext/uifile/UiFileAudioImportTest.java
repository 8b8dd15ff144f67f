/*
 * Drives the audio import screens under Robolectric and checks the file library they fill. Each
 * test writes short WAVE files and registers their durations with the media player shadow. It
 * opens an import screen from an intent the app itself builds, and waits for the screen's
 * background scan to fill its list. The test then taps a row, the multiple-import chooser or the
 * system picker result, and polls the file database for the converted ".mp3" entry. Shared helpers
 * reset the app-wide tap guard, pump the main looper while sleeping for background threads, lay
 * lists out so rows exist, and drain started intents by class. Tear-down destroys the screens and
 * deletes the library rows the tests made.
 */
package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.binding.ActivityImportMultipleBinding;
import com.obrodex.audiototext.binding.ItemMultipleSelectBinding;
import com.obrodex.audiototext.config.GotoStartUtilKt;
import com.obrodex.audiototext.config.GotoWithActivityUtilKt;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.ui.file.activity.LbGoogleImportAudioActivity;
import com.obrodex.audiototext.ui.main.activity.LbMainActivity;
import com.obrodex.audiototext.ui.record.activity.LbAudioReviewActivity;
import com.obrodex.audiototext.util.ClickUtils;
import com.obrodex.audiototext.ui.file.activity.LbImportAudioActivity;
import com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Import: the device's audio files listed by the import screens, and imported into the file library. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the scan's AppSourceDetector keeps the first storage root it sees for the
// class loader's life, and ServicesJobsTest expects its own test's root there.
@Config(instrumentedPackages = "com.obrodex.audiototext.runc.files.source.detect")
public class UiFileAudioImportTest {
    /**
     * Library rows a test adds. Tear-down deletes whichever is set, so a failed assert does not
     * leave them for later tests.
     */
    private FileExtItem imported, earlier;
    /** Import screens listen for the import event app-wide until they are destroyed. */
    private final List<ActivityController<?>> importScreens = new ArrayList<>();

    /** Taps are let through by the app-wide fast-click guard, whose last tap time outlives a test's clock. */
    @Before
    public void setUp() throws Exception {
        // Without this reset, a tap recorded by an earlier test could make the guard swallow this
        // test's first click.
        forgetEarlierTaps();
    }

    /**
     * Clears the private static flag in the tap guard by reflection. Passing null to setBoolean
     * works only because the field is static.
     */
    static void forgetEarlierTaps() throws Exception {
        Field clicked = ClickUtils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.setBoolean(null, false);
    }

    @After
    public void tearDown() throws Exception {
        // Each screen is driven through pause, stop and destroy so it stops listening for the
        // import event before the next test.
        for (ActivityController<?> c : importScreens) c.pause().stop().destroy();
        // Library rows are deleted only after the screens are gone.
        if (imported != null) FileExtItemDbUtil.delete(imported);
        if (earlier != null) FileExtItemDbUtil.delete(earlier);
        forgetEarlierTaps();
    }

    /**
     * Polls up to 3000 rounds. Each round moves the main looper's clock 10 ms and really sleeps 10
     * ms so background threads can run, about 30 s of each in all. It returns quietly on timeout,
     * so the assertion that follows reports the failure. The last idle runs whatever the final
     * round posted.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the scan reports after a 100 ms delay
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A mono 8 kHz 16-bit WAVE of the given length. */
    static File wav(File f, int seconds) throws Exception {
        // Samples are 2 bytes each after a 44-byte header. For 3 seconds, n is 24000 samples and
        // the buffer holds 48044 bytes.
        f.getParentFile().mkdirs();
        int n = seconds * 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The two size fields are the byte count after the first 8 bytes (36 + 2n) and the data's
        // byte count (2n). The format fields give 1 channel, 8000 Hz, 16000 bytes a second, 2
        // bytes a frame and 16 bits.
        b.putInt(0x46464952).putInt(36 + n * 2).putInt(0x45564157).putInt(0x20746d66).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .putInt(0x61746164).putInt(n * 2);
        // A 440 Hz sine at amplitude 8000, well inside the 16-bit range.
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(b.array()); }
        // The shadowed media player does not decode files, so the path's duration is registered
        // here in milliseconds (3 s gives 3000), with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return f;
    }

    /**
     * A RecyclerView creates view holders only when it is measured and laid out. Without this,
     * findViewHolderForAdapterPosition returns null. The list is given an exact 1080×1920 size.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The next screen the activity started of the given class (the main screen may open its pay page first). */
    private static Intent started(Activity from, Class<?> type) {
        // Intents of other classes are taken off the queue and dropped. A second call for the same
        // class therefore sees only later starts, which is what the check that the main screen was
        // started only once relies on.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    @Test
    public void importScreenListsTheDevicesAudioAndImportsTheTappedFileIntoTheLibrary() throws Exception {
        // The file the scan is expected to find, on external storage.
        File audio = wav(new File(Environment.getExternalStorageDirectory(), "Music/meeting.wav"), 3);
        // A row already in the library, so the files tab counts one file before the import and two
        // after.
        earlier = new FileExtItem().setFileType("RECORDER");
        earlier.setFilePath(wav(new File(FilePaths.musicDir(), "earlier.wav"), 2).getPath());
        FileExtItemDbUtil.insertOrReplace(earlier); // a file the library already holds
        // Storage and recording permissions are granted up front, so no permission prompt blocks
        // the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // the files tab's import button, on the main screen as the start opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The main screen is built from the intent the app's own start helper sends, rather than
        // from a hand-made one.
        GotoStartUtilKt.gotoMainActivity(host);
        ActivityController<LbMainActivity> mainScreen = Robolectric.buildActivity(LbMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        LbMainActivity main = mainScreen.get();
        main.findViewById(R.id.tab_file).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // instantiateItem returns the fragment the pager already holds at position 1, the files
        // tab.
        View filesTab = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).requireView();
        TextView allFiles = filesTab.findViewById(R.id.tv_all_file);
        // The label's count comes from the one library row inserted above.
        assertEquals("全部文件(1)", allFiles.getText().toString());
        filesTab.findViewById(R.id.btn_import_audio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Skips any page the main screen opens first and takes the import screen's intent.
        Intent start = started(main, LbGoogleImportAudioActivity.class);
        assertNotNull(start);

        ActivityController<LbGoogleImportAudioActivity> importScreen = Robolectric.buildActivity(LbGoogleImportAudioActivity.class, start).setup();
        LbGoogleImportAudioActivity screen = importScreen.get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list's adapter appears only once the background scan reports.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("the scan lists the one audio file on the device", 1, list.getAdapter().getItemCount());
        layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        assertTrue(((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString().contains("meeting"));

        // Tapping a row starts the conversion. The library entry ends in ".mp3" although the
        // source was a WAVE.
        row.itemView.performClick();
        await(() -> FileExtItemDbUtil.listAllFiles().stream().anyMatch(i -> i.getFilePath().endsWith("meeting.mp3")));
        imported = FileExtItemDbUtil.listAllFiles().stream()
                .filter(i -> i.getFilePath().endsWith("meeting.mp3")).findFirst().orElse(null);
        assertNotNull("the tapped file is converted and added to the library", imported);
        // Imported rows carry this type, unlike the "RECORDER" row inserted earlier.
        assertEquals("ADD_FILE", imported.getFileType());
        assertTrue(new File(imported.getFilePath()).length() > 0);

        // back to the one main screen (single task: the system hands it the intent and closes the
        // import screen above it), on its files tab, which opens the imported file
        Intent[] back = new Intent[1];
        // One-element arrays let the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        await(() -> (back[0] = started(screen, LbMainActivity.class)) != null);
        assertNull("the import returns to the main screen once (one detail page)", started(screen, LbMainActivity.class));
        // The launch mode is read from the manifest. Single task is why the intent goes to the
        // existing main screen through newIntent below, not to a new instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(back[0].getComponent(), 0).launchMode);
        // Destroying the import screen by hand stands in for the system closing it above the
        // single-task main screen.
        importScreen.pause().stop().destroy();
        mainScreen.newIntent(back[0]);
        Intent[] review = new Intent[1];
        await(() -> (review[0] = started(main, LbAudioReviewActivity.class)) != null);
        assertNotNull("the main screen opens the imported file", review[0]);
        assertEquals(1, pager.getCurrentItem());
        // The extra key is used exactly as the app writes it.
        assertEquals(imported.getFilePath(), ((FileExtItem) review[0].getSerializableExtra("FileExtItem数据结构体")).getFilePath());
        assertEquals("back on the files tab, the list holds the imported file too", "全部文件(2)", allFiles.getText().toString());
        mainScreen.pause().stop().destroy();
    }

    @Test
    public void multipleImportTakesTheImportScreensListAndImportsTheCheckedFiles() throws Exception {
        // Two files, so the check below can show that only the checked one is imported.
        wav(new File(Environment.getExternalStorageDirectory(), "Download/callone.wav"), 2);
        wav(new File(Environment.getExternalStorageDirectory(), "Download/calltwo.wav"), 2);
        LbImportAudioActivity screen = openImportScreenWithStorageAllowed();
        View multiple = screen.findViewById(R.id.rl_multiple_import);
        // The multiple-import control is enabled only once the scan has found files.
        await(multiple::isEnabled);
        assertTrue("the scan found files to choose from", multiple.isEnabled());

        multiple.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LbImportMultipleActivity.class.getName(), next.getComponent().getClassName());
        LbImportMultipleActivity chooser = Robolectric.buildActivity(LbImportMultipleActivity.class, next).setup().get();
        // The chooser's layout is a data-binding layout, so its binding is fetched from the
        // content view's first child.
        ActivityImportMultipleBinding page = DataBindingUtil.getBinding(((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView list = page.recyclerView;
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(i); // a row fills the list's height
            // After the scroll, a layout pass binds the row at position i so its holder exists.
            layout(list);
            ItemMultipleSelectBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(i).itemView);
            if (row.timeText.getText().toString().contains("callone")) row.icon.performClick(); // the file name's view
        }
        // Runs the work the check tap posted before the import button is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        page.button.performClick();
        await(() -> FileExtItemDbUtil.listAllFiles().stream().anyMatch(i -> i.getFilePath().endsWith("callone.mp3")));
        List<FileExtItem> files = FileExtItemDbUtil.listAllFiles();
        imported = files.stream().filter(i -> i.getFilePath().endsWith("callone.mp3")).findFirst().orElse(null);
        assertNotNull("the checked file is imported", imported);
        // Neither the WAVE nor a converted ".mp3" of the unchecked file may appear in the library.
        assertTrue("the unchecked one is not", files.stream().noneMatch(i -> i.getFilePath().contains("calltwo")));
    }

    /**
     * Opens the plain import screen with storage allowed and registers its controller, so
     * tear-down destroys it.
     */
    private LbImportAudioActivity openImportScreenWithStorageAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The extra carries a string resource id under the key the screen reads.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LbImportAudioActivity.class)
                .putExtra("key.arg", R.string.statistic_import_external);
        ActivityController<LbImportAudioActivity> importScreen = Robolectric.buildActivity(LbImportAudioActivity.class, start).setup();
        importScreens.add(importScreen);
        return importScreen.get();
    }

    /** A documents provider, as the system picker's: the file's name, and no file path (its _data column is empty). */
    public static class PickerDocuments extends ContentProvider {
        static File file;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.newRow().add(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opened read-only whatever mode the caller asks for.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "audio/wav"; }
        /**
         * The write methods do nothing; the import only reads.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aFilePickedWithTheSystemPickerIsImportedFromItsContent() throws Exception {
        // Kept in the app's private files directory rather than on external storage, so it can
        // reach the import only through the provider.
        PickerDocuments.file = wav(new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked/interview.wav"), 2);
        // Registered under the same authority as the Uri handed back below.
        Robolectric.setupContentProvider(PickerDocuments.class, "com.example.documents");
        LbImportAudioActivity screen = openImportScreenWithStorageAllowed();

        screen.findViewById(R.id.btn_title_bar_right1).performClick(); // 本机文件
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is expected to ask for content with ACTION_GET_CONTENT and wait for a result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://com.example.documents/document/primary%3AMusic%2Finterview.wav");
        // Delivers the picked Uri to the screen's result handler, as the system picker would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        await(() -> FileExtItemDbUtil.listAllFiles().stream().anyMatch(i -> i.getFilePath().endsWith("interview.mp3")));
        imported = FileExtItemDbUtil.listAllFiles().stream()
                .filter(i -> i.getFilePath().endsWith("interview.mp3")).findFirst().orElse(null);
        assertNotNull("the picked file is read through its provider and imported", imported);
        assertTrue(new File(imported.getFilePath()).length() > 0);
    }

    @Test
    public void theScanListsAudioKeptUnderAFolderWithADotInItsName() throws Exception {
        // The file sits under a folder whose name holds dots, deep inside external storage.
        wav(new File(Environment.getExternalStorageDirectory(), "Android/data/com.tencent.mm/MicroMsg/Download/voice.wav"), 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's helper starts the Google import screen; the next line builds that screen from
        // the intent it sent.
        GotoWithActivityUtilKt.gotoImportAudioActivity(home, null, R.string.statistic_import_external);
        importScreens.add(Robolectric.buildActivity(LbGoogleImportAudioActivity.class, shadowOf(home).getNextStartedActivity()).setup());
        RecyclerView list = importScreens.get(0).get().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        layout(list);
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString().contains("voice"));
    }

    @Test
    public void aFileShorterThanASecondIsRefusedWithATipAndNotImported() throws Exception {
        File clip = wav(new File(Environment.getExternalStorageDirectory(), "Music/beep.wav"), 1);
        // Registering the same path again replaces the 1000 ms duration with 500 ms, so the player
        // reports the clip as shorter than a second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GotoWithActivityUtilKt.gotoImportAudioActivity(home, null, R.string.statistic_import_external);
        importScreens.add(Robolectric.buildActivity(LbGoogleImportAudioActivity.class, shadowOf(home).getNextStartedActivity()).setup());
        LbGoogleImportAudioActivity screen = (LbGoogleImportAudioActivity) importScreens.get(0).get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);

        // Clears earlier toasts so the wait below ends only on the tip this tap shows.
        ShadowToast.reset();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt);
        assertEquals(screen.getString(R.string.error_audio_too_shot_import_fail), tip.getText().toString());
        // The refused clip leaves no row in the library, neither as a WAVE nor as an ".mp3".
        assertTrue(FileExtItemDbUtil.listAllFiles().stream().noneMatch(i -> i.getFilePath().contains("beep")));
    }
}
