/*
 * Dispatches lifecycle events to an LbBaseViewModel: on ON_DESTROY it calls
 * clearBaseLifecycleSubscriptions, and it ignores every other event.
 */
package com.obrodex.audiototext.ui.base.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbBaseViewModel_LifecycleAdapter implements GeneratedAdapter {
  final LbBaseViewModel viewModel;

  LbBaseViewModel_LifecycleAdapter(LbBaseViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger,
      MethodCallsLogger logger) {
    boolean hasLogger0 = logger != null;
    // A true hasLogger flag ends the call before any event is checked; whether a logger object was
    // passed is tracked separately in hasLogger0.
    if (hasLogger) return;
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger0 || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
  }
}
