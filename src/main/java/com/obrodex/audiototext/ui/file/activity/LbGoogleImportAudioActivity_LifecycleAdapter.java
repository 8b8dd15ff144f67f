/*
 * Calls subscribeAddAudioModelResult on LbGoogleImportAudioActivity when the lifecycle reaches
 * ON_CREATE, and does nothing for any other event.
 */
package com.obrodex.audiototext.ui.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbGoogleImportAudioActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbGoogleImportAudioActivity activity;

  LbGoogleImportAudioActivity_LifecycleAdapter(LbGoogleImportAudioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger,
      MethodCallsLogger logger) {
    boolean hasLogger0 = logger != null;
    // The hasLogger flag, when true, ends the call immediately; hasLogger0 instead records whether
    // a logger object was passed.
    if (hasLogger) return;
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger0 || logger.approveCall("subscribeAddAudioModelResult", 1)) {
        activity.subscribeAddAudioModelResult();
      }
      return;
    }
  }
}
