/*
 * Routes lifecycle events to an LbPayLocalViewModel: ON_CREATE calls onCreate, ON_RESUME calls
 * onResume, and ON_DESTROY calls clearBaseLifecycleSubscriptions and then onDestroy; other events
 * do nothing.
 */
package com.obrodex.audiototext.ui.buy.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbPayLocalViewModel_LifecycleAdapter implements GeneratedAdapter {
  final LbPayLocalViewModel viewModel;

  LbPayLocalViewModel_LifecycleAdapter(LbPayLocalViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger,
      MethodCallsLogger logger) {
    boolean hasLogger0 = logger != null;
    // When the hasLogger flag is true, the method returns at once, whatever the event.
    if (hasLogger) return;
    if (event == Lifecycle.Event.ON_DESTROY) {
      // With a logger, approveCall can refuse a method name it has already approved; without a
      // logger, the call runs unconditionally.
      if (!hasLogger0 || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger0 || logger.approveCall("onDestroy", 1)) {
        viewModel.onDestroy();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger0 || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger0 || logger.approveCall("onResume", 1)) {
        viewModel.onResume();
      }
      return;
    }
  }
}
