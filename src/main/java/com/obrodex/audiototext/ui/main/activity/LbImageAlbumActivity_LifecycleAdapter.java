/*
 * Relays ON_CREATE of an LbImageAlbumActivity to its clickEvent, recyclerCreate and initSpinner
 * methods, in that order, and ignores every other event.
 */
package com.obrodex.audiototext.ui.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbImageAlbumActivity_LifecycleAdapter implements GeneratedAdapter {
    final LbImageAlbumActivity activity;

    LbImageAlbumActivity_LifecycleAdapter(LbImageAlbumActivity imageAlbumActivity) {
        this.activity=imageAlbumActivity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger, MethodCallsLogger logger) {
        // A true hasLogger returns at once. Otherwise a null logger lets each call run, and a
        // non-null logger lets a method run only when approveCall agrees; approveCall agrees once
        // per method name, which keeps one event from calling a method twice.
        boolean hasLogger2 = logger != null;
        if (hasLogger) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!(hasLogger2)) {
                this.activity.clickEvent();
            } else if (logger.approveCall("clickEvent", 1)) {
                this.activity.clickEvent();
            }
            if (!(hasLogger2)) {
                this.activity.recyclerCreate();
            } else if (logger.approveCall("recyclerCreate", 1)) {
                this.activity.recyclerCreate();
            }
            if (!(hasLogger2)) {
                this.activity.initSpinner();
            } else if (logger.approveCall("initSpinner", 1)) {
                this.activity.initSpinner();
            }
        }
    }
}
