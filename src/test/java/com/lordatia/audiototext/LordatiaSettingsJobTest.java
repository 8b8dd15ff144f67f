/*
 * Opens the record settings screen through the app's goto helper from a bare host activity, and
 * checks that its checkbox mirrors and writes the shared noise-suppression preference. Separately,
 * it builds the about screen directly and compares its two version labels. The preference lives in
 * a process-wide singleton, so its value is captured when each test instance is built and put back
 * after the test.
 */
package com.lordatia.audiototext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lordatia.audiototext.ui.main.other.activity.StLbAboutActivity;
import com.lordatia.audiototext.ui.setting.LbRecordSettingActivity;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.config.GotoWithActivityUtilKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The record settings screen (reached by the app's goto function) saves the noise switch; the about screen shows its version. */
@RunWith(RobolectricTestRunner.class)
public class LordatiaSettingsJobTest {
    /**
     * JUnit builds a new instance for every test method, so this reads the value before each test
     * runs.
     */
    private final boolean nsBefore = AppPreferences.getInstance().isNoiseSuppressionEnabled();

    @After
    public void restore() {
        // Without this, a later test would see the preference left at false.
        AppPreferences.getInstance().setNoiseSuppressionEnabled(nsBefore);
    }

    @Test
    public void recordSettingTogglesNoiseSuppression() {
        // A known starting value of true makes the single click below turn the preference to
        // false.
        AppPreferences.getInstance().setNoiseSuppressionEnabled(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoWithActivityUtilKt.gotoRecordSettingActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        LbRecordSettingActivity screen = Robolectric.buildActivity(LbRecordSettingActivity.class, intent).setup().get();
        // The noise switch is the checkbox with the id cb_item_auto_wrap, used as it stands.
        CheckBox ns = screen.findViewById(R.id.cb_item_auto_wrap);
        assertTrue(ns.isChecked());
        // No save step follows the click, so the screen must write the preference as soon as the
        // box is toggled.
        ns.performClick();
        assertFalse(AppPreferences.getInstance().isNoiseSuppressionEnabled());
    }

    @Test
    public void aboutScreenShowsTheVersion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StLbAboutActivity.class);
        StLbAboutActivity screen = Robolectric.buildActivity(StLbAboutActivity.class, intent).setup().get();
        // One label carries a prefix before the version and the other shows the version alone;
        // both are compared exactly.
        assertEquals("版本: V1.8.5.0", ((TextView) screen.findViewById(R.id.app_version)).getText().toString());
        assertEquals("V1.8.5.0", ((TextView) screen.findViewById(R.id.tv_app_version)).getText().toString());
    }
}
