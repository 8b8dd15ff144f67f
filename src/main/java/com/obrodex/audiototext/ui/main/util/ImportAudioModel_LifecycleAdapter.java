/*
 * Forwards lifecycle events to an ImportAudioModel. On ON_DESTROY it calls
 * clearBaseLifecycleSubscriptions and then onLifeDestroy, in that order; any other event, and any
 * onAny dispatch, does nothing.
 */
package com.obrodex.audiototext.ui.main.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImportAudioModel_LifecycleAdapter implements GeneratedAdapter {
    final ImportAudioModel mReceiver;

    ImportAudioModel_LifecycleAdapter(ImportAudioModel receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner,Lifecycle.Event event,boolean onAny,MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // When a logger is present, each call runs only if approveCall accepts it, so a
                // method the logger already recorded is not invoked twice. Without a logger, both
                // calls always run.
                if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                    this.mReceiver.clearBaseLifecycleSubscriptions();
                }
                if (!hasLogger || logger.approveCall("onLifeDestroy", 1)) {
                    this.mReceiver.onLifeDestroy();
                }
            }
        }
    }
}
