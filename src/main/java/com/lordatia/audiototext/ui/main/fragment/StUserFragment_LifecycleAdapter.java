/*
 * Routes lifecycle events of StUserFragment to its observer methods: ON_CREATE calls
 * subscribeUserInfoBean and ON_RESUME calls refreshLoginView.
 */
package com.lordatia.audiototext.ui.main.fragment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class StUserFragment_LifecycleAdapter implements GeneratedAdapter {
    final StUserFragment fragment;

    StUserFragment_LifecycleAdapter(StUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Nothing here listens to every event, so the onAny pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger present, each call first needs approveCall for that method name and
            // type 1; without one, the method runs directly.
            if (!hasLogger || logger.approveCall("subscribeUserInfoBean", 1)) {
                fragment.subscribeUserInfoBean();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("refreshLoginView", 1)) {
                fragment.refreshLoginView();
            }
            return;
        }
    }
}
