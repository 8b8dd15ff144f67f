/*
 * Robolectric tests that drive the main screen through its record tab and check what the tab
 * starts, lists and hands on. setUp opens the main screen from the Intent the goto function
 * starts, selects the second tab, finds its RecordFragment and grants storage and recording
 * permissions. tearDown destroys the screen, drops the float-menu use case from the bus, logs out
 * and deletes testFile, the one field a test may set. Work that finishes off the main thread is
 * awaited by polling: the main looper is idled between short sleeps until a row count, a database
 * state, the clipboard or an observable answers, or a deadline passes. Helpers write WAV bytes,
 * store FileExtItem rows and walk view trees for texts and picker values.
 */
package com.obrodex.audiototext.v120;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.config.GotoStartUtilKt;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.usecase.FloatMenuUseCase;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.function.mp3.BitRate;
import com.obrodex.audiototext.function.mp3.Mp3OutputConfig;
import com.obrodex.audiototext.function.mp3.SampleRate;
import com.obrodex.audiototext.runc.recorder.encode.Mp3EncodeThread;
import com.naman14.androidlame.LameBuilder;
import com.obrodex.audiototext.ui.main.activity.LbMainActivity;
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog;
import com.obrodex.audiototext.v120.ui.RecordFragment;
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage;
import com.obrodex.audiototext.Fb3v.N3yu.share.ShareFileRepo;
import com.obrodex.audiototext.Fb3v.N3yu.share.ShareUploadManager;
import com.obrodex.audiototext.network.beans.share.ShareBlockUploaderResult;
import com.obrodex.audiototext.network.beans.share.ShareUploadedFileBean;
import com.obrodex.audiototext.network.beans.translate.AddTaskBean;
import com.obrodex.audiototext.task.api.AddTaskQuery;
import com.obrodex.audiototext.task.api.BlockUploader;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The record tab: the main screen, opened by the Intent its goto function builds, shows
 * RecordFragment on its second tab; the tab's import button reaches the import screen (after the
 * storage permissions), into the folder the tab has open; a member's file is turned to text from
 * the tab's file menu, and one over the recognize limit is handed to the main screen to split.
 */
@RunWith(RobolectricTestRunner.class)
public class V120RecordTabTest {
    /**
     * Compared by name with the started Intent's component, so the test needs no compile-time
     * reference to the import class.
     */
    private static final String IMPORT = "com.obrodex.audiototext.ui.file.activity.LbGoogleImportAudioActivity";

    private Application app;
    /**
     * Kept so tearDown can take the screen through pause, stop and destroy.
     */
    private ActivityController<LbMainActivity> mainScreen;
    private LbMainActivity main;
    /**
     * Found in setUp; every test reaches the tab's views and methods through it.
     */
    private RecordFragment tab;

    @Before
    public void setUp() {
        // Started before anything else, since the sign-in, upload and share tests call out through
        // it.
        appserver.LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        // the program's way in: the goto function starts the main screen
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric the started Intent is only recorded on the caller's shadow, and
        // getNextStartedActivity takes it from there.
        GotoStartUtilKt.gotoMainActivity(caller);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertNotNull(open);
        // setup runs create, start and resume, so the screen is showing before a tab is picked.
        mainScreen = Robolectric.buildActivity(LbMainActivity.class, open).setup();
        main = mainScreen.get();
        // Index 1 is the second tab; the idle lets the fragment transaction it posts run before
        // the fragments are searched.
        main.selectTab(1);
        idle();
        // If more than one RecordFragment were added, the last one found is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordFragment) {
                tab = (RecordFragment) f;
            }
        }
        assertNotNull("the record tab is added", tab);
        assertTrue("the record tab is showing", tab.isResumed() && tab.getView() != null && tab.getView().isShown());
        // Granted after the tab is up, so the import click finds the permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    private File testFile;

    @After
    public void tearDown() {
        // the main screen leaves the app-wide broadcasts it listens to
        mainScreen.pause().stop().destroy();
        // The bus comes from getInstance, so a use case a test registers would otherwise outlive
        // that test.
        UseCaseBus.getInstance().unregister(FloatMenuUseCase.class);
        // Undoes the sign-in that the member tests make.
        UserInfoCache.getInstance().logout();
        // Null for the tests that write no file of their own.
        if (testFile != null) {
            testFile.delete();
        }
    }

    private void idle() {
        // Runs only the main-looper tasks already due; delayed posts need the clock moved, as next
        // does with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent clickImport() {
        View importButton = tab.requireView().findViewById(R.id.btn_import_audio);
        assertNotNull(importButton);
        importButton.performClick();
        idle();
        // Null when the click started nothing; each call takes the recorded Intent, so a second
        // click is checked on its own Intent.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theRecordTabsImportOpensTheImportScreen() {
        Intent started = clickImport();
        assertNotNull("the import screen is started", started);
        // this build is the Google edition, which imports through its own import page
        assertEquals(IMPORT, started.getComponent().getClassName());
        // key.data carries the open folder's name, so at the root it is absent.
        assertNull("at the root no folder is passed", started.getStringExtra("key.data"));
        // key.arg holds a string resource id; 0, the default, would mean it was not passed.
        assertEquals(R.string.statistic_file_library_import_audio, started.getIntExtra("key.arg", 0));
    }

    /** Stores each named one-second WAV in the music folder as an added file, into items. */
    private void storeFiles(java.util.List<FileExtItem> items, String... names) throws Exception {
        // Each item is added to items as soon as it is stored, so the caller's finally removes it
        // even if a later name fails.
        for (String name : names) {
            File file = new File(FilePaths.musicDir(), name);
            // wav(1) is 44 header bytes plus 32000 data bytes.
            Files.write(file.toPath(), wav(1));
            FileExtItem item = new FileExtItem();
            item.setFilePath(file.getPath());
            item.setFileType("ADD_FILE");
            FileExtItemDbUtil.insertOrReplace(item);
            items.add(item);
        }
    }

    /** The tab lists each stored file in a row of its own, its name above its time and length. */
    @Test
    public void theRecordTabListsEachFileInItsOwnRow() throws Exception {
        FilePaths.createAppDirs(app);
        java.util.List<FileExtItem> items = new java.util.ArrayList<>();
        try {
            storeFiles(items, "one.wav", "two.wav", "three.wav");
            // The listing arrives asynchronously, so the count text is polled rather than read at
            // once.
            tab.onAutoSearch();
            androidx.recyclerview.widget.RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
            TextView count = tab.requireView().findViewById(R.id.tv_all_file);
            // Up to 1000 passes of 20 ms, about 20 s, until the count reads as three files.
            for (int i = 0; i < 1000 && !count.getText().toString().equals(app.getString(R.string.v120_all_files, "3")); i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(app.getString(R.string.v120_all_files, "3"), count.getText().toString());
            // at phone size (as the other list tests lay their lists out)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            // Without measure and layout the RecyclerView creates no row views here and
            // getChildCount stays 0.
            list.layout(0, 0, 1080, 1920);
            assertEquals("all three rows are on the list", 3, list.getChildCount());
            for (int i = 1; i < 3; i++) {
                assertTrue("row " + i + " is under the one before", list.getChildAt(i).getTop() >= list.getChildAt(i - 1).getBottom());
            }
            View row = list.getChildAt(0);
            int[] name = new int[2], time = new int[2], length = new int[2];
            row.findViewById(R.id.tv_file_name).getLocationInWindow(name);
            row.findViewById(R.id.tv_create_time).getLocationInWindow(time);
            row.findViewById(R.id.tv_during_time).getLocationInWindow(length);
            // Index 1 of a window location is y: the time's top must be at or below the name's
            // bottom.
            assertTrue("the time is under the name", time[1] >= name[1] + row.findViewById(R.id.tv_file_name).getHeight());
            // Index 0 is x: the length must start at or right of the time's right edge.
            assertTrue("the length is beside the time", length[0] >= time[0] + row.findViewById(R.id.tv_create_time).getWidth());
        } finally {
            // Removes both the database rows and the files, whatever the assertions did.
            for (FileExtItem item : items) {
                FileExtItemDbUtil.delete(item);
                new File(item.getFilePath()).delete();
            }
        }
    }

    /** A name sort, stored and read back at start, lists the tab's files by name, either way. */
    @Test
    public void aStoredNameSortListsTheFilesByName() throws Exception {
        FilePaths.createAppDirs(app);
        java.util.List<FileExtItem> items = new java.util.ArrayList<>();
        AppPreferences prefs = AppPreferences.getInstance();
        try {
            storeFiles(items, "b.wav", "c.wav", "a.wav");
            // Stored, then read back by loadSettings, so the tab sorts by the style as read at
            // start rather than only by the setter.
            prefs.setFileSortStyle(LbSortStyleSelectDialog.SortStyle.NAME_DESC);
            prefs.loadSettings(); // as the app does when it starts
            java.util.List<String> byNameDown = java.util.List.of("c.wav", "b.wav", "a.wav");
            // listedNames stops polling once the expected order appears, and assertEquals then
            // shows the actual order if it never did.
            assertEquals(byNameDown, listedNames(byNameDown));
            prefs.setFileSortStyle(LbSortStyleSelectDialog.SortStyle.NAME_ASC);
            prefs.loadSettings();
            java.util.List<String> byNameUp = java.util.List.of("a.wav", "b.wav", "c.wav");
            assertEquals(byNameUp, listedNames(byNameUp));
        } finally {
            // Puts back creation time descending so later tests do not list by name.
            prefs.setFileSortStyle(LbSortStyleSelectDialog.SortStyle.CREATE_TIME_DESC);
            for (FileExtItem item : items) {
                FileExtItemDbUtil.delete(item);
                new File(item.getFilePath()).delete();
            }
        }
    }

    /** The names on the tab's rows after it lists again in the stored style (made on a worker thread). */
    private java.util.List<String> listedNames(java.util.List<String> expected) throws InterruptedException {
        tab.onAutoSearch();
        androidx.recyclerview.widget.RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
        java.util.List<String> names = new java.util.ArrayList<>();
        // Up to 250 passes of 20 ms, about 5 s; the names are rebuilt from the laid-out rows on
        // each pass.
        for (int i = 0; i < 250 && !names.equals(expected); i++) {
            Thread.sleep(20);
            idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            names.clear();
            for (int row = 0; row < list.getChildCount(); row++) {
                names.add(((TextView) list.getChildAt(row).findViewById(R.id.tv_file_name)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void anOpenedFolderIsWhereImportsGoUntilTheTabGoesBackToTheRoot() {
        FileExtItem folder = new FileExtItem();
        // Only a path is given; no folder is created on disk for this test.
        folder.setFilePath(app.getFilesDir() + File.separator + "music" + File.separator + "Meetings");
        tab.onFileAdapterFolderItem(folder, 0);
        idle();
        // From the path ending in music/Meetings, only the last segment is kept.
        assertEquals("only the folder's own name is kept", "Meetings", tab.getCurFolderFileName());
        assertEquals("Meetings", clickImport().getStringExtra("key.data"));

        // The title bar's back takes the tab from the folder to the root, clearing the kept name.
        tab.requireView().findViewById(R.id.title_bar_back).performClick();
        idle();
        assertNull(tab.getCurFolderFileName());
        assertNull(clickImport().getStringExtra("key.data"));
    }


    /** The values the picker's wheels show. */
    private static java.util.List<String> pickerValues(View view) {
        java.util.List<String> values = new java.util.ArrayList<>();
        // A picker with no displayed values shows plain numbers and adds nothing.
        if (view instanceof android.widget.NumberPicker && ((android.widget.NumberPicker) view).getDisplayedValues() != null) {
            values.addAll(java.util.Arrays.asList(((android.widget.NumberPicker) view).getDisplayedValues()));
        }
        // Depth first, so values come in view order, with every picker in the tree contributing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                values.addAll(pickerValues(((ViewGroup) view).getChildAt(i)));
            }
        }
        return values;
    }

    private static View findText(View view, String text) {
        // contentEquals compares the CharSequence itself, so styled text matches too; the first
        // match depth first is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 16 kHz 16-bit mono WAV of the given length. */
    private static byte[] wav(int seconds) {
        // 16000 samples a second at 2 bytes each is 32000 bytes a second, so wav(2) holds 64000
        // data bytes and 64044 in all.
        int data = seconds * 32000;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is the file length less 8 (36 + data); fmt chunk of 16 bytes: PCM 1, one
        // channel, 16000 Hz, 32000 bytes a second, block align 2, 16 bits; then the data chunk's
        // size.
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        for (int i = 0; i < data / 2; i++) {
            // A sine of period 2π·8, about 50 samples, which is about 318 Hz at 16 kHz, with peak
            // 8000.
            b.putShort((short) (Math.sin(i / 8.0) * 8000));
        }
        return b.array();
    }

    @Test
    public void aMembersFileIsTurnedToTextFromTheRecordTab() throws Exception {
        testsupport.Members.signInMember("13800000088");
        FilePaths.createAppDirs(app);
        // a recorder take (MP3 as the default mode writes it: mono, 44.1 kHz, from 16 kHz samples), 8 s long
        testFile = new File(FilePaths.musicDir(), "talk.mp3");
        Mp3EncodeThread take = new Mp3EncodeThread(testFile, 1600, 16000, 1,
                new Mp3OutputConfig(LameBuilder.Mode.MONO, BitRate.Higher, SampleRate.S44100));
        take.start();
        short[] tone = new short[1600]; // the recorder's 100 ms reads
        for (int i = 0; i < tone.length; i++) tone[i] = (short) (Math.sin(i / 8.0) * 8000);
        // 80 reads of 1600 samples is 128000 samples, which at 16 kHz is the 8 s the cue check
        // expects.
        for (int i = 0; i < 80; i++) take.encode(tone, 1600);
        take.stopWriting();
        take.join(); // stopWriting gives the encoder 5 s, which a loaded machine may need more than
        FileExtItem item = new FileExtItem();
        item.setFilePath(testFile.getPath());
        FileExtItemDbUtil.insertOrReplace(item);

        // the file menu's "to text" entry, then the language picker's confirm
        UseCaseBus.getInstance().register(new FloatMenuUseCase(item, 1));
        idle();
        // getLatestDialog returns the last dialog shown, here the one the menu pick opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull("the language picker shows", picker);
        // its columns name the language kinds and languages, not their text ids
        java.util.List<String> shown = pickerValues(picker.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("常用语言") && shown.contains("英语"));
        // No entry may still read as a raw text-id key with a lan_ or category_ prefix.
        assertTrue(shown.toString(), shown.stream().noneMatch(v -> v.startsWith("lan_") || v.startsWith("category_")));
        // The confirm button is found by its label text.
        View sure = findText(picker.getWindow().getDecorView(), app.getString(R.string.sure));
        assertNotNull(sure);
        sure.performClick();

        // upload, task state and download run against the local server
        FileExtItem saved = null;
        // A 20 s deadline; each pass idles so results posted back to the main thread land before
        // the row is read.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            saved = FileExtItemDbUtil.queryItemDataByFilePath(testFile.getPath());
            // State "1" is what the assertion below calls recognized; other states keep the loop
            // polling.
            if (saved != null && "1".equals(saved.getState())) {
                break;
            }
            Thread.sleep(50);
        }
        assertNotNull(saved);
        assertEquals("recognized", "1", saved.getState());
        File srt = new File(saved.getRecognizeFilePath());
        assertTrue(srt.getName(), srt.getName().endsWith(".srt"));
        String text = new String(Files.readAllBytes(srt.toPath()), StandardCharsets.UTF_8);
        // SRT cues are numbered from 1, and the first one starts at zero.
        assertTrue(text, text.startsWith("1\n00:00:00,000 --> "));
        // The last cue ends at 8 s and no time reaches 9 s, matching the 128000 samples encoded.
        assertTrue("the cues span the take's 8 s: " + text, text.contains("--> 00:00:08,000\n") && !text.contains("00:00:09"));
    }

    @Test
    public void aMembersFileOverTheRecognizeLimitIsOfferedForSplittingNotRecognized() throws IOException {
        testsupport.Members.signInMember("13800000088");
        // over the 800 MiB a recognition may take
        FilePaths.createAppDirs(app);
        testFile = new File(FilePaths.musicDir(), "long-talk.mp3");
        try (RandomAccessFile raf = new RandomAccessFile(testFile, "rw")) {
            // 801 × 1048576 = 839909376 bytes, one MiB over 800 MiB; setLength sets the size
            // without writing content.
            raf.setLength(801L * 1024 * 1024);
        }
        FileExtItem item = new FileExtItem();
        // This item is not stored in the database.
        item.setFilePath(testFile.getPath());

        // the file menu's "to text" entry
        UseCaseBus.getInstance().register(new FloatMenuUseCase(item, 1));
        idle();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertNotNull("the limit dialog shows", limit);
        assertTrue(limit.isShowing());
        // The live value stays null while the dialog waits for an answer.
        assertNull("nothing is reported before the user agrees", tab.getLiveRecognizeLimit().getValue());

        // btn_right is the agreeing button.
        limit.findViewById(R.id.btn_right).performClick();
        idle();
        // assertSame: the very item given to the menu must come through, not a copy.
        assertSame("the main screen is handed the file to split", item, tab.getLiveRecognizeLimit().getValue());
    }

    /** The share sheet's 生成视频 opens the video share screen on the file. */
    @Test
    public void theShareSheetsVideoOpensTheVideoShareScreen() throws Exception {
        FileExtItem item = new FileExtItem();
        // Only a path; no file is written for this test.
        item.setFilePath(new File(FilePaths.musicDir(), "memo.mp3").getPath());
        FileExtItemDbUtil.insertOrReplace(item);
        // onSelectShareMenu is not public, so reflection reaches it, as the share sheet's pick
        // would.
        java.lang.reflect.Method pick = RecordFragment.class.getDeclaredMethod("onSelectShareMenu",
                FileExtItem.class, com.obrodex.audiototext.data.usecase.EnShareMenuType.class);
        pick.setAccessible(true);
        pick.invoke(tab, item, com.obrodex.audiototext.data.usecase.EnShareMenuType.ShareVideo);
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the video share screen is started", started);
        assertEquals(com.obrodex.audiototext.ui.record.activity.LbVideoShareActivity.class.getName(), started.getComponent().getClassName());
        // Compared by path, so the test does not depend on whether the extra is the same object.
        assertEquals(item.getFilePath(), ((FileExtItem) started.getSerializableExtra("key.data")).getFilePath());
    }

    /** The share sheet's private link: the file is saved to the cloud, shared there, and the link with its code is copied. */
    @Test
    public void aMembersPrivateLinkIsSharedThroughTheCloudAndCopied() throws Exception {
        FileExtItem item = memberWithAStoredMemo();

        // what the share sheet's "private link" item calls
        java.lang.reflect.Method pick = RecordFragment.class.getDeclaredMethod("onSelectShareMenu",
                FileExtItem.class, com.obrodex.audiototext.data.usecase.EnShareMenuType.class);
        pick.setAccessible(true);
        pick.invoke(tab, item, com.obrodex.audiototext.data.usecase.EnShareMenuType.SharePrivateLink);

        // The clipboard is polled up to 20 s while the save, share and copy run.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String copied = null;
        long end = System.currentTimeMillis() + 20000;
        while (copied == null && System.currentTimeMillis() < end) {
            idle();
            if (clipboard.hasPrimaryClip()) {
                copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            }
            Thread.sleep(50);
        }
        assertNotNull("the link is copied", copied);
        assertTrue(copied, copied.contains(com.obrodex.audiototext.network.config.AppUrls.getSharePrivateUrl() + "?content="));
        // The code is whatever follows the extraction-code label in the copied text; it must be at
        // least 4 characters.
        String code = copied.substring(copied.indexOf(app.getString(R.string.copy_util_extraction_code))
                + app.getString(R.string.copy_util_extraction_code).length());
        assertTrue("the share code follows: " + copied, code.length() >= 4);
    }

    /**
     * A recognized file's share asked before its task holds the file fails; asked again of the
     * same share helper's repository (a detail screen keeps one), once the file is there, it answers.
     */
    @Test
    public void aRecognizedFilesShareThatFailedIsAnsweredWhenAskedAgain() throws Exception {
        FileExtItem item = memberWithAStoredMemo();
        // With no start runnable, next only subscribes and waits for the task.
        AddTaskBean task = (AddTaskBean) next(new AddTaskQuery().createTask(item, EnRecognizeLanguage.ZH), null);
        ShareFileRepo repo = new ShareFileRepo();
        // Nothing has been uploaded to the task yet, so this share answers with an error; the same
        // repo is asked again below.
        assertTrue("the first share fails", next(repo.shareFile(item, task.getTasktag()), null) instanceof Throwable);

        // Uploads the memo to the task in one call covering its full length, 64044 bytes.
        next(new BlockUploader().upload(testFile.getPath(), 0, 1, (int) testFile.length(), task), null);
        Object second = next(repo.shareFile(item, task.getTasktag()), null);
        assertTrue("the second share answers: " + second, second instanceof ShareUploadedFileBean);
        assertNotNull(((ShareUploadedFileBean) second).getShareurl());
    }

    /**
     * A file's share upload that failed (its file was gone) is shared when the same uploader is
     * asked again once the file is back.
     */
    @Test
    public void aSharedUploadThatFailedIsSharedWhenAskedAgain() throws Exception {
        testsupport.Members.signInMember("13800000088");
        FilePaths.createAppDirs(app);
        testFile = new File(FilePaths.musicDir(), "memo.wav");
        ShareUploadManager uploads = new ShareUploadManager();
        // Results and errors are merged, so next returns whichever comes first.
        io.reactivex.Observable<Object> outcome = io.reactivex.Observable.<Object>merge(uploads.resultSubject, uploads.errorSubject);
        // testFile has not been written yet, so this first upload has no file to send.
        assertTrue("the first share fails", next(outcome, () -> uploads.startUpload(testFile)) instanceof Throwable);

        // The file now exists, and the same uploader is asked again.
        Files.write(testFile.toPath(), wav(2));
        Object second = next(outcome, () -> uploads.startUpload(testFile));
        assertTrue("the second share answers: " + second, second instanceof ShareBlockUploaderResult);
    }

    /** A signed-in member's stored two-second memo.wav. */
    private FileExtItem memberWithAStoredMemo() throws Exception {
        testsupport.Members.signInMember("13800000088");
        FilePaths.createAppDirs(app);
        testFile = new File(FilePaths.musicDir(), "memo.wav");
        // wav(2): 64044 bytes.
        Files.write(testFile.toPath(), wav(2));
        FileExtItem item = new FileExtItem();
        item.setFilePath(testFile.getPath());
        FileExtItemDbUtil.insertOrReplace(item);
        return item;
    }

    /**
     * The first item or error of source after start runs, with the main looper run on (its clock
     * too: a share under review is asked again 2 s later).
     */
    private Object next(io.reactivex.Observable<?> source, Runnable start) throws Exception {
        Object[] got = new Object[1];
        // An error is stored as the Throwable itself, which is how callers tell failure with
        // instanceof.
        io.reactivex.disposables.Disposable d = source.subscribe(v -> got[0] = v, e -> got[0] = e);
        if (start != null) {
            // Runs after subscribing, so an answer emitted during start is not missed.
            start.run();
        }
        // Each pass moves the looper clock 100 ms, so delayed rechecks such as the 2 s one run,
        // within 20 s of wall time.
        for (long end = System.currentTimeMillis() + 20000; got[0] == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // Disposed so later emissions don't overwrite the answer or reach a finished test.
        d.dispose();
        assertNotNull("an answer comes", got[0]);
        return got[0];
    }
}
