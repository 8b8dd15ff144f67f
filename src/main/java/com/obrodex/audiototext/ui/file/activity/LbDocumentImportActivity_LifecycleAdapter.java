/*
 * Hooks LbDocumentImportActivity setup into its lifecycle: at ON_CREATE it calls
 * initClickListeners and then subscribeFileToText, and it ignores all other events.
 */
package com.obrodex.audiototext.ui.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbDocumentImportActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbDocumentImportActivity activity;

  LbDocumentImportActivity_LifecycleAdapter(LbDocumentImportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger,
      MethodCallsLogger logger) {
    boolean hasLogger0 = logger != null;
    // Returns without dispatching when the hasLogger flag is true.
    if (hasLogger) return;
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger0 || logger.approveCall("initClickListeners", 1)) {
        activity.initClickListeners();
      }
      // subscribeFileToText is approved separately, so a logger that refuses initClickListeners
      // does not stop it.
      if (!hasLogger0 || logger.approveCall("subscribeFileToText", 1)) {
        activity.subscribeFileToText();
      }
      return;
    }
  }
}
