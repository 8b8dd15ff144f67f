package rectrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.config.GotoStartUtilKt;
import com.obrodex.audiototext.data.args.AudioReviewArgItem;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.ui.main.activity.LbMainActivity;
import com.obrodex.audiototext.ui.record.activity.LbRecordAndTranslatingActivity;
import com.obrodex.audiototext.util.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.lang.reflect.Field;

/** The record-to-words screen, opened from the main screen's home tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordToWordsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LbMainActivity> mainScreen;
    private ActivityController<LbRecordAndTranslatingActivity> screen;

    @Before
    public void setUp() throws Exception {
        appserver.LocalServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        resetClicks();
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) screen.pause().stop().destroy();
        if (mainScreen != null) mainScreen.pause().stop().destroy();
        UserInfoCache.getInstance().logout();
        resetClicks();
    }

    /** ClickUtils keeps its last tap in statics: a tap here is never "too fast". */
    private static void resetClicks() throws Exception {
        Field field = ClickUtils.class.getDeclaredField("clicked");
        field.setAccessible(true);
        field.set(null, false);
        field = ClickUtils.class.getDeclaredField("lastClickTime");
        field.setAccessible(true);
        field.set(null, 0L);
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** Opens the main screen as the welcome screen does, taps "record to words" on its home tab and opens what it starts. */
    private LbRecordAndTranslatingActivity openFromHomeTab() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoStartUtilKt.gotoMainActivity(host);
        mainScreen = Robolectric.buildActivity(LbMainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        LbMainActivity main = mainScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(id("tab_home")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(id("view_pager"));
        Fragment home = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        home.requireView().findViewById(id("btn_record_to_words")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the button starts a screen", started);
        assertEquals(LbRecordAndTranslatingActivity.class.getName(), started.getComponent().getClassName());
        // the screen is declared
        app.getPackageManager().getActivityInfo(started.getComponent(), 0);
        screen = Robolectric.buildActivity(LbRecordAndTranslatingActivity.class, started).setup();
        return screen.get();
    }

    /** The home tab's "record to words" opens the screen on its layout, with its title and the default engine. */
    @Test
    public void homeRecordToWordsOpensTheScreen() throws Exception {
        LbRecordAndTranslatingActivity activity = openFromHomeTab();
        assertEquals(activity.getString(R.string.title_record_and_translating_activity),
                activity.binding.waveformView3.etTitleBarText.getText().toString());
        assertTrue(activity.binding.waveformView6.getText().toString()
                .endsWith("/" + activity.getString(R.string.st_mode_default)));
        assertEquals(View.VISIBLE, activity.binding.ivStartPause.getVisibility());
    }

    /** The language and engine sheet lists each record mode: the chosen one on top, the other under it. */
    @Test
    public void engineSheetShowsTheModesUnderTheChosenOne() throws Exception {
        LbRecordAndTranslatingActivity activity = openFromHomeTab();
        activity.findViewById(id("layout_set_scene_and_language")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView modes = org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(id("pickTopView_record_mode")).findViewById(id("pick_recycler_view"));
        View second = modes.getLayoutManager().findViewByPosition(1);
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue("the second mode shows", second != null && second.getGlobalVisibleRect(seen) && seen.height() == second.getHeight());
        assertEquals("阿里录制模式", ((android.widget.TextView) second.findViewById(id("tv_text"))).getText().toString());
    }

    /**
     * Recording (the microphone is Robolectric's AudioRecord, fed a tone) shows the live transcript
     * with the record and save keys on screen; a tap on the record key pauses (the time stops), and
     * save keeps the take as a file and opens it, its subtitles holding every sentence the screen
     * showed, the open last one too, each at its time in the take.
     */
    @Test
    public void recordingShowsTheTranscriptAndSaveAfterPauseKeepsTheFile() throws Exception {
        testsupport.Microphone.playTone();
        try {
            LbRecordAndTranslatingActivity activity = openFromHomeTab();
            // 500 ms after opening, with the microphone allowed, the screen starts recording by itself
            String text = "";
            for (int i = 0; i < 1500 && !(text.contains("stand-in live transcript")
                    && activity.binding.ivTime.getVisibility() == View.VISIBLE); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                text = activity.binding.tips.getText().toString();
            }
            assertTrue("the transcript shows: " + text, text.contains("stand-in live transcript"));
            assertEquals(View.VISIBLE, activity.binding.ivTime.getVisibility());
            assertTrue("the keys show while recording", activity.binding.ivStartPause.isShown() && activity.binding.ivTime.isShown());
            // three sentences end (2 s each) and a fourth is under way
            for (int i = 0; i < 3000 && !text.contains("sentence 4 "); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                text = activity.binding.tips.getText().toString();
            }
            assertTrue(text, text.contains("sentence 4 "));

            View recordKey = activity.binding.ivStartPause;
            recordKey.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 32, 32, 0));
            recordKey.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 32, 32, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Boolean.FALSE, activity.binding.ivStartPause.getCheckLivedata().getValue());
            String paused = activity.binding.waveformView5.getText().toString();
            for (int i = 0; i < 75; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            }
            assertEquals("the time stops while paused", paused, activity.binding.waveformView5.getText().toString());
            assertTrue("save still shows when paused", activity.binding.ivTime.isShown());

            resetClicks();
            String shown = activity.binding.tips.getText().toString();
            activity.binding.ivTime.performClick();
            Intent review = null;
            for (int i = 0; i < 3000 && review == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                review = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull("save opens the take", review);
            AudioReviewArgItem arg = (AudioReviewArgItem) review.getSerializableExtra("key.data");
            File take = new File(arg.getFilePath());
            assertTrue(take.getName().startsWith("录音转文字") && take.length() > 0);
            com.obrodex.audiototext.data.items.FileExtItem saved = FileExtItemDbUtil.queryItemDataByFilePath(take.getAbsolutePath());
            assertNotNull(saved);
            String srt = new String(java.nio.file.Files.readAllBytes(new File(saved.getRecognizeFilePath()).toPath()), java.nio.charset.StandardCharsets.UTF_8);
            java.util.regex.Matcher sentence = java.util.regex.Pattern.compile("sentence \\d+ \\((\\d+)\\.(\\d)s-[^)]*\\), level -\\d+ dBFS").matcher(shown);
            int sentences = 0;
            for (; sentence.find(); sentences++) {
                assertTrue(sentence.group() + " is saved: " + srt, srt.contains(sentence.group()));
                String cue = String.format("00:00:%02d,%s00 --> ", Integer.parseInt(sentence.group(1)), sentence.group(2));
                assertTrue(sentence.group() + " starts at " + cue + srt, srt.contains(cue));
            }
            assertTrue(shown, sentences >= 4);
        } finally {
            ShadowAudioRecord.clearSource();
        }
    }
}
