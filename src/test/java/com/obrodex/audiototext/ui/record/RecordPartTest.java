package com.obrodex.audiototext.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.data.items.NotifyRecorderItem;
import com.obrodex.audiototext.ui.record.dialog.LbAudioSpeedSetDialog;
import com.obrodex.audiototext.ui.record.broadcast.LbNotificationStatusBarReceiver;
import com.obrodex.audiototext.ui.record.broadcast.RecorderBroadcast;
import com.obrodex.audiototext.ui.record.service.LbRecorderService;

import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands;
import com.obrodex.audiototext.ui.main.util.media.FfmpegTaskManager;
import com.solnero.mediakits.fftools.FFmpegCmd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.Locale;

/** The recorder's service, its status-bar notification and the receiver the recording screens register. */
@RunWith(RobolectricTestRunner.class)
public class RecordPartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The recorder service shows the notification; its buttons reach the screen's receiver; state changes refresh it. */
    @Test
    public void recorderServiceNotificationButtonsReachTheRecordingScreen() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        RecorderBroadcast.getInstance().reset();
        RecorderBroadcast.getInstance().bindActivity(screen.getClass());
        LbRecorderService service = Robolectric.buildService(LbRecorderService.class).create().get();

        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals(service.getString(R.string.recorder_notification_record), shown.actions[0].title.toString());
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith(service.getString(R.string.recorder_notification_ready)));

        List<String> actions = new ArrayList<>();
        LbNotificationStatusBarReceiver receiver = new LbNotificationStatusBarReceiver();
        receiver.register(screen, action -> { actions.add(action); return kotlin.Unit.INSTANCE; });
        shown.actions[0].actionIntent.send();
        shown.actions[2].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("TYPE_RECORD", "TYPE_SAVE"), actions);

        NotifyRecorderItem item = new NotifyRecorderItem();
        item.setStatus(1);
        item.setCurrentMs(65_000);
        RecorderBroadcast.getInstance().onRecording(item);
        Notification recording = shadowOf(service).getLastForegroundNotification();
        assertEquals(service.getString(R.string.recorder_notification_recording) + " 00:01:05", recording.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(service.getString(R.string.recorder_notification_pause), recording.actions[0].title.toString());

        receiver.unregister(screen);
        recording.actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(2, actions.size());
    }

    /** A relaunch intent from the notification carries its action; one without an extra arrives as "". */
    @Test
    public void relaunchIntentPassesItsActionOrEmpty() {
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        List<String> actions = new ArrayList<>();
        LbNotificationStatusBarReceiver receiver = new LbNotificationStatusBarReceiver();
        receiver.register(screen, action -> { actions.add(action); return kotlin.Unit.INSTANCE; });
        receiver.onNewIntent(new Intent().putExtra("extra", "TYPE_APP"));
        receiver.onNewIntent(new Intent());
        receiver.onNewIntent(null);
        assertEquals(List.of("TYPE_APP", ""), actions);
    }

    /** The editor's and split's speed sheet hands the chosen speed to the player's listener and closes; cancel only closes. */
    @Test
    public void speedSheetReportsTheChosenSpeedAndCloses() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Float> speeds = new ArrayList<>();
        LbAudioSpeedSetDialog dialog = new LbAudioSpeedSetDialog(screen, speeds::add);
        dialog.show();
        dialog.findViewById(R.id.x1_25).performClick();
        assertEquals(List.of(1.25f), speeds);
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.cancelSpeedButton).performClick();
        assertEquals(1, speeds.size());
        assertFalse(dialog.isShowing());
    }

    /** Cut and merge: the commands the audio editor and merge screens build run through the task manager and write the audio. */
    @Test
    public void editorCutAndMergeCommandsWriteTheAudio() throws Exception {
        File src = wav(tmp.newFile("talk.wav"), 4, 1000, 100);
        File other = wav(tmp.newFile("music.wav"), 2, 3000, 300);
        File cut = new File(tmp.getRoot(), "out/cut.wav");
        File merged = new File(tmp.getRoot(), "out/merged.wav");

        assertEquals(0, run(FFmpegCommands.buildSplitCommand(src.getPath(), cut.getPath(), 1000, 3000)));
        ByteBuffer out = ByteBuffer.wrap(Files.readAllBytes(cut.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(16000, out.getInt(24));          // -ar 16000
        assertEquals(2, out.getShort(22));            // -ac 2
        assertEquals(2 * 16000 * 2 * 2, out.getInt(40)); // 2 s of 16-bit stereo

        assertEquals(0, run(FFmpegCommands.buildConcatCommand(Arrays.asList(src.getPath(), other.getPath()), merged.getPath())));
        ByteBuffer m = ByteBuffer.wrap(Files.readAllBytes(merged.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(6 * 8000 * 2, m.getInt(40));     // 4 s + 2 s, mono 8 kHz
        assertEquals(sample(src, 0), m.getShort(44));
        assertEquals(sample(other, 0), m.getShort(44 + 4 * 8000 * 2)); // the second file follows the first
    }

    /** A cut under a device language with its own digits (Arabic): the times reach ffmpeg in ASCII digits and the cut is written. */
    @Test
    public void cutCommandRunsUnderAnArabicDeviceLanguage() throws Exception {
        File src = wav(tmp.newFile("talk.wav"), 4, 1000, 100);
        File cut = new File(tmp.getRoot(), "out/cut.wav");
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            assertEquals(0, run(FFmpegCommands.buildSplitCommand(src.getPath(), cut.getPath(), 1000, 3000)));
        } finally {
            Locale.setDefault(before);
        }
        assertEquals(2 * 16000 * 2 * 2, ByteBuffer.wrap(Files.readAllBytes(cut.toPath())).order(ByteOrder.LITTLE_ENDIAN).getInt(40));
    }

    /** A cancel while nothing runs (as a screen's teardown does) leaves the next command its own result. */
    @Test
    public void aCancelWhileIdleDoesNotMarkTheNextCommandCancelled() throws Exception {
        File src = wav(tmp.newFile("note.wav"), 2, 440, 0);
        FfmpegTaskManager.Companion.getInstance().cancel();
        assertEquals(0, run(FFmpegCommands.buildSplitCommand(src.getPath(), new File(tmp.getRoot(), "note-cut.wav").getPath(), 0, 1000)));
    }

    private static int run(String[] command) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        int[] code = {-1};
        Thread[] worker = new Thread[1];
        FfmpegTaskManager.Companion.getInstance().execute(command, new FFmpegCmd.OnCmdListener() {
            @Override public void onFfmpegHandlerBegin() { }
            @Override public void onFfmpegHandlerEnd(int resultCode, String resultMsg) {
                code[0] = resultCode;
                worker[0] = Thread.currentThread();
                done.countDown();
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS));
        worker[0].join(30000); // the task manager marks itself idle after this callback returns
        return code[0];
    }

    /** A mono 8 kHz 16-bit WAVE of the given length holding a sine of the given pitch above an offset. */
    private static File wav(File f, int seconds, int hz, int offset) throws IOException {
        int n = seconds * 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x46464952).putInt(36 + n * 2).putInt(0x45564157).putInt(0x20746d66).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .putInt(0x61746164).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / 8000.0) + offset));
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(b.array()); }
        return f;
    }

    /** The review screen's wave: a file with no stored wave gets one built (ten peaks a second), kept on its item, and the next load reads the kept one. */
    @Test
    public void waveIsBuiltOnceThenReadFromTheItem() throws Exception {
        File audio = wav(tmp.newFile("memo.wav"), 2, 440, 0);
        com.obrodex.audiototext.data.items.FileExtItem item = new com.obrodex.audiototext.data.items.FileExtItem();
        item.setFilePath(audio.getAbsolutePath());
        com.obrodex.audiototext.db.utils.ext.FileExtItemKtKt.insertOrReplace(item);

        com.obrodex.audiototext.ui.record.activity.LbWaveViewModel built = new com.obrodex.audiototext.ui.record.activity.LbWaveViewModel();
        built.loadWaveViewData(audio.getAbsolutePath(), item.getAudioInfoItem(), item);
        List<Short> wave = await(built.getWaveData()).getWaveList();
        assertEquals(20, wave.size());
        assertTrue("a 8000-high tone peaks near 8000, was " + wave.get(5), Math.abs(wave.get(5) - 8000) < 100);
        // the item's wave path, max volume and row are set on the worker after the wave is posted; loading ends last
        await(() -> !built.getLoadingState().get());
        com.obrodex.audiototext.data.items.AudioInfoItem kept = item.getAudioInfoItem();
        assertTrue(new File(kept.getWgPath()).exists());

        // the audio is gone: only the kept wave can answer now
        assertTrue(audio.delete());
        com.obrodex.audiototext.ui.record.activity.LbWaveViewModel again = new com.obrodex.audiototext.ui.record.activity.LbWaveViewModel();
        again.loadWaveViewData(audio.getAbsolutePath(), kept, item);
        assertEquals(wave, await(again.getWaveData()).getWaveList());
    }

    /** The recognition language sheet (file list, record tab): a language chosen on the bus (as its list rows post it) is stored, published, and the sheet closes. */
    @Test
    public void recognizeLanguageSheetStoresTheChosenLanguage() throws Exception {
        com.obrodex.audiototext.config.scene.catalog.defaults.RecognizeLanguageStore store =
                new com.obrodex.audiototext.config.scene.catalog.defaults.RecognizeLanguageStore();
        com.obrodex.audiototext.network.beans.local.RecognizeLanguageBean before = store.getSelectedLanguage();
        try {
            AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            com.obrodex.audiototext.ui.record.dialog.LbRecognizeLanguageSelectGoogleDialog sheet =
                    new com.obrodex.audiototext.ui.record.dialog.LbRecognizeLanguageSelectGoogleDialog(screen);
            sheet.show();
            com.obrodex.audiototext.network.beans.local.RecognizeLanguageBean japanese =
                    new com.obrodex.audiototext.network.beans.local.RecognizeLanguageBean("lan_jp",
                            com.obrodex.audiototext.data.enums.EnRecognizeLanguage.JP);
            // the sheet subscribes on an io thread and the bus doesn't replay: post until it has heard one
            await(() -> {
                if (sheet.isShowing()) com.obrodex.audiototext.core.UseCaseBus.getInstance().register(
                        new com.obrodex.audiototext.data.usecase.RecognizeLanguageSetUseCase(japanese));
                return !sheet.isShowing();
            });
            assertFalse(sheet.isShowing());
            assertEquals(com.obrodex.audiototext.data.enums.EnRecognizeLanguage.JP, sheet.getMLiveRecognizeLanguage().getValue());
            assertEquals(japanese, new com.obrodex.audiototext.config.scene.catalog.defaults.RecognizeLanguageStore().getSelectedLanguage());
        } finally {
            store.setSelectedLanguage(before);
        }
    }

    private static <T> T await(androidx.lifecycle.LiveData<T> data) throws InterruptedException {
        await(() -> data.getValue() != null);
        assertNotNull("posted", data.getValue());
        return data.getValue();
    }

    /** Idles the main looper until done holds, for up to 20 s (background work is slow on a busy machine). */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static short sample(File f, int index) throws IOException {
        return ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN).getShort(44 + index * 2);
    }
}
