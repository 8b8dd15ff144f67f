/*
 * Forwards lifecycle events to LbUserViewModel: ON_CREATE calls onItemCreate and ON_DESTROY calls
 * clearBaseLifecycleSubscriptions. ON_PAUSE and every other event are ignored.
 */
package com.obrodex.audiototext.ui.main.fragment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbUserViewModel_LifecycleAdapter implements GeneratedAdapter {
    final LbUserViewModel viewModel;

    LbUserViewModel_LifecycleAdapter(LbUserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method is bound to ON_ANY, so that pass returns before any event check.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                viewModel.clearBaseLifecycleSubscriptions();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger, this runs only if approveCall returns true. With a null logger, it
            // always runs.
            if (!hasLogger || logger.approveCall("onItemCreate", 1)) {
                viewModel.onItemCreate();
            }
            return;
        }
    }
}
