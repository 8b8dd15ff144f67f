/*
 * Relays lifecycle events to an LbImageAlbumViewModel. ON_CREATE runs useCaseObservable, onCreate
 * and events in that order, ON_DESTROY runs clearBaseLifecycleSubscriptions, and other events are
 * ignored.
 */
package com.obrodex.audiototext.ui.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbImageAlbumViewModel_LifecycleAdapter implements GeneratedAdapter {
    final LbImageAlbumViewModel viewModel;

    LbImageAlbumViewModel_LifecycleAdapter(LbImageAlbumViewModel imageAlbumViewModel) {
        this.viewModel=imageAlbumViewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger, MethodCallsLogger logger) {
        // A true hasLogger ends the call at once. Otherwise each method runs directly when logger
        // is null, or only when logger.approveCall agrees. approveCall agrees once per method name
        // for a given logger, so a shared logger does not repeat a call.
        boolean hasLogger2 = logger != null;
        if (hasLogger) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!(hasLogger2)) {
                this.viewModel.clearBaseLifecycleSubscriptions();
            } else if (logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                this.viewModel.clearBaseLifecycleSubscriptions();
            }
        } else if (event == Lifecycle.Event.ON_CREATE) {
            // The order of these blocks is the order the view model sees, so moving one changes
            // which setup step runs first.
            if (!(hasLogger2)) {
                this.viewModel.useCaseObservable();
            } else if (logger.approveCall("useCaseObservable", 1)) {
                this.viewModel.useCaseObservable();
            }
            if (!(hasLogger2)) {
                this.viewModel.onCreate();
            } else if (logger.approveCall("onCreate", 1)) {
                this.viewModel.onCreate();
            }
            if (!(hasLogger2)) {
                this.viewModel.events();
            } else if (logger.approveCall("events", 1)) {
                this.viewModel.events();
            }
        }
    }
}
