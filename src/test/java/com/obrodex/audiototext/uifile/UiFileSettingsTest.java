/*
 * Opens the settings screen, the text size screen, and the log list and detail screens from plain
 * Intents, after setting up the stored preferences and log files. The tests check what each screen
 * reads from storage: the TEXT_TAG preferences, the wifi choice, the login cache and the HdLog
 * folder in the external cache. They also check what a tap writes back and which screen a tap
 * starts, read from the activity's Robolectric shadow. The log test sets up the tracker through
 * HdSensorsExtUtil and puts a LogUseCase on the bus before its screen starts.
 */
package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.usecase.LogUseCase;
import com.obrodex.audiototext.function.shence.HdSensorsExtUtil;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.ui.log.activity.LbLogActivity;
import com.obrodex.audiototext.ui.log.activity.LbLogDetailActivity;
import com.obrodex.audiototext.ui.other.activity.LbSetActivity;
import com.obrodex.audiototext.ui.other.activity.LbTextSizeSetActivity;
import com.obrodex.audiototext.weight.text.LbFontSizeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/** The settings screen, its text size screen and the log screens, started by their Intents in the app. */
@RunWith(RobolectricTestRunner.class)
public class UiFileSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Creates dir and any missing parents, then writes the text to the named file with the
     * platform's default charset, replacing any earlier content.
     */
    private static File write(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f;
    }

    @Test
    public void settingsScreenShowsTheStoredChoicesSavesTheWifiSwitchAndOpensTheTextSizeScreen() {
        // A stored size of 22 has to show as font_level_5 on the settings row.
        app.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE).edit().putFloat("DISPLAY_TEXT_SIZE", 22f).commit();
        com.obrodex.audiototext.cache.prefs.UserInfoCache.getInstance().logout(); // a login of another test would stay cached
        LbSetActivity screen = Robolectric.buildActivity(LbSetActivity.class, new Intent(app, LbSetActivity.class)).setup().get();

        // Logged out: no account rows.
        assertEquals(View.GONE, screen.findViewById(R.id.close_login).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.account_security).getVisibility());
        assertEquals(screen.getString(R.string.font_level_5), ((TextView) screen.findViewById(R.id.tv_select_font_size)).getText().toString());
        // The location row formats app_file_location with the path of the app's root folder.
        assertEquals(screen.getString(R.string.app_file_location, FilePaths.appRootDir()),
                ((TextView) screen.findViewById(R.id.textView3)).getText().toString());

        // The switch flips whatever value is stored, so the check compares against the inverted
        // starting value and not a fixed one.
        boolean wifiOnly = AppPreferences.getInstance().isWifiEnabled();
        screen.findViewById(R.id.cb_show_wifi).performClick();
        assertEquals(!wifiOnly, AppPreferences.getInstance().isWifiEnabled());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the rows' tap debounce
        screen.findViewById(R.id.font_size).performClick();
        assertEquals(LbTextSizeSetActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textSizeScreenShowsTheStoredLevelAndSavesTheTappedOne() {
        // 18 is the size of level 4, so only that level's marker is visible and the preview is
        // drawn at 18 sp.
        app.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE).edit().putFloat("DISPLAY_TEXT_SIZE", 18f).commit();

        LbTextSizeSetActivity screen = Robolectric.buildActivity(LbTextSizeSetActivity.class,
                new Intent(app, LbTextSizeSetActivity.class)).setup().get();
        TextView preview = screen.findViewById(R.id.tv_display_1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_level_4).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_level_5).getVisibility());
        // getTextSize is in pixels, so 18 sp is converted with the screen's display metrics before
        // the comparison, within 0.01 px.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, screen.getResources().getDisplayMetrics()),
                preview.getTextSize(), 0.01f);

        // The user lifts the finger on the last step of the size bar.
        LbFontSizeView bar = screen.findViewById(R.id.fsv_font_size);
        // The bar is given a 1000 by 100 pixel size because nothing lays it out in the test; the
        // touch coordinates below are in these pixels.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        long t = SystemClock.uptimeMillis();
        // An ACTION_UP at x = 1000 minus the start padding, at mid-height y 50, lands on the bar's
        // last step. That stores 22 and moves the visible marker from level 4 to level 5.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1000 - bar.getPaddingStart(), 50, 0));

        assertEquals(22f, app.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE).getFloat("DISPLAY_TEXT_SIZE", 0f), 0f);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_level_5).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_level_4).getVisibility());
    }

    @Test
    public void logScreenListsTheLogFilesOpensOneAndClearsThem() throws Exception {
        File hdLog = new File(app.getExternalCacheDir(), "HdLog");
        // With its newline this line is 64 bytes, above the 60-byte cutoff, so it is listed;
        // tiny.log holds 2 bytes and is not.
        File big = write(hdLog, "run1.log", "E/Recorder: start failed, the microphone is held by another app\n");
        write(hdLog, "tiny.log", "ok");
        new HdSensorsExtUtil().init((android.app.Application) app); // the welcome screen's start-up step
        UseCaseBus.getInstance().register(new LogUseCase(1));

        LbLogActivity logs = Robolectric.buildActivity(LbLogActivity.class, new Intent(app, LbLogActivity.class)).setup().get();
        ListView list = logs.findViewById(R.id.listView);
        java.util.List<File> shown = new java.util.ArrayList<>();
        // Each adapter item is a File, collected so that membership can be checked by File
        // equality on the path.
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.add((File) list.getAdapter().getItem(i));
        assertTrue(shown.contains(big));
        assertFalse("files of 60 bytes or less are left out", shown.contains(new File(hdLog, "tiny.log")));

        int row = shown.indexOf(big);
        // The row's view comes straight from the adapter because the ListView was never laid out;
        // row serves as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent open = shadowOf(logs).getNextStartedActivity();
        assertEquals(LbLogDetailActivity.class.getName(), open.getComponent().getClassName());
        LbLogDetailActivity detail = Robolectric.buildActivity(LbLogDetailActivity.class, open).setup().get();
        // The detail screen reads the file through the tracker's logger.
        assertEquals(new String(java.nio.file.Files.readAllBytes(big.toPath())),
                ((TextView) detail.findViewById(R.id.fileContent)).getText().toString());

        // Clearing deletes the files in HdLog, finishes the screen and takes LogUseCase off the
        // bus.
        logs.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, hdLog.listFiles().length);
        assertTrue(logs.isFinishing());
        assertFalse(UseCaseBus.getInstance().isRegistered(LogUseCase.class));
    }
}
