/*
 * Routes lifecycle events from an owner to LbFrameFlagViewModel: ON_CREATE runs onCreate,
 * ON_DESTROY runs clearBaseLifecycleSubscriptions, and any other event does nothing.
 */
package com.obrodex.audiototext.weight.progressbar.frameFlagDialog;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbFrameFlagViewModel_LifecycleAdapter implements GeneratedAdapter {
    final LbFrameFlagViewModel viewModel;

    LbFrameFlagViewModel_LifecycleAdapter(LbFrameFlagViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger library) {
        boolean hasLogger = library != null;
        // Nothing is bound to the any-event pass, so it returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger, approveCall decides whether the method runs; with no logger it always
            // runs.
            if (!hasLogger || library.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                this.viewModel.clearBaseLifecycleSubscriptions();
                return;
            }
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE && (!hasLogger || library.approveCall("onCreate", 1))) {
            this.viewModel.onCreate();
        }
    }
}
