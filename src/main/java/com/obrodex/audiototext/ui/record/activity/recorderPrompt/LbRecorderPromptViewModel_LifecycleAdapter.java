/*
 * Sends lifecycle events to LbRecorderPromptViewModel. ON_CREATE calls onLifeCreate, ON_RESUME
 * calls onLifeResume, ON_PAUSE calls onLifePause, and ON_DESTROY calls
 * clearBaseLifecycleSubscriptions. Any other event, and the any-event pass, is ignored.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbRecorderPromptViewModel_LifecycleAdapter implements GeneratedAdapter {
  final LbRecorderPromptViewModel target;

  LbRecorderPromptViewModel_LifecycleAdapter(LbRecorderPromptViewModel target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // Each matched branch returns, so one event triggers at most one method. If a logger is
    // present, approveCall can stop that call, for example when the same method was already called
    // for this event.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        target.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onLifeCreate", 1)) {
        target.onLifeCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onLifePause", 1)) {
        target.onLifePause();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
        target.onLifeResume();
      }
    }
  }
}
