/*
 * Runs the tools search screen in paused looper mode, where posted work runs only when the test
 * idles the main looper. Each screen test opens the search by class name and types a tool's
 * localized name through search(), which advances two simulated seconds and lays out the result
 * list. Tapping the first row must start the recorder when online; offline it must start nothing
 * and show the network toast. A third test checks that leaving the search by back leaves the
 * application view model's editor-result listener as it was before. After each test the click
 * helper's remembered tap is cleared by reflection.
 */
package com.lordatia.audiototext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.solnero.data.result.EditorResult;
import com.lordatia.audiototext.ui.tools.ToolsSearchActivity;
import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.ui.record.activity.LbRecorderActivity;
import com.obrodex.audiototext.util.ClickUtils;
import com.obrodex.audiototext.v120.bean.FuncTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The tools search (opened by the class name gotoSearchTools starts) lists the tool whose name
 * holds the typed word; tapping it opens that tool's screen (the recorder).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LordatiaToolsSearchJobTest {

    /** The tap on the tool goes through ClickUtils, whose last tap stays across tests: forget it. */
    @After
    public void forgetLastTap() throws Exception {
        // "clicked" is a field of the ClickUtils singleton; if it stayed true, the next test's tap
        // could be ignored.
        Field clicked = ClickUtils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.setBoolean(ClickUtils.INSTANCE, false);
    }

    @Test
    public void typedToolIsListedAndOpensItsScreen() {
        ToolsSearchActivity screen = open();
        // The name is resolved from its resource, so the search word matches whatever locale the
        // test runs in.
        String name = screen.getString(FuncTools.Record.getNameRes());
        RecyclerView.ViewHolder first = search(screen, name);
        assertEquals(name, ((TextView) first.itemView.findViewById(R.id.label_text)).getText().toString());

        first.itemView.performClick();
        // The intent is read right after the click without idling the looper, so the start must
        // happen inside the click handler itself.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the tool's screen was started", next);
        assertEquals(LbRecorderActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Offline, picking a tool only tells the user to go online; no screen opens. */
    @Test
    public void offlineToolTapOpensNothing() {
        ToolsSearchActivity screen = open();
        RecyclerView.ViewHolder first = search(screen, screen.getString(FuncTools.Record.getNameRes()));
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for being offline; it is set after the search so the list
        // still loads first.
        shadowOf(cm).setActiveNetworkInfo(null);

        first.itemView.performClick();
        // Idling runs the posted work that shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // The toast uses a custom view, so its text is read from toast_txt and not from the
        // toast's default message.
        assertEquals(screen.getString(R.string.toast_please_use_in_net),
                ((TextView) toast.getView().findViewById(R.id.toast_txt)).getText().toString());
    }

    /** Closing the search by back hands the app-wide editor results back to the screen below, not to the closed search. */
    @Test
    public void closedSearchGivesEditorResultsBack() {
        // A no-op listener, checked later by identity with assertSame.
        EditorResult.EditorResultListener below = result -> { };
        AppContext.INSTANCE.getApplicationViewModel().setEditorResultListener(below);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.lordatia.audiototext.ui.tools.ToolsSearchActivity");
        ActivityController<ToolsSearchActivity> search = Robolectric.buildActivity(ToolsSearchActivity.class, intent).setup();
        search.get().onBackPressed();
        // The screen goes through pause, stop and destroy, so whatever it does with the listener
        // during teardown has run before the check.
        search.pause().stop().destroy();
        assertSame(below, AppContext.INSTANCE.getApplicationViewModel().getEditorResultListener());
    }

    private static ToolsSearchActivity open() {
        // The search is started by its class name string, as the class comment says.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.lordatia.audiototext.ui.tools.ToolsSearchActivity");
        return Robolectric.buildActivity(ToolsSearchActivity.class, intent).setup().get();
    }

    private static RecyclerView.ViewHolder search(ToolsSearchActivity screen, String word) {
        ((EditText) screen.findViewById(R.id.search_input)).setText(word);
        // Advances the paused looper's clock by 2 s, running any work the typing posted, delayed
        // tasks included, within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView results = screen.findViewById(R.id.result_list);
        // measure(0, 0) passes unspecified sizes, and the layout call then gives the list a
        // 1080×1920 frame, so rows get bound.
        results.measure(0, 0);
        results.layout(0, 0, 1080, 1920);
        // This returns null for a position that has no bound row, which the assertion turns into a
        // failure.
        RecyclerView.ViewHolder first = results.findViewHolderForAdapterPosition(0);
        assertNotNull("a result row", first);
        return first;
    }
}
