package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.runc.media.PlaybackController;
import com.obrodex.audiototext.runc.permission.PermissionCallback;
import com.obrodex.audiototext.runc.permission.PermissionManager;
import com.obrodex.audiototext.runc.share.ExportResult;
import com.obrodex.audiototext.runc.share.SrtExporterKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The services part's jobs, run through its own classes the way the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {

    /** A recognised transcript (srt) is exported to the share folder with one-line cues and handed to the share sheet. */
    @Test
    public void srtTranscriptIsExportedAsOneLineCuesAndShared() throws Exception {
        android.app.Activity context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        File srt = new File(context.getFilesDir(), "meeting.srt");
        Files.write(srt.toPath(), ("1\n00:00:01,000 --> 00:00:02,500\nhello\nworld\n\n"
                + "2\n00:00:03,000 --> 00:00:04,000\nbye\n\n").getBytes(StandardCharsets.UTF_8));
        FileExtItem item = new FileExtItem();
        item.setRecognizeFilePath(srt.getAbsolutePath());

        assertEquals(ExportResult.Success, SrtExporterKt.shareSrtFile(item, context));

        File out = new File(FilePaths.shareCacheDir(), "meeting.srt");
        String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("helloworld"));
        assertTrue(text, text.contains("bye"));
        Intent chooser = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lordatia.audiototext.fileProvider", stream.getAuthority());

        item.setRecognizeFilePath(new File(context.getFilesDir(), "gone.srt").getAbsolutePath());
        assertEquals(ExportResult.NotExist, SrtExporterKt.shareSrtFile(item, context));
    }

    /** A permission request reports granted at once when held, and the user's denial when asked. */
    @Test
    public void permissionRequestReportsGrantAndDenial() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        PermissionCallback callback = answers::add;

        PermissionManager.getInstance().requestWithCallback(activity, callback, new String[]{Manifest.permission.RECORD_AUDIO});
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertTrue(answers.isEmpty());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertFalse(answers.get(0));

        shadowOf(activity).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionManager.getInstance().requestWithCallback(activity, callback, new String[]{Manifest.permission.RECORD_AUDIO});
        assertEquals(2, answers.size());
        assertTrue(answers.get(1));
    }

    /** The file list plays one item at a time and tells start and stop with the item's position. */
    @Test
    public void filePlaybackStartsAndStopsWithItsPosition() throws Exception {
        File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.mp3");
        Files.write(audio.toPath(), new byte[16]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        FileExtItem item = new FileExtItem();
        item.setFilePath(audio.getAbsolutePath());
        List<String> events = new ArrayList<>();
        PlaybackController controller = new PlaybackController(new PlaybackController.PlaybackListener() {
            @Override public void onFilePlayStart(FileExtItem i, int position) { events.add("start " + position); }
            @Override public void onFilePlayStop(FileExtItem i, int position) { events.add("stop " + position); }
            @Override public void onFilePlayProcess(FileExtItem i, long millPlayed, int position) { }
        });

        controller.play(item, 3);
        assertTrue(controller.isPlaying());
        assertSame(item, controller.getCurrentItem());
        controller.stop();
        assertFalse(controller.isPlaying());
        assertNull(controller.getCurrentItem());
        assertEquals("[start 3, stop 3]", events.toString());

        FileExtItem missing = new FileExtItem();
        missing.setFilePath(new File(audio.getParentFile(), "none.mp3").getAbsolutePath());
        controller.play(missing, 4);
        assertFalse(controller.isPlaying());
        assertFalse(events.contains("start 4"));
    }

    /** A new folder never takes the name of one that exists: a counter is appended. */
    @Test
    public void newFolderPathIsMadeUnique() {
        File parent = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lib");
        assertTrue(new File(parent, "Work").mkdirs());
        String base = new File(parent, "Work").getAbsolutePath();
        assertEquals(base + "1", FilePaths.getUniqueFolderFilePath(base));
        assertEquals(new File(parent, "Home").getAbsolutePath(),
                FilePaths.getUniqueFolderFilePath(new File(parent, "Home").getAbsolutePath()));
    }

    /** Scanned audio is grouped by the app it came from, told by its folder (case aside). */
    @Test
    public void scannedFilesAreToldByTheirSourceApp() {
        String root = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals("WE_CHAT", new com.obrodex.audiototext.runc.file.scan.FileInfo(
                new File(root + "/Tencent/MicroMsg/Download/voice.MP3")).getNormalizedPath());
        assertEquals("QQ", new com.obrodex.audiototext.runc.file.scan.FileInfo(
                new File(root + "/tencent/mobileqq/a.amr")).getNormalizedPath());
        assertEquals("RECORD", new com.obrodex.audiototext.runc.file.scan.FileInfo(
                new File(root + "/Sounds/rec.m4a")).getNormalizedPath());
    }

    /** A WeChat voice note is known by its SILK header, not by its name. */
    @Test
    public void wechatVoiceIsKnownByItsSilkHeader() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File silk = new File(dir, "msg.amr");
        Files.write(silk.toPath(), "\u0002#!SILK_V3\u0000\u0001".getBytes(StandardCharsets.US_ASCII));
        File mp3 = new File(dir, "song.amr");
        Files.write(mp3.toPath(), "ID3\u0003\u0000\u0000\u0000\u0000\u0000\u0000".getBytes(StandardCharsets.US_ASCII));
        com.obrodex.audiototext.runc.files.source.detect.AudioHeaderDetector detector =
                com.obrodex.audiototext.runc.files.source.detect.AudioHeaderDetector.INSTANCE;
        assertTrue(detector.hasExpectedHeader(silk.getAbsolutePath()));
        assertFalse(detector.hasExpectedHeader(mp3.getAbsolutePath()));
        assertFalse(detector.hasExpectedHeader(new File(dir, "none").getAbsolutePath()));
    }
}
