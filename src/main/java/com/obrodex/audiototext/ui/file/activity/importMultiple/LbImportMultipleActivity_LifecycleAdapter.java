/*
 * Sends the import activity's lifecycle events to its dialog setup: on ON_CREATE it calls
 * initImportDialog and then initAutoSplitDialog, and any other event does nothing.
 */
package com.obrodex.audiototext.ui.file.activity.importMultiple;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbImportMultipleActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbImportMultipleActivity activity;

  LbImportMultipleActivity_LifecycleAdapter(LbImportMultipleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No handler here listens to every event, so the ON_ANY pass returns at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // Without a logger both calls run; with one, approveCall lets each name and type pair
      // through only once, so a shared method is not run twice.
      if (!hasLogger || logger.approveCall("initImportDialog", 1)) {
        activity.initImportDialog();
      }
      if (!hasLogger || logger.approveCall("initAutoSplitDialog", 1)) {
        activity.initAutoSplitDialog();
      }
    }
  }
}
