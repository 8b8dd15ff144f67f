/*
 * Forwards the ON_CREATE event of an LbFileSearchActivity to liveDataObservable and then to
 * initViews. Every other event, and the ON_ANY pass, does nothing.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbFileSearchActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbFileSearchActivity activity;

  LbFileSearchActivity_LifecycleAdapter(LbFileSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // liveDataObservable runs before initViews. Each call is skipped when the logger reports
      // that it was already made for this event.
      if (!hasLogger || logger.approveCall("liveDataObservable", 1)) {
        activity.liveDataObservable();
      }
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        activity.initViews();
      }
      return;
    }
  }
}
