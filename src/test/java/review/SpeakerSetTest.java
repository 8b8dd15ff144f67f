/*
 * Tests the speaker picker by opening it through gotoSpeakerSetActivity from a plain host activity
 * and building the screen from the intent it started. The test waits for two tabs, selects the
 * second and lays out its list. On the first row it taps play, waits for the shadow player to
 * reach STARTED, then taps select. The screen must finish with the speaker id as its result and
 * store it in the config's preferences. The config is a shared singleton, so restore writes back
 * the copy taken at the start.
 */
package review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig;
import com.obrodex.audiototext.config.GotoActivityUtilKt;
import com.obrodex.audiototext.data.items.VoiceSetItem;
import com.obrodex.audiototext.v120.ui.VoiceMemberActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The tabs of LbSpeakerSetVpFragment, opened as the program opens them
 * (gotoSpeakerSetActivity starts VoiceMemberActivity, which hosts them; nothing in the program
 * starts LbSpeakerSetActivity, and under it the tabs cannot open: it is no Hilt entry point, so
 * their activity view models cannot be made). A speaker auditioned and then picked is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerSetTest {
    /**
     * A copy of the stored voice setting, made before the test changes it.
     */
    private VoiceSetItem saved;
    private ActivityController<VoiceMemberActivity> opened;

    @After
    public void restore() {
        if (opened != null) opened.pause().stop().destroy();
        if (saved != null) TextToVoiceConfig.getInstance().setVoiceSetItem(saved);
    }

    /**
     * Waits up to 1200 passes of 25 ms (about 30 s of real time), idling the main looper each
     * pass; the final assertion makes a timeout fail the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aSpeakerAuditionedAndPickedInItsTabIsStored() throws Exception {
        appserver.LocalServer.start();
        saved = new VoiceSetItem(TextToVoiceConfig.getInstance().getVoiceSetItem());
        // Every data source reports 2000 ms with no preparation delay, since nothing is decoded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // A one-element array, because the lambda can only capture effectively final locals; it
        // holds the shadow of the last player created.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoSpeakerSetActivity(host, 0);
        opened = Robolectric.buildActivity(VoiceMemberActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        FragmentActivity screen = opened.get();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // The tabs can arrive after setup, so the test waits for both before selecting one.
        await(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the fragment at index 1 of the manager's list being the selected tab's
        // fragment; its "classify" argument is checked to confirm that.
        Fragment tab = screen.getSupportFragmentManager().getFragments().get(1);
        assertEquals("通用", tab.getArguments().getString("classify"));
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.btn_play).performClick();
        await(() -> player[0] != null && player[0].getState() == ShadowMediaPlayer.State.STARTED);
        row.findViewById(R.id.btn_select).performClick();

        assertTrue(screen.isFinishing());
        assertEquals("xiaoyun", shadowOf(screen).getResultIntent().getStringExtra("key.result"));
        // the preferences the config writes to (it keeps those of the first Application that made it)
        Field prefs = TextToVoiceConfig.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // An empty default makes a missing value fail the contains check; the stored value is
        // JSON.
        String stored = ((SharedPreferences) prefs.get(TextToVoiceConfig.getInstance())).getString("VoiceSetItem140", "");
        assertTrue(stored, stored.contains("\"speakerId\":\"xiaoyun\""));
    }
}
