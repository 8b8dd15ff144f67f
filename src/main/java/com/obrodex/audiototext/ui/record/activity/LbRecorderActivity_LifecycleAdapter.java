/*
 * Calls LbRecorderActivity setup methods on lifecycle events. ON_CREATE runs initNotification,
 * initViews, initFileNameEditView and initClick in that order, and ON_RESUME runs onLifeResume.
 * Other events and the onAny pass are ignored.
 */
package com.obrodex.audiototext.ui.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbRecorderActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbRecorderActivity host;

  LbRecorderActivity_LifecycleAdapter(LbRecorderActivity host) {
    this.host = host;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // A call is skipped only when a logger is present and declines it. With a null logger, all
      // four steps always run.
      if (!hasLogger || logger.approveCall("initNotification", 1)) {
        host.initNotification();
      }
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        host.initViews();
      }
      if (!hasLogger || logger.approveCall("initFileNameEditView", 1)) {
        host.initFileNameEditView();
      }
      if (!hasLogger || logger.approveCall("initClick", 1)) {
        host.initClick();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
        host.onLifeResume();
      }
    }
  }
}
