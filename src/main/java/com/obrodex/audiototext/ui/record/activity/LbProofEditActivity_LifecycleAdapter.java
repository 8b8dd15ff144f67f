/*
 * On ON_CREATE, calls init and then liveDataObservable on its LbProofEditActivity host. Every
 * other event, and the onAny pass, is ignored.
 */
package com.obrodex.audiototext.ui.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbProofEditActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbProofEditActivity host;

  LbProofEditActivity_LifecycleAdapter(LbProofEditActivity host) {
    this.host = host;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // init always runs before liveDataObservable within the same ON_CREATE dispatch, and each
      // call is gated by the logger when one is given.
      if (!hasLogger || logger.approveCall("init", 1)) {
        host.init();
      }
      if (!hasLogger || logger.approveCall("liveDataObservable", 1)) {
        host.liveDataObservable();
      }
    }
  }
}
