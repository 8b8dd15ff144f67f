/*
 * Android service whose creation publishes itself to the RecorderHolder singleton and starts the
 * recorder notification through RecorderNotificationHelper, using the NotifyRecorderItem it holds
 * at that moment.
 */
package com.obrodex.audiototext.ui.record.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.obrodex.audiototext.cache.RecorderHolder;
import com.obrodex.audiototext.data.items.NotifyRecorderItem;
import com.obrodex.audiototext.ui.record.broadcast.RecorderNotificationHelper;
import com.obrodex.audiototext.util.AppLogger;

public class LbRecorderService extends Service {
    private NotifyRecorderItem recorderItem;

    public LbRecorderService() {
        // Starts with a fresh item, so onCreate has one to pass unless setRecorderItem stored null
        // before it.
        this.recorderItem = new NotifyRecorderItem();
    }

    public class LocalBinder extends Binder {
    }

    /**
     * Only replaces the field; onCreate is the only place that forwards it to the helper.
     */
    public void setRecorderItem(NotifyRecorderItem recorderItem) {
        this.recorderItem = recorderItem;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, which declares no members.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.log("RecorderService", "onCreate");
        RecorderHolder.getInstance().setRecorderService(this);
        RecorderNotificationHelper recorderNotificationObj = RecorderNotificationHelper.getInstance();
        recorderNotificationObj.attachService(this);
        recorderNotificationObj.setRecorderItem(this.recorderItem);
        recorderNotificationObj.showNotification(this.recorderItem);
    }
}
