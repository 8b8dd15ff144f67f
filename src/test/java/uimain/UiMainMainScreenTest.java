package uimain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J2, the main screen: from the launcher, agreeing to the policy opens LbMainActivity, which comes
 * up with its four tabs (home, files, tools, mine) in its pager; a tab switches the page.
 * Skipped while LbMainActivity is not in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class UiMainMainScreenTest {
    private static final String MAIN = "com.obrodex.audiototext.ui.main.activity.LbMainActivity";

    private final Context context = RuntimeEnvironment.getApplication();

    private int id(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    @Test
    public void theMainScreenComesUpWithItsFourTabs() throws Exception {
        Class<? extends Activity> main;
        try {
            main = Class.forName(MAIN).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            main = null;
        }
        assumeTrue("LbMainActivity is in the build", main != null);
        appserver.LocalServer.start();

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        policy.findViewById(id("agreenView")).performClick();
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).peekNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("the welcome screen starts the main screen", next);
        assertEquals(MAIN, next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(main, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(id("view_pager"));
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        String[] tabs = {"HomeFragment", "RecordFragment", "HomeToolsFragment", "UserFragmentV120"};
        for (int i = 0; i < tabs.length; i++) {
            Object page = pager.getAdapter().instantiateItem(pager, i);
            assertEquals(tabs[i], page.getClass().getSimpleName());
        }
        View files = screen.findViewById(id("tab_file"));
        files.performClick();
        assertEquals(1, pager.getCurrentItem());
        screen.findViewById(id("tab_mine")).performClick();
        assertEquals(3, pager.getCurrentItem());
    }
}
