/*
 * Dispatches lifecycle events to an LbBaseFileSearchViewModel. ON_CREATE calls initBaseListener,
 * ON_PAUSE calls onPause and ON_DESTROY calls clearBaseLifecycleSubscriptions. Every other event,
 * and the ON_ANY pass, does nothing. Each branch returns right after its call, so one event
 * triggers at most one method.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbBaseFileSearchViewModel_LifecycleAdapter implements GeneratedAdapter {
  final LbBaseFileSearchViewModel viewModel;

  LbBaseFileSearchViewModel_LifecycleAdapter(LbBaseFileSearchViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    // The logger is optional. When it is null, every matching method runs without the approveCall
    // check.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // An event matches only one branch, so the order of the checks does not change behavior. A
    // further method for an existing event must go inside that branch, before its return.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initBaseListener", 1)) {
        viewModel.initBaseListener();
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
