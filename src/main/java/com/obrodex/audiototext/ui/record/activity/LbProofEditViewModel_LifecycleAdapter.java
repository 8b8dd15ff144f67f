/*
 * Forwards two lifecycle events to an LbProofEditViewModel: ON_CREATE calls onCreate, and
 * ON_DESTROY calls clearBaseLifecycleSubscriptions. Other events and the onAny pass are ignored.
 */
package com.obrodex.audiototext.ui.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbProofEditViewModel_LifecycleAdapter implements GeneratedAdapter {
  final LbProofEditViewModel host;

  LbProofEditViewModel_LifecycleAdapter(LbProofEditViewModel host) {
    this.host = host;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // ON_DESTROY returns early after clearing, so the ON_CREATE check below is skipped. The two
    // branches never both run for one event.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        host.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        host.onCreate();
      }
    }
  }
}
