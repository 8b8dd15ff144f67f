/*
 * Exercises the tools and user tabs as fragments added into a running LbMainActivity. The activity
 * is started from the Intent that gotoMainActivity produces, and the local app server is running.
 * Each test attaches a fragment with show, then taps a RecyclerView row through tapRow, which
 * forces a phone-sized layout so the row is bound. It then reads the next started activity or the
 * latest dialog. Shared state is put back afterwards: ClickUtils' static tap fields are saved and
 * reset before each test and restored after it, and the renew-offer preferences are cleared.
 */
package lordmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;
import com.lordatia.audiototext.ui.main.fragment.ScenariosFragment;
import com.lordatia.audiototext.ui.main.fragment.StUserFragment;
import com.lordatia.audiototext.ui.main.other.activity.StLbAboutActivity;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.config.GotoStartUtilKt;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.ui.main.activity.LbMainActivity;
import com.obrodex.audiototext.ui.record.activity.LbRecorderActivity;
import com.obrodex.audiototext.util.ClickUtils;

import java.lang.reflect.Field;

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
 * The second-version tabs, hosted in the main screen: the tools tab lists its tools and a tile
 * opens its screen; the user tab counts down the renew offer and its menu opens its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LordMainTabsTest {
    /**
     * Name of the shared preferences holding the renew offer's first-show time. The user-tab test
     * seeds it and tearDown clears it, so the countdown does not carry over into other tests.
     */
    private static final String RENEW_PREFS = "KEEP_RENEW_SHARE_PREFERENCE";

    private Context context;
    private ActivityController<LbMainActivity> screen;
    private LbMainActivity main;
    /**
     * The tap guard's clicked and lastClickTime values from before the test, restored in tearDown
     * so other tests see the state they left.
     */
    private Object[] savedClick;

    /** The main screen as the app opens it: by the Intent gotoMainActivity builds. */
    @Before
    public void setUp() throws Exception {
        appserver.LocalServer.start();
        context = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoStartUtilKt.gotoMainActivity(host);
        screen = Robolectric.buildActivity(LbMainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        main = screen.get();
        // Idling lets the main screen finish its start-up work. Clearing the started activities
        // then ensures each test sees only starts caused by its own taps.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        // the tabs drop a tap within a second of the last one: start from no recorded tap
        savedClick = new Object[] {clickField("clicked").get(null), clickField("lastClickTime").get(null)};
        // With clicked false the guard has no recorded tap, so the first tap in a test is let
        // through even if an earlier test tapped less than a second ago.
        clickField("clicked").set(null, false);
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        UserInfoCache.getInstance().logout();
        clickField("clicked").set(null, savedClick[0]);
        clickField("lastClickTime").set(null, savedClick[1]);
        context.getSharedPreferences(RENEW_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static Field clickField(String name) throws NoSuchFieldException {
        Field field = ClickUtils.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private <F extends Fragment> F show(F fragment) {
        // commitNow attaches the fragment synchronously, so requireView works on return. The idle
        // runs whatever its views posted.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Lays the list out at phone size and taps its row at [position]. */
    private void tapRow(RecyclerView list, int position) {
        // RecyclerView binds rows only during layout. The first pass lays out the list at
        // 1080×1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // scrollToPosition takes effect only on the next layout, so a second pass is needed to
        // bind the target row. Without it, a row below the first screen would have no view holder
        // and the assertion would fail.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is bound", row);
        // The click is handled on the main thread, so the idle after it lets any posted navigation
        // or dialog happen before the test checks.
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toolsTabListsItsToolsAndTheRecordTileOpensTheRecorder() {
        ScenariosFragment tools = show(ScenariosFragment.Factory.newInstance());
        View view = tools.requireView();
        RecyclerView speech = view.findViewById(R.id.rv_recommend);
        // record, translate, text to voice, video to text, prompter, multi-voice dubbing, and the
        // grid's closing placeholder
        assertEquals(7, speech.getAdapter().getItemCount());
        // the twelve audio tools and the placeholder
        assertEquals(13, ((RecyclerView) view.findViewById(R.id.rv_to_audio)).getAdapter().getItemCount());

        // Row 0 of the speech grid is the record tool.
        tapRow(speech, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("a tool tap opens a screen", next);
        assertEquals(LbRecorderActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Without a network a tool tap only shows the "use it online" tip and opens nothing. */
    @Test
    public void offlineAToolTapShowsTheNetworkTipAndOpensNothing() {
        ScenariosFragment tools = show(ScenariosFragment.Factory.newInstance());
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity service report no connection. The tap guard
        // still lets this tap through, so only the offline check can stop the navigation.
        shadowOf(network).setActiveNetworkInfo(null);

        tapRow(tools.requireView().findViewById(R.id.rv_recommend), 0);

        assertNull(shadowOf(main).getNextStartedActivity());
        // With no screen opened, the most recent dialog must be the tip itself.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
        assertTrue("the tip asks for a network",
                shows(tip.getWindow().getDecorView(), context.getString(R.string.toast_please_use_in_net)));
    }

    private static boolean shows(View view, String text) {
        // Searches the view tree depth-first for a TextView whose text equals the given string.
        // contentEquals compares the characters even when the TextView holds a styled
        // CharSequence.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void userTabCountsDownTheRenewOfferAndItsAboutRowOpensTheAboutPage() throws InterruptedException {
        // first shown 25,000,000 ms ago: 18,200,000 ms (5 h 03 min 20 s) of the 6 h offer are left
        long now = com.obrodex.audiototext.servicetime.ServiceTime.INSTANCE.getServiceTimeMillis();
        context.getSharedPreferences(RENEW_PREFS, Context.MODE_PRIVATE).edit()
                .putLong("KEEP_RENEW_FIRST_SHOW_DATE", now - 25_000_000L).commit();
        StUserFragment user = show(StUserFragment.Companion.newInstance());
        View view = user.requireView();
        TextView hours = view.findViewById(R.id.tv_h);
        // The hour label starts empty and is filled later, so the loop sleeps and idles the looper
        // until it has text, for at most 400 rounds of 50 ms.
        for (int i = 0; i < 400 && hours.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, hours.getVisibility());
        // 18,200,000 ms is 5 × 3,600,000 plus 200,000, giving "05" hours and 200,000 / 60,000 =
        // "03" whole minutes.
        assertEquals("05", hours.getText().toString());
        assertEquals("03", ((TextView) view.findViewById(R.id.tv_m)).getText().toString());

        RecyclerView menu = view.findViewById(R.id.menu_list);
        // contact, feedback, guide, privacy, agreement, about
        assertEquals(6, menu.getAdapter().getItemCount());
        // Index 5 is the last of the six menu rows, the about entry.
        tapRow(menu, 5);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the about row opens a page", next);
        assertEquals(StLbAboutActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A signed-in member sees the phone number bound to the account and no renew countdown. */
    @Test
    public void aMemberSeesTheBoundPhoneAndNoRenewCountdown() {
        UserinfoBean account = new UserinfoBean();
        account.setUid("u1");
        account.setUsertoken("token");
        account.setBindmobile("13800000000");
        account.setIsvip(1);
        // viptime is in epoch seconds, so this sets an expiry one day (86,400 s) ahead and the
        // account counts as a live member.
        account.setViptime(System.currentTimeMillis() / 1000 + 86_400);
        UserInfoCache.getInstance().setUserInfo(account);
        UserInfoCache.getInstance().setLoginState(1);

        View view = show(StUserFragment.Companion.newInstance()).requireView();

        // For a member the renew countdown is hidden outright (GONE), not merely left empty.
        assertEquals(View.GONE, view.findViewById(R.id.tv_h).getVisibility());
        TextView phone = view.findViewById(R.id.phone_text);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals("13800000000", phone.getText().toString());
    }
}
