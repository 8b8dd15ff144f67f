/*
 * Builds and shows the recorder's foreground notification through one shared instance. The
 * recorder service must call attachService first, because until then showNotification does
 * nothing. setActivityClass decides whether tapping the notification opens a screen, and reset
 * clears that again. Each showNotification builds a fresh notification whose text and first button
 * follow the item's state. It then passes that notification to startForeground under one fixed id.
 */
package com.obrodex.audiototext.ui.record.broadcast;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.data.items.NotifyRecorderItem;

import java.util.Locale;

/**
 * The recorder's status-bar notification: shown in the foreground by the recorder service, its
 * buttons send the "com.hd.notification.status_bar" broadcast with the action in "extra" (read by
 * LbNotificationStatusBarReceiver), and tapping it reopens the bound recording screen.
 */
public class RecorderNotificationHelper {
    public static final String ACTION_STATUS_BAR = "com.hd.notification.status_bar";
    /**
     * The channel is created with low importance inside showNotification before each post;
     * creating a channel that already exists only updates its name.
     */
    public static final String CHANNEL_ID = "recorder";
    /**
     * Because every startForeground call uses this fixed id, each update replaces the notification
     * already shown instead of adding another.
     */
    public static final int NOTIFICATION_ID = 1001;

    private static final RecorderNotificationHelper INSTANCE = new RecorderNotificationHelper();

    private Service service;
    private NotifyRecorderItem recorderItem = new NotifyRecorderItem();
    private Class<? extends Activity> activityClass;

    public static RecorderNotificationHelper getInstance() {
        return INSTANCE;
    }

    public void attachService(Service service) {
        this.service = service;
    }

    public Service getService() {
        return service;
    }

    public void setRecorderItem(NotifyRecorderItem recorderItem) {
        this.recorderItem = recorderItem;
    }

    public void setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    /** Shows (or refreshes) the notification for the item; the first call puts the service in the foreground. */
    public void showNotification(NotifyRecorderItem item) {
        if (service == null) return;
        recorderItem = item;
        Notification notification = build(service, item);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later a notification is shown only on an existing channel, so the
            // channel is made before startForeground.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.recorder_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        service.startForeground(NOTIFICATION_ID, notification);
    }

    /** Forgets the bound screen and the item; the notification goes with the stopped service. */
    public void reset() {
        activityClass = null;
        recorderItem = new NotifyRecorderItem();
    }

    Notification build(Context context, NotifyRecorderItem item) {
        String text;
        // A non-empty error text replaces the state line entirely, so the elapsed time is not
        // shown while an error is set.
        if (item.getErrorTips() != null && !item.getErrorTips().isEmpty()) {
            text = item.getErrorTips();
        } else {
            // Recording is checked before init. For example, an item that is not recording but is
            // init gives the ready text; one that is neither gives the paused text.
            int state = item.isRecording() ? R.string.recorder_notification_recording
                    : item.isInit() ? R.string.recorder_notification_ready : R.string.recorder_notification_paused;
            text = context.getString(state) + " " + formatTime(item.getCurrentMs());
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.record_btn_start)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .addAction(0, context.getString(item.isRecording() ? R.string.recorder_notification_pause
                        : R.string.recorder_notification_record), action(context, "TYPE_RECORD", 1))
                .addAction(0, context.getString(R.string.recorder_notification_tag), action(context, "TYPE_ADD_TAG", 2))
                .addAction(0, context.getString(R.string.recorder_notification_save), action(context, "TYPE_SAVE", 3));
        // With no bound screen, for example after reset, tapping the notification opens nothing.
        if (activityClass != null) {
            // SINGLE_TOP lets a recording screen already on top receive this intent through
            // onNewIntent, rather than a second copy being started.
            Intent open = new Intent(context, activityClass).putExtra("extra", "TYPE_APP")
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            builder.setContentIntent(PendingIntent.getActivity(context, 4, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    /**
     * Request codes 1 to 3 keep the three button intents apart. They share the action and differ
     * only in the extra, which PendingIntent matching ignores, so with a single code
     * FLAG_UPDATE_CURRENT would make every button carry the last type.
     */
    private static PendingIntent action(Context context, String type, int requestCode) {
        Intent intent = new Intent(ACTION_STATUS_BAR).setPackage(context.getPackageName()).putExtra("extra", type);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    static String formatTime(long ms) {
        long s = ms / 1000;
        // Hours are not wrapped. For example, 3725000 ms gives s=3725, hours 1, minutes 62 % 60 =
        // 2 and seconds 5, which prints 01:02:05; hours past 99 simply take more digits.
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
