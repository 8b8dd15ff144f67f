/*
 * Finds the launcher activity through the package manager's launch Intent and drives the policy
 * dialog it shows. setUp starts the local server and loads the launcher's class by name, failing
 * at once if the manifest or the build lacks it. One test taps refuse twice and checks that the
 * screen finishes without starting anything. The other taps agree, polls until an Intent is
 * queued, builds the main screen from that Intent, and waits until the files tab's total reads one
 * file.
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
import android.view.View;
import android.widget.TextView;

import com.obrodex.audiototext.cache.prefs.UsageTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the manifest's launcher (the welcome screen) shows the policy dialog; refusing
 * twice ends the screen; agreeing runs the start-up view models in turn (adding the sample
 * recording) and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UiMainStartTest {
    private static final String MAIN = "com.obrodex.audiototext.ui.main.activity.LbMainActivity";

    private Context context;
    private Intent launch;
    private Class<? extends Activity> launcher;

    @Before
    public void setUp() {
        appserver.LocalServer.start();
        context = RuntimeEnvironment.getApplication();
        launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        try {
            // asSubclass makes a launcher that is not an Activity fail here with a
            // ClassCastException, rather than later inside buildActivity.
            launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the launcher's class is in the build", e);
        }
    }

    private View policyButton(Dialog dialog, String idName) {
        // Ids are looked up by resource name, and getIdentifier returns 0 for an unknown name. The
        // assertNotNull then reports the missing view by its id name.
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View view = dialog.findViewById(id);
        assertNotNull(idName, view);
        return view;
    }

    @Test
    public void refusingThePolicyTwiceEndsTheWelcomeScreen() {
        Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();
        // getLatestDialog returns the last dialog shown in this test, here the one the launcher
        // raised during setup().
        Dialog policy = ShadowDialog.getLatestDialog();
        assertNotNull("the policy dialog shows", policy);
        assertTrue(policy.isShowing());

        View refuse = policyButton(policy, "disAgreenView");
        refuse.performClick();
        assertFalse("one tap only warns", welcome.isFinishing());
        refuse.performClick();
        assertTrue(welcome.isFinishing());
        // peek leaves the queue untouched; null means the refusal started no other screen.
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
    }

    @Test
    public void agreeingRunsTheStartChainAndOpensTheMainScreen() throws Exception {
        UsageTracker.getInstance().setAddDemoAudio(true); // a first start (the tracker outlives a test's app)
        Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        policyButton(policy, "agreenView").performClick();

        // the start-up work runs on background threads and posts back to the main thread
        Intent next = null;
        // Runs up to 400 rounds with a 50 ms sleep, about 20 s at most. Idling first lets results
        // posted from background threads run before each check.
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).peekNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("the main screen is started", next);
        assertEquals(MAIN, next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // the first start adds the sample recording (assets/demo), which the files tab lists
        ActivityController<? extends Activity> main = Robolectric.buildActivity(
                Class.forName(MAIN).asSubclass(Activity.class), next).setup();
        main.get().findViewById(id("tab_file")).performClick();
        TextView all = main.get().findViewById(id("tv_all_file"));
        // The expected text is the v120_all_files format string filled with "1", so it matches
        // whatever wording the resources give the count.
        String one = context.getString(context.getResources().getIdentifier("v120_all_files", "string", context.getPackageName()), "1");
        // contentEquals compares the CharSequence as it is, so styled text still matches. The loop
        // gives up after 1200 × 25 ms, about 30 s, and the assertion below then reports the last
        // text.
        for (int i = 0; i < 1200 && !one.contentEquals(all.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(one, all.getText().toString());
        main.pause().stop().destroy();
    }

    private int id(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
