/*
 * Starts LbMainActivity the way the app does: from the launcher's welcome screen once the policy
 * is agreed, or through the Intent gotoMainActivity builds. It then checks the tab pager, the
 * broadcast that switches to the files tab, and the recovery of a PCM recording left on disk.
 * Every screen is built through open, which records its controller for the After method and idles
 * the main looper so startup work runs first. Background work is awaited by polling loops bounded
 * in time.
 */
package uimain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.obrodex.audiototext.config.GotoStartUtilKt;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.ui.main.activity.LbMainActivity;
import com.obrodex.audiototext.v120.ui.HomeFragment;
import com.obrodex.audiototext.v120.ui.HomeToolsFragment;
import com.obrodex.audiototext.v120.ui.RecordFragment;
import com.obrodex.audiototext.v120.ui.UserFragmentV120;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: from the launcher, agreeing to the policy starts LbMainActivity; started by
 * that Intent it comes up with its four tabs (home, files, tools, mine) in its pager, the home tab
 * current; tapping a tab brings that tab's fragment to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class UiMainMainScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the main screens built in a test, ended after it.
     */
    private final List<ActivityController<LbMainActivity>> screens = new ArrayList<>();

    /** The main screen registers app-wide receivers; ending it takes them away again. */
    @After
    public void endScreens() {
        for (ActivityController<LbMainActivity> screen : screens) {
            // Without this, receivers registered by one test's screen would still answer
            // broadcasts sent in the next test.
            screen.pause().stop().destroy();
        }
    }

    private LbMainActivity open(Intent intent) {
        ActivityController<LbMainActivity> screen = Robolectric.buildActivity(LbMainActivity.class, intent).setup();
        screens.add(screen);
        // Runs what setup posted to the main looper, so the tabs and fragments exist when the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    private int id(String name) {
        // Returns 0 when no id of that name exists.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private Fragment page(ViewPager pager, int index) {
        // instantiateItem hands back the pager's fragment for that position, so the resumed checks
        // read the live tab pages.
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    @Test
    public void theLauncherOpensTheMainScreenAndItsTabsSwitchPages() throws Exception {
        appserver.LocalServer.start();
        // The launcher activity is the one the package's launch intent names; its class is loaded
        // by that name.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();
        // The policy dialog is the last dialog shown by the welcome screen; agreenView is its
        // agree button.
        Dialog policy = ShadowDialog.getLatestDialog();
        policy.findViewById(id("agreenView")).performClick();
        Intent next = null;
        // Up to 400 rounds of 50 ms, about 20 s, for the welcome screen to start the next screen;
        // peek leaves the intent in place.
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).peekNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("the welcome screen starts the main screen", next);
        assertEquals(LbMainActivity.class.getName(), next.getComponent().getClassName());

        LbMainActivity screen = open(next);
        ViewPager pager = screen.findViewById(id("view_pager"));
        // Four pages, and each page's type is checked below.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page(pager, 0) instanceof HomeFragment);
        assertTrue(page(pager, 1) instanceof RecordFragment);
        assertTrue(page(pager, 2) instanceof HomeToolsFragment);
        assertTrue(page(pager, 3) instanceof UserFragmentV120);
        // Only the current page is resumed, so isResumed tells which tab is in front.
        assertTrue("the home tab is in front", page(pager, 0).isResumed());

        // The files tab is page 1; the home page must stop being resumed.
        screen.findViewById(id("tab_file")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue("the files tab is in front", page(pager, 1).isResumed());
        assertFalse(page(pager, 0).isResumed());

        screen.findViewById(id("tab_mine")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue("the mine tab is in front", page(pager, 3).isResumed());
    }

    /** The main screen as the app opens it: by the Intent gotoMainActivity builds. */
    private LbMainActivity startMainScreen() {
        // The server is started first so the screen's requests get answers.
        appserver.LocalServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoStartUtilKt.gotoMainActivity(host);
        return open(shadowOf(host).getNextStartedActivity());
    }

    /** The "to the file page" broadcast that other screens send brings the files tab to the front. */
    @Test
    public void theFilePageBroadcastBringsTheFilesTabToTheFront() {
        LbMainActivity screen = startMainScreen();
        ViewPager pager = screen.findViewById(id("view_pager"));
        assertEquals(0, pager.getCurrentItem());

        // LocalBroadcastManager delivers on the main looper, hence the idle below.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solnero.to.FileFragment"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pager.getCurrentItem());
        assertTrue(page(pager, 1).isResumed());
    }

    /** A recording that a crash left as PCM becomes a file item when the main screen starts. */
    @Test
    public void aRecordingLeftByACrashIsRecoveredWhenTheMainScreenStarts() throws Exception {
        File pcmDir = new File(FilePaths.pcmDir());
        // The recorder's PCM directory, created in case it does not exist yet.
        pcmDir.mkdirs();
        // 2 s of 16 kHz mono 16-bit sound, as the recorder caches it
        ByteBuffer pcm = ByteBuffer.allocate(64000).order(ByteOrder.LITTLE_ENDIAN);
        // 32000 samples of 2 bytes fill the 64000-byte buffer, and at 16000 samples a second that
        // is 2 s. Each sample is a 440 Hz sine scaled to 8000, well inside the 16-bit range of
        // ±32767, stored little-endian.
        for (int i = 0; i < 32000; i++) {
            pcm.putShort((short) (Math.sin(i * 2 * Math.PI * 440 / 16000) * 8000));
        }
        File leftover = new File(pcmDir, "crash.pcm");
        java.nio.file.Files.write(leftover.toPath(), pcm.array());
        // Counting first lets the check ignore items that other tests left.
        int before = FileExtItemDbUtil.listAllFiles().size();

        startMainScreen();
        long end = System.currentTimeMillis() + 15_000;
        // idleFor moves the looper clock on 100 ms each round so delayed work runs; the loop stops
        // when a new item appears or 15 s pass.
        while (FileExtItemDbUtil.listAllFiles().size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        List<FileExtItem> items = FileExtItemDbUtil.listAllFiles();
        assertEquals(before + 1, items.size());
        // The newest item is last in the list and must be the recovered recording.
        assertEquals("RECORDER", items.get(items.size() - 1).getFileType());
        // The PCM file is removed once it has been turned into a file item.
        assertFalse("the PCM is gone", leftover.exists());
    }
}
