/*
 * Forwards lifecycle events to a LbTranslateViewModel. ON_CREATE runs onCreate and then
 * subscribeRecognize, ON_PAUSE runs onPause, and ON_DESTROY runs clearBaseLifecycleSubscriptions.
 * Every other event, and the onAny pass, does nothing.
 */
package com.obrodex.audiototext.ui.record.activity.translate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Generated adapter to support instances of {@link LbTranslateViewModel}.
 */
public class LbTranslateViewModel_LifecycleAdapter implements GeneratedAdapter {
  final LbTranslateViewModel viewModel;

  LbTranslateViewModel_LifecycleAdapter(LbTranslateViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No handler here listens for every event, so the onAny pass has nothing to run.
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
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
      // Runs after onCreate within the same event; swapping these two blocks changes that order.
      if (!hasLogger || logger.approveCall("subscribeRecognize", 1)) {
        viewModel.subscribeRecognize();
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
