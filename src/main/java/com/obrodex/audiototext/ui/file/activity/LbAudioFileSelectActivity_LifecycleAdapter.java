/*
 * Calls addViewsObserve on the LbAudioFileSelectActivity when its lifecycle reaches ON_CREATE;
 * every other event, and any call with hasLogger true, does nothing.
 */
package com.obrodex.audiototext.ui.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbAudioFileSelectActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbAudioFileSelectActivity activity;

  LbAudioFileSelectActivity_LifecycleAdapter(LbAudioFileSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger,
      MethodCallsLogger logger) {
    boolean hasLogger0 = logger != null;
    if (hasLogger) return;
    if (event == Lifecycle.Event.ON_CREATE) {
      // With a logger present, addViewsObserve runs only if approveCall accepts the name; with no
      // logger, it runs directly.
      if (!hasLogger0 || logger.approveCall("addViewsObserve", 1)) {
        activity.addViewsObserve();
      }
      return;
    }
  }
}
