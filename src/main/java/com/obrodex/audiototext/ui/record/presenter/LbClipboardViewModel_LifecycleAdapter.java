/*
 * Routes lifecycle events to methods of one LbClipboardViewModel: ON_CREATE goes to onCreate,
 * ON_RESUME to onResume, and ON_DESTROY to clearBaseLifecycleSubscriptions followed by onDestroy;
 * every other event does nothing.
 */
package com.obrodex.audiototext.ui.record.presenter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbClipboardViewModel_LifecycleAdapter implements GeneratedAdapter {
  final LbClipboardViewModel mReceiver;

  LbClipboardViewModel_LifecycleAdapter(LbClipboardViewModel receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No method listens for ON_ANY, so the any-event pass returns at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // With a logger, each call runs only if approveCall allows it; without one it always runs.
      // Subscriptions are cleared before onDestroy.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        mReceiver.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        mReceiver.onDestroy();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        mReceiver.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        mReceiver.onResume();
      }
    }
  }
}
