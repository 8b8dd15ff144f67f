/*
 * Forwards lifecycle events to LbMainFragmentViewModel: ON_CREATE calls initCallBack, ON_PAUSE
 * calls onPause and ON_DESTROY calls clearBaseLifecycleSubscriptions. Other events do nothing.
 * With no logger each call goes straight through; with a logger, a call runs only after
 * approveCall accepts that method's name.
 */
package com.obrodex.audiototext.ui.main.fragment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbMainFragmentViewModel_LifecycleAdapter implements GeneratedAdapter {
    final LbMainFragmentViewModel viewModel;

    LbMainFragmentViewModel_LifecycleAdapter(LbMainFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method is bound to ON_ANY, so the any-event pass returns at once and each method runs
        // at most once per event.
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
            if (!hasLogger || logger.approveCall("initCallBack", 1)) {
                viewModel.initCallBack();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                viewModel.onPause();
            }
            return;
        }
    }
}
