/*
 * Routes lifecycle events to an LbAudioReviewDialogsViewModel. On ON_DESTROY it calls
 * clearBaseLifecycleSubscriptions and then onDestroy, in that order. All other events, and the
 * onAny pass, are ignored.
 */
package com.obrodex.audiototext.ui.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbAudioReviewDialogsViewModel_LifecycleAdapter implements GeneratedAdapter {
  final LbAudioReviewDialogsViewModel host;

  LbAudioReviewDialogsViewModel_LifecycleAdapter(LbAudioReviewDialogsViewModel host) {
    this.host = host;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // With no logger, every call runs. With a logger, approveCall gates each method, which lets
      // the logger decline a repeat call of the same method.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        host.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        host.onDestroy();
      }
    }
  }
}
