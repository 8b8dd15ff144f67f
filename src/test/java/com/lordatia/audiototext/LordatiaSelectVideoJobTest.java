/*
 * Drives the video picker end to end: a stub media provider reports one 2048-byte file under
 * DCIM/Camera, the app's selector is asked to start the picker from a bare host activity, and the
 * intent it starts is used to build the picker screen. The test then polls until the first tab's
 * label ends in "(1)" and checks that the all and camera tabs each count that one file. Finally it
 * taps the row and the next-step button, and expects the screen to stay open because the
 * zero-filled file cannot be chosen.
 */
package com.lordatia.audiototext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lordatia.audiototext.ui.videoselector.SelectVideoActivity;
import com.obrodex.audiototext.runc.file.selector.parser.VideoFileParser;
import com.obrodex.audiototext.runc.fileselect.SystemVideoSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The video picker (opened by the app's video selector) lists the device's videos by source; an unplayable file can't be chosen. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: the app's source detector keeps the external-storage root of the first test that scans
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LordatiaSelectVideoJobTest {
    /** The media store: one row per video file. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself, so the test sets the
         * path before registering it.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets the same single row, whatever its uri, selection or arguments.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "_size"});
            // The size is read from disk at query time, so it is 2048 here.
            c.addRow(new Object[]{1L, path, new File(path).length()});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void scannedVideoIsListedAndAnUnplayableOneIsNotChosen() throws Exception {
        // Placing the file under DCIM/Camera is what the camera tab's count below relies on.
        File dcim = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dcim.mkdirs();
        File video = new File(dcim, "trip.mp4");
        // 2048 zero bytes give the file a size but no playable video content.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        Media.path = video.getAbsolutePath();
        Robolectric.setupContentProvider(Media.class, "media");
        // Granting storage access up front means the picker can scan without asking for permission
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The request code and the null-returning callback are passed as they stand; only the
        // intent this starts is used.
        new SystemVideoSelector(new VideoFileParser()).selectBySource(host, 10112, e -> null);
        // This pops the intent the shadow recorded; null would mean the selector started nothing.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        SelectVideoActivity screen = Robolectric.buildActivity(SelectVideoActivity.class, intent).setup().get();

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        TextView all = tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_text_view);
        TextView camera = tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_text_view);
        // The scan finishes off the main thread, so the loop really sleeps and then runs posted UI
        // work, for at most 600 × 50 ms = 30 s.
        for (int i = 0; i < 600 && !all.getText().toString().endsWith("(1)"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected label is the tab's string resource followed directly by "(1)", with no
        // space.
        assertEquals(screen.getString(R.string.select_video_tab_all) + "(1)", all.getText().toString());
        assertEquals(screen.getString(R.string.select_video_tab_camera) + "(1)", camera.getText().toString());

        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        // A RecyclerView creates no child rows until it has been measured and laid out.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Child 0 is the only row, the scanned file.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_next_step).performClick();
        // A screen that is still open means the next step did not accept the unplayable file.
        assertFalse(screen.isFinishing());
    }
}
