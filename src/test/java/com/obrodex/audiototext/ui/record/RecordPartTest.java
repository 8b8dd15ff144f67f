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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Part ui-record: the recorder's service, its status-bar notification and the receiver the recording screens register. */
@RunWith(RobolectricTestRunner.class)
public class RecordPartTest {

    /** J3: the recorder service shows the notification; its buttons reach the screen's receiver; state changes refresh it. */
    @Test
    public void recorderServiceNotificationButtonsReachTheRecordingScreen() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        RecorderBroadcast.getInstance().reset();
        RecorderBroadcast.getInstance().bindActivity(screen.getClass());
        LbRecorderService service = Robolectric.buildService(LbRecorderService.class).create().get();

        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals("Record", shown.actions[0].title.toString());
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Ready to record"));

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
        assertEquals("Recording 00:01:05", recording.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Pause", recording.actions[0].title.toString());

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

    /** J8 editor and split: the speed sheet hands the chosen speed to the player's listener and closes; cancel only closes. */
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
}
