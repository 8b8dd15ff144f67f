package com.obrodex.audiototext.ui.record.broadcast;

import android.app.Activity;

import com.obrodex.audiototext.data.items.NotifyRecorderItem;

/**
 * Carries the recorder's state to its notification: the recording screen binds itself (the
 * notification reopens it), and each state change refreshes the notification the service shows.
 */
public class RecorderBroadcast {
    private static final RecorderBroadcast INSTANCE = new RecorderBroadcast();

    private NotifyRecorderItem lastItem;

    public static RecorderBroadcast getInstance() {
        return INSTANCE;
    }

    public void bindActivity(Class<? extends Activity> activityClass) {
        RecorderNotificationHelper.getInstance().setActivityClass(activityClass);
    }

    public void update(NotifyRecorderItem item) {
        lastItem = item;
        RecorderNotificationHelper helper = RecorderNotificationHelper.getInstance();
        helper.setRecorderItem(item);
        helper.showNotification(item);
    }

    public void onRecording(NotifyRecorderItem item) {
        update(item);
    }

    public void onPaused(NotifyRecorderItem item) {
        update(item);
    }

    public NotifyRecorderItem getLastItem() {
        return lastItem;
    }

    public void reset() {
        lastItem = null;
        RecorderNotificationHelper.getInstance().reset();
    }
}
