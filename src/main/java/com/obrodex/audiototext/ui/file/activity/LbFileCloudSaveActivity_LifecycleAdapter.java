/*
 * Runs LbFileCloudSaveActivity setup from its lifecycle: on ON_CREATE, initListener and then
 * initDialog are called, and all other events pass without effect.
 */
package com.obrodex.audiototext.ui.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbFileCloudSaveActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbFileCloudSaveActivity activity;

  LbFileCloudSaveActivity_LifecycleAdapter(LbFileCloudSaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger,
      MethodCallsLogger logger) {
    boolean hasLogger0 = logger != null;
    // A true hasLogger flag returns early, before the event is examined.
    if (hasLogger) return;
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger0 || logger.approveCall("initListener", 1)) {
        activity.initListener();
      }
      // initDialog's approval is checked independently of initListener's.
      if (!hasLogger0 || logger.approveCall("initDialog", 1)) {
        activity.initDialog();
      }
      return;
    }
  }
}
