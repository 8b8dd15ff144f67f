/*
 * Routes lifecycle events to a MultiDubbingActivity, calling subscribeFileToTextResult on each
 * ON_RESUME and doing nothing for any other event.
 */
package com.obrodex.audiototext.v120.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MultiDubbingActivity_LifecycleAdapter implements GeneratedAdapter {
    final MultiDubbingActivity mReceiver;

    MultiDubbingActivity_LifecycleAdapter(MultiDubbingActivity receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method here is bound to ON_ANY, so the catch-all pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger, approveCall skips the call if this method was already run for this
            // event; with no logger it always runs.
            if (!hasLogger || logger.approveCall("subscribeFileToTextResult", 1)) {
                mReceiver.subscribeFileToTextResult();
            }
        }
    }
}
