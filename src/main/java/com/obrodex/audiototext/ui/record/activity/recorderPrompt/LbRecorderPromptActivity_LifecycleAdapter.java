/*
 * Connects lifecycle events to LbRecorderPromptActivity. On ON_CREATE it runs six setup methods in
 * a fixed order: initData, initTitleBar, initViews, initFileNameEditView, initClicks,
 * initRecorder. Every other event does nothing.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbRecorderPromptActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbRecorderPromptActivity target;

  LbRecorderPromptActivity_LifecycleAdapter(LbRecorderPromptActivity target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No method here listens to every event, so the any-event pass returns at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With no logger, every method runs. With a logger, approveCall decides whether each method
      // may run for this dispatch, which keeps a method from being called twice.
      if (!hasLogger || logger.approveCall("initData", 1)) {
        target.initData();
      }
      if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
        target.initTitleBar();
      }
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        target.initViews();
      }
      if (!hasLogger || logger.approveCall("initFileNameEditView", 1)) {
        target.initFileNameEditView();
      }
      if (!hasLogger || logger.approveCall("initClicks", 1)) {
        target.initClicks();
      }
      if (!hasLogger || logger.approveCall("initRecorder", 1)) {
        target.initRecorder();
      }
    }
  }
}
