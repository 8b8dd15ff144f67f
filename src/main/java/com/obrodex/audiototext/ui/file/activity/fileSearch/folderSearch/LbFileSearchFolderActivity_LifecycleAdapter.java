/*
 * Sends the folder-search activity's lifecycle events to its setup methods: on ON_CREATE it calls
 * liveDataObservable and then initViews, and every other event does nothing.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbFileSearchFolderActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbFileSearchFolderActivity activity;

  LbFileSearchFolderActivity_LifecycleAdapter(LbFileSearchFolderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Returns at once in the ON_ANY pass, because no method here handles every event.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With no logger the call always runs; otherwise approveCall allows it only the first time
      // this name and type pair is seen, so one method is not run twice.
      if (!hasLogger || logger.approveCall("liveDataObservable", 1)) {
        activity.liveDataObservable();
      }
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        activity.initViews();
      }
    }
  }
}
