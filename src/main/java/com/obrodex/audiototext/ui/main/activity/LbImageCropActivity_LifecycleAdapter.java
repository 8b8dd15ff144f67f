/*
 * Relays lifecycle events to an LbImageCropActivity. ON_CREATE runs onCreate, setTextContent and
 * createEvent in that order, ON_RESUME runs onRefreshState, and other events are ignored.
 */
package com.obrodex.audiototext.ui.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbImageCropActivity_LifecycleAdapter implements GeneratedAdapter {
    final LbImageCropActivity activity;

    LbImageCropActivity_LifecycleAdapter(LbImageCropActivity imageCropActivity) {
        this.activity=imageCropActivity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger, MethodCallsLogger logger) {
        // A true hasLogger returns at once. Otherwise a null logger lets every call through, and a
        // non-null logger allows a method only when approveCall approves its name.
        boolean hasLogger2 = logger != null;
        if (hasLogger) {
            return;
        }
        // ON_RESUME fires on every return to the foreground, so onRefreshState can run many times
        // over the activity's life, unlike the ON_CREATE steps.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!(hasLogger2)) {
                this.activity.onRefreshState();
            } else if (logger.approveCall("onRefreshState", 1)) {
                this.activity.onRefreshState();
            }
        } else if (event == Lifecycle.Event.ON_CREATE) {
            if (!(hasLogger2)) {
                this.activity.onCreate();
            } else if (logger.approveCall("onCreate", 1)) {
                this.activity.onCreate();
            }
            if (!(hasLogger2)) {
                this.activity.setTextContent();
            } else if (logger.approveCall("setTextContent", 1)) {
                this.activity.setTextContent();
            }
            if (!(hasLogger2)) {
                this.activity.createEvent();
            } else if (logger.approveCall("createEvent", 1)) {
                this.activity.createEvent();
            }
        }
    }
}
