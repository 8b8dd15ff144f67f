/*
 * Routes lifecycle events to an LbAudioFileMergeViewModel: ON_CREATE runs onCreate and then
 * listenerEvent, ON_PAUSE runs onPause, and ON_DESTROY runs clearBaseLifecycleSubscriptions. Any
 * other event, and any call with onAny set, does nothing.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbAudioFileMergeViewModel_LifecycleAdapter implements GeneratedAdapter {
  final LbAudioFileMergeViewModel viewModel;

  LbAudioFileMergeViewModel_LifecycleAdapter(LbAudioFileMergeViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No handler listens for every event, so the ON_ANY pass returns before any event is checked.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      // Each branch returns after its calls, so one call runs at most one event's methods.
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
      if (!hasLogger || logger.approveCall("listenerEvent", 1)) {
        viewModel.listenerEvent();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        viewModel.onPause();
      }
    }
  }
}
