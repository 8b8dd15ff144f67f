/*
 * Routes lifecycle events to a LbTranslateActivity. On ON_CREATE it calls onSubscribeMenuClick and
 * then onDialogInit, and on ON_DESTROY it calls onDialogRelease. It returns early for the onAny
 * pass and for every other event.
 */
package com.obrodex.audiototext.ui.record.activity.translate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Generated adapter to support instances of {@link LbTranslateActivity}.
 */
public class LbTranslateActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbTranslateActivity activity;

  LbTranslateActivity_LifecycleAdapter(LbTranslateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With a logger, a method runs only if approveCall accepts its name for this call type,
      // which lets the logger skip a method already called; with no logger, each method runs.
      if (!hasLogger || logger.approveCall("onSubscribeMenuClick", 1)) {
        activity.onSubscribeMenuClick();
      }
      if (!hasLogger || logger.approveCall("onDialogInit", 1)) {
        activity.onDialogInit();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDialogRelease", 1)) {
        activity.onDialogRelease();
      }
      return;
    }
  }
}
