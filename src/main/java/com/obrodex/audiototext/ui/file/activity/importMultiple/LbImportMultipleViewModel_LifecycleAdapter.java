/*
 * Sends lifecycle events to the import view model: ON_CREATE runs onCreate, ON_PAUSE runs onPause,
 * ON_DESTROY runs clearBaseLifecycleSubscriptions and then onDestroy, and other events do nothing.
 */
package com.obrodex.audiototext.ui.file.activity.importMultiple;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbImportMultipleViewModel_LifecycleAdapter implements GeneratedAdapter {
  final LbImportMultipleViewModel viewModel;

  LbImportMultipleViewModel_LifecycleAdapter(LbImportMultipleViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Nothing here is bound to ON_ANY, so that pass ends at once.
    if (onAny) {
      return;
    }
    // Each event branch returns after its calls, so only one branch acts per pass.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        // approveCall skips a name and type pair it has already seen, so a method that several
        // adapters reach runs once per event.
        viewModel.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        // In the same pass this always runs after the subscriptions are cleared.
        viewModel.onDestroy();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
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
