/*
 * Opens VideoPreviewActivity with a path in the "key.data" extra and taps next. It then checks
 * that the screen finishes with RESULT_OK and hands back the same path under "videoPath".
 */
package com.lordatia.audiototext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lordatia.audiototext.ui.videoselector.VideoPreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The preview screen opened with a video path hands that path back on "next". */
@RunWith(RobolectricTestRunner.class)
public class LordatiaVideoPreviewJobTest {
    /**
     * Each test gets a fresh folder, and JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void nextReturnsThePreviewedVideo() throws Exception {
        // An empty file is enough, since only the returned path is checked and nothing read from
        // the file.
        File video = tmp.newFile("trip.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putExtra("key.data", video.getAbsolutePath());
        VideoPreviewActivity screen = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_next_step).performClick();
        // The result is checked only after the click has finished the screen.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(video.getAbsolutePath(), shadowOf(screen).getResultIntent().getStringExtra("videoPath"));
    }
}
