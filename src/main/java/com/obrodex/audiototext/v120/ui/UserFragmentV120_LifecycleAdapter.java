/*
 * Forwards lifecycle events to a UserFragmentV120. It calls subscribeUserInfoBean on ON_CREATE and
 * refreshLoginView on ON_RESUME, and does nothing for other events or the onAny pass.
 */
package com.obrodex.audiototext.v120.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class UserFragmentV120_LifecycleAdapter implements GeneratedAdapter {
    final UserFragmentV120 mReceiver;

    UserFragmentV120_LifecycleAdapter(UserFragmentV120 receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("subscribeUserInfoBean", 1)) {
                mReceiver.subscribeUserInfoBean();
            }
            return;
        }
        // This step runs at every resume, so refreshLoginView repeats each time the fragment
        // returns to the resumed state, unlike the single create step.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("refreshLoginView", 1)) {
                mReceiver.refreshLoginView();
            }
        }
    }
}
