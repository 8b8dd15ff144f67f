/*
 * Tests the audio detail screen by reaching it the way a user does: setUp starts the local server,
 * opens the main screen from the intent that gotoMainActivity starts, switches to tab 1 and finds
 * its RecordFragment. Each test writes a real WAV with storedWav, which also stores its library
 * record and tells Robolectric's media player its length. The test then reaches the screen through
 * openFromFilesTab, which waits for the row, taps it and waits for the wave load. tearDown undoes
 * the shared state: screens, bus registrations, login, click state and the test file.
 */
package review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.subtitle.srt.util.Subtitle;
import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.config.GotoStartUtilKt;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.data.usecase.EditDetailResultCase;
import com.obrodex.audiototext.data.usecase.EditDetailUseCase;
import com.obrodex.audiototext.data.usecase.EnShareMenuType;
import com.obrodex.audiototext.data.usecase.FloatMenuUseCase;
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.ui.main.activity.LbMainActivity;
import com.obrodex.audiototext.ui.record.activity.LbAudioReviewActivity;
import com.obrodex.audiototext.v120.ui.RecordFragment;
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog;
import com.obrodex.audiototext.weight.dialog.share.ShareToDefaultDialog;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The audio detail screen, opened the program's way: the main screen's files tab, a tap on a file.
 * It shows the file's name and length, plays it, turns it to text at the server stand-in, routes a
 * signed-out share-link pick to the login, and renames the file.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioReviewTest {
    private Application app;
    private ActivityController<LbMainActivity> mainScreen;
    private LbMainActivity main;
    private RecordFragment tab;
    private ActivityController<LbAudioReviewActivity> reviewScreen;
    /**
     * The file tearDown deletes; only the last file storedWav wrote is tracked, and the rename
     * test repoints it at the new path.
     */
    private File testFile;

    @Before
    public void setUp() {
        appserver.LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GotoStartUtilKt.gotoMainActivity(caller);
        // The main screen is built from the intent the helper really started, so any extras it set
        // reach the activity.
        mainScreen = Robolectric.buildActivity(LbMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        main = mainScreen.get();
        // Idling runs the tab switch's fragment transaction, so the loop below can find the tab's
        // fragment.
        main.selectTab(1);
        idle();
        // If several RecordFragments are present the last one wins; if none is, tab stays null and
        // openFromFilesTab fails on its first call.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordFragment) {
                tab = (RecordFragment) f;
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        if (reviewScreen != null) {
            reviewScreen.pause().stop().destroy();
        }
        mainScreen.pause().stop().destroy();
        // The bus is a process-wide singleton, so use cases a test registered would otherwise
        // still be there for the next test.
        UseCaseBus.getInstance().unregister(FloatMenuUseCase.class);
        UseCaseBus.getInstance().unregister(OneKeyOperateUseCase.class);
        UseCaseBus.getInstance().unregister(EditDetailUseCase.class);
        UserInfoCache.getInstance().logout();
        resetClicks();
        if (testFile != null) {
            testFile.delete();
        }
    }

    /**
     * ClickUtils keeps these two fields as static state that outlives a test; setting them to
     * false and 0 puts every test's first tap in the same starting state.
     */
    private static void resetClicks() throws Exception {
        for (String name : new String[] {"clicked", "lastClickTime"}) {
            java.lang.reflect.Field f = com.obrodex.audiototext.util.ClickUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("clicked") ? (Object) false : (Object) 0L);
        }
    }

    private static void idle() {
        // Runs every task already due on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 16 kHz 16-bit mono WAV of [seconds] in the music folder, stored in the library. */
    private FileExtItem storedWav(String name, int seconds) throws IOException {
        // Makes the app folders first, so musicDir exists before the write below.
        FilePaths.createAppDirs(app);
        testFile = new File(FilePaths.musicDir(), name);
        // 16000 samples a second times 2 bytes a sample gives 32000 bytes a second; 3 seconds
        // gives 96000 data bytes.
        int data = seconds * 32000;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The 44-byte PCM header, little endian as RIFF needs: the RIFF size is the file length
        // minus 8 (36 + data, so 96036 for 3 s), fmt size 16, format 1, 1 channel, 16000 Hz, 32000
        // bytes a second, block align 2, 16 bits, then the data size.
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        // Writes data/2 samples of a sine with a period of 16π samples (about 318 Hz at 16 kHz);
        // an amplitude of 8000 stays well inside the short range.
        for (int i = 0; i < data / 2; i++) {
            b.putShort((short) (Math.sin(i / 8.0) * 8000));
        }
        Files.write(testFile.toPath(), b.array());
        // Robolectric's player decodes nothing, so the path is registered with a duration of
        // seconds*1000 ms and no preparation delay; the player then reports the same length as the
        // record.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(testFile.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        FileExtItem item = new FileExtItem();
        item.setFilePath(testFile.getPath());
        item.setAudioLength(seconds * 1000);
        item.setFileType("RECORDER");
        // The record carries the path and length in ms, but no state; the translate test sets the
        // state itself.
        FileExtItemDbUtil.insertOrReplace(item);
        return item;
    }

    /** Taps the file's row in the files tab and opens the screen the tap starts. */
    private LbAudioReviewActivity openFromFilesTab(String name) throws Exception {
        tab.onAutoSearch();
        idle();
        // the tab lists the folder on a worker thread
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
        View row = null;
        // Polls for up to 30 s of real time, every 50 ms. Each pass idles the looper and then
        // measures and lays out the list, because RecyclerView creates no child views until it is
        // laid out.
        for (long end = System.currentTimeMillis() + 30000; row == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount() && row == null; i++) {
                // The match is a substring, so passing a name without its extension finds the row.
                if (findText(list.getChildAt(i), name) != null) {
                    row = list.getChildAt(i);
                }
            }
        }
        assertNotNull("the file's row is listed", row);
        // Clears the click state left by setup, so this tap is handled as a first one.
        resetClicks();
        // Clears earlier starts, so the intent read next is the one this tap started.
        shadowOf(main).clearNextStartedActivities();
        row.performClick();
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tap opens a screen", started);
        assertEquals(LbAudioReviewActivity.class.getName(), started.getComponent().getClassName());
        reviewScreen = Robolectric.buildActivity(LbAudioReviewActivity.class, started).setup();
        // the screen builds the file's wave on a worker thread, which then writes the file's record
        com.obrodex.audiototext.ui.record.activity.LbWaveViewModel wave =
                new androidx.lifecycle.ViewModelProvider(reviewScreen.get()).get(com.obrodex.audiototext.ui.record.activity.LbWaveViewModel.class);
        for (long end = System.currentTimeMillis() + 30000; (wave.getWaveData().getValue() == null || wave.getLoadingState().get())
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
        }
        // One more pass delivers any work the load posted to the main looper as it ended.
        idle();
        return reviewScreen.get();
    }

    /**
     * Depth-first search for the first TextView, EditText included, whose text contains the
     * string; returns null if none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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


    @Test
    public void aFileOpenedFromTheFilesTabPlaysAndIsTurnedToText() throws Exception {
        // The only test that signs a member in; the share test depends on tearDown having signed
        // out.
        testsupport.Members.signInMember("13800000091");
        storedWav("talk.wav", 3);
        LbAudioReviewActivity screen = openFromFilesTab("talk");

        assertEquals("talk", ((TextView) screen.findViewById(R.id.title_bar_text)).getText().toString());
        // The length comes from the 3000 ms record and is shown as hours, minutes and seconds.
        assertEquals("00:00:03", ((TextView) screen.findViewById(R.id.tv_fixation_time)).getText().toString());

        // play: the position follows the player
        screen.findViewById(R.id.cb_player).performClick();
        // Advances the main looper's clock by 1.5 s, which runs the screen's posted position
        // updates. The shadow player's position follows that clock, so 1500 ms shows as 00:00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("00:00:01", ((TextView) screen.findViewById(R.id.tv_alteration_time)).getText().toString());

        // to text: the language picker's confirm, then upload, task and download at the server
        screen.findViewById(R.id.layout_vip_empty).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's confirm is found by its label text, not by an id.
        findText(picker.getWindow().getDecorView(), app.getString(R.string.sure)).performClick();
        EditText result = screen.findViewById(R.id.edit_recognize_result);
        // Recognition finishes off the main thread, so the test waits in real time, idling, until
        // the result field has text, for up to 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (result.getText().length() == 0 && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        String text = result.getText().toString();
        assertTrue(text, text.contains("talk.wav segment 1 (0s-"));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_vip_empty).getVisibility());
        // State "1" is also what the translate test sets for a file that already has its text.
        assertEquals("1", FileExtItemDbUtil.queryItemDataByFilePath(testFile.getPath()).getState());

        // the text's edit button opens the proof editor; the cues it gives back are kept
        screen.findViewById(R.id.btn_to_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(testFile.getPath(), edit.getStringExtra("Audio_Path"));
        // The edit button put the cues on the bus. Registering a result case with changed cues
        // plays back what the editor returns.
        List<Subtitle> cues = ((EditDetailUseCase) UseCaseBus.getInstance().getData(EditDetailUseCase.class)).getSubtitles();
        cues.get(0).text = "Edited words";
        UseCaseBus.getInstance().register(new EditDetailResultCase(cues));
        idle();
        assertTrue(result.getText().toString(), result.getText().toString().startsWith("Edited words"));
    }

    @Test
    public void aRecognizedFileIsTranslatedInTheBackground() throws Exception {
        FileExtItem item = storedWav("lecture.wav", 2);
        File srt = new File(app.getFilesDir(), "lecture.srt");
        Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:02,000\nGood morning\n\n".getBytes(StandardCharsets.UTF_8));
        // The setters return the item, so the changes chain. With a text file path and state "1",
        // the screen shows the srt text instead of offering to turn the audio to text.
        FileExtItemDbUtil.insertOrReplace(item.setRecognizeFilePath(srt.getPath()).setState("1"));
        LbAudioReviewActivity screen = openFromFilesTab("lecture");
        assertEquals("Good morning", ((EditText) screen.findViewById(R.id.edit_recognize_result)).getText().toString());

        screen.findViewById(R.id.menu_translate).performClick();
        idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.sure)).performClick();
        // The status row is checked right after the confirm, before the result arrives; it must be
        // gone once the text is in.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_translate_status).getVisibility());
        TextView translated = screen.findViewById(R.id.tv_translate_result);
        long end = System.currentTimeMillis() + 20000;
        while (translated.getText().length() == 0 && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        // The expected pattern is "[auto->", then a code of word characters, then "] " and the
        // source text.
        assertTrue(translated.getText().toString(), translated.getText().toString().matches("\\[auto->\\w+] Good morning"));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_translate_status).getVisibility());
        // The srt is removed only if every assertion passed; testFile is deleted in tearDown in
        // any case.
        srt.delete();
    }

    @Test
    public void aSignedOutShareLinkPickAsksForTheLogin() throws Exception {
        // Nobody is signed in here, which is what sends the pick to the login.
        storedWav("memo.wav", 2);
        LbAudioReviewActivity screen = openFromFilesTab("memo");

        screen.findViewById(R.id.menu_more).performClick();
        idle();
        ShareSelectDefaultDialog select = (ShareSelectDefaultDialog) ShadowDialog.getLatestDialog();
        // The option callbacks are invoked directly rather than through row taps.
        select.getCallback().onClickShareToItem(EnShareMenuType.ShareLink);
        idle();
        ShareToDefaultDialog to = (ShareToDefaultDialog) ShadowDialog.getLatestDialog();
        assertTrue("the link's apps are offered over the share sheet", to.isShowing() && select.isShowing());

        to.getCallback().onClickShareItem(EnShareMenuType.ShareWeChat);
        idle();
        // The login start is recorded on the main screen's shadow, not on the detail screen's.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull("the main screen starts the login", login);
        assertEquals("com.obrodex.audiototext.ui.login.activity.LbFastLoginActivity", login.getComponent().getClassName());
        // The share dialog is still open, so nothing was shared.
        assertTrue("nothing is shared before the login", to.isShowing());
    }

    @Test
    public void renamingMovesTheFileAndItsRecord() throws Exception {
        FileExtItem item = storedWav("old.wav", 2);
        LbAudioReviewActivity screen = openFromFilesTab("old");
        File renamed = new File(testFile.getParent(), "new.wav");

        screen.findViewById(R.id.btn_edit).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_text)).setText("new");
        rename.findViewById(R.id.btn_right).performClick();
        idle();
        // Repointed before the assertions, so tearDown deletes the renamed file even if one of
        // them fails.
        testFile = renamed;

        assertTrue(renamed.exists());
        assertEquals("new", ((TextView) screen.findViewById(R.id.title_bar_text)).getText().toString());
        // Looked up by the same id, so the record was updated in place and not added again.
        assertEquals(renamed.getPath(), FileExtItemDbUtil.queryItemDataById(item.getId()).getFilePath());
    }
}
