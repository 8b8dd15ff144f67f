/*
 * Drives setup of an LbRecordAndTranslatingActivity from its lifecycle. ON_CREATE runs seven host
 * methods in a fixed order, from viewEventSubscribe through registerBroadcastReceiver, and
 * ON_RESUME calls onLifeResume. Other events and the onAny pass do nothing.
 */
package com.obrodex.audiototext.ui.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbRecordAndTranslatingActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbRecordAndTranslatingActivity host;

  LbRecordAndTranslatingActivity_LifecycleAdapter(LbRecordAndTranslatingActivity host) {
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
      // viewEventSubscribe runs first, before the views, title bar and notification are
      // initialised, and registerBroadcastReceiver runs last. Moving any step changes what state
      // each one sees.
      if (!hasLogger || logger.approveCall("viewEventSubscribe", 1)) {
        host.viewEventSubscribe();
      }
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        host.initViews();
      }
      if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
        host.initTitleBar();
      }
      if (!hasLogger || logger.approveCall("initNotification", 1)) {
        host.initNotification();
      }
      if (!hasLogger || logger.approveCall("createObserver", 1)) {
        host.createObserver();
      }
      if (!hasLogger || logger.approveCall("initClick", 1)) {
        host.initClick();
      }
      if (!hasLogger || logger.approveCall("registerBroadcastReceiver", 1)) {
        host.registerBroadcastReceiver();
      }
      return;
    }
    // Runs on every resume, including the first one after ON_CREATE.
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
        host.onLifeResume();
      }
    }
  }
}
