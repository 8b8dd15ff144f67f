/*
 * Lifecycle adapter that calls liveDataObservable on the held LbAudioFileMergeSearchActivity when
 * ON_CREATE is dispatched; every other event and every ON_ANY pass do nothing.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbAudioFileMergeSearchActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbAudioFileMergeSearchActivity activity;

  LbAudioFileMergeSearchActivity_LifecycleAdapter(LbAudioFileMergeSearchActivity activity) {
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
      // With a logger present, approveCall may refuse a repeat of a call already made for this
      // event.
      if (!hasLogger || logger.approveCall("liveDataObservable", 1)) {
        activity.liveDataObservable();
      }
    }
  }
}
