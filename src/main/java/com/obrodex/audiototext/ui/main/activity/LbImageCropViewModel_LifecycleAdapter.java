/*
 * Relays lifecycle events to an LbImageCropViewModel. ON_CREATE runs onCreate, ON_DESTROY runs
 * clearBaseLifecycleSubscriptions and then onDestroy, and other events are ignored.
 */
package com.obrodex.audiototext.ui.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbImageCropViewModel_LifecycleAdapter implements GeneratedAdapter {
    final LbImageCropViewModel viewModel;

    LbImageCropViewModel_LifecycleAdapter(LbImageCropViewModel imageCropViewModel) {
        this.viewModel=imageCropViewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger, MethodCallsLogger logger) {
        // A true hasLogger ends the call at once. Otherwise a null logger lets each call run, and
        // a non-null logger lets a method run only when approveCall approves its name.
        boolean hasLogger2 = logger != null;
        if (hasLogger) {
            return;
        }
        // On destroy, the base subscriptions are cleared before the view model's own onDestroy
        // runs.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!(hasLogger2)) {
                this.viewModel.clearBaseLifecycleSubscriptions();
            } else if (logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                this.viewModel.clearBaseLifecycleSubscriptions();
            }
            if (!(hasLogger2)) {
                this.viewModel.onDestroy();
            } else if (logger.approveCall("onDestroy", 1)) {
                this.viewModel.onDestroy();
            }
        } else if (event == Lifecycle.Event.ON_CREATE) {
            if (!(hasLogger2)) {
                this.viewModel.onCreate();
            } else if (logger.approveCall("onCreate", 1)) {
                this.viewModel.onCreate();
            }
        }
    }
}
