/*
 * Forwards lifecycle events to an LbAudioFileSelectViewModel: ON_DESTROY clears its base lifecycle
 * subscriptions, and ON_CREATE calls getUseCaseAndSetTitle followed by onCreate; other events are
 * ignored.
 */
package com.obrodex.audiototext.ui.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbAudioFileSelectViewModel_LifecycleAdapter implements GeneratedAdapter {
  final LbAudioFileSelectViewModel viewModel;

  LbAudioFileSelectViewModel_LifecycleAdapter(LbAudioFileSelectViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger,
      MethodCallsLogger logger) {
    boolean hasLogger0 = logger != null;
    // A true hasLogger flag skips all dispatch.
    if (hasLogger) return;
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger0 || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // On ON_CREATE, getUseCaseAndSetTitle always runs before onCreate; when a logger is given,
      // each of the two is approved or refused on its own.
      if (!hasLogger0 || logger.approveCall("getUseCaseAndSetTitle", 1)) {
        viewModel.getUseCaseAndSetTitle();
      }
      if (!hasLogger0 || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
      return;
    }
  }
}
