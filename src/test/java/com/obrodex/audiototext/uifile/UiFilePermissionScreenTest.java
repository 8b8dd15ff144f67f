/*
 * Opens the system permission screen by class name and follows the record audio row through three
 * states. The first is before any request, the second after a request that is left ungranted, and
 * the third after the permission is granted on the application's shadow. The row is read again
 * after each pause and resume of the screen. The after hook deletes the "requested" entry for
 * RECORD_AUDIO from AppPreferences' SharedPreferences, so the next run again starts from a
 * permission never asked.
 */
package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.runc.permission.PermissionUtil;
import com.obrodex.audiototext.ui.other.activity.LbSystemPermissionManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The permission screen (settings' "system permission" row) tells never asked, rejected and allowed apart. */
@RunWith(RobolectricTestRunner.class)
public class UiFilePermissionScreenTest {

    @After
    public void forgetRequests() throws Exception {
        // The private prefs field is reached by reflection, and the removed key is
        // "KEY_PERMISSION_REQUESTED_" followed by the permission name.
        java.lang.reflect.Field f = AppPreferences.class.getDeclaredField("prefs");
        f.setAccessible(true);
        ((SharedPreferences) f.get(AppPreferences.getInstance())).edit()
                .remove("KEY_PERMISSION_REQUESTED_" + Manifest.permission.RECORD_AUDIO).commit();
    }

    @Test
    public void recordingPermissionReadsGoToSettingsThenRejectedAfterAskingThenAllowed() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard"); // the device's shared storage
        Intent start = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.obrodex.audiototext.ui.other.activity.LbSystemPermissionManagerActivity");
        ActivityController<LbSystemPermissionManagerActivity> c =
                Robolectric.buildActivity(LbSystemPermissionManagerActivity.class, start).setup();
        LbSystemPermissionManagerActivity screen = c.get();
        TextView record = screen.findViewById(R.id.record_permission_result);
        // Never asked, the row shows this literal text rather than a string resource.
        assertEquals("去设置", record.getText().toString());

        // The permission is requested without being granted, so the row then reads rejected.
        PermissionUtil.requestPermissions(screen, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        // The row is checked only after a pause and resume of the screen.
        c.pause().resume();
        assertEquals(screen.getString(R.string.rejected), record.getText().toString());

        // Granting on the application's shadow turns the same row to allowed after the next
        // resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        c.pause().resume();
        assertEquals(screen.getString(R.string.allowed), record.getText().toString());
    }
}
