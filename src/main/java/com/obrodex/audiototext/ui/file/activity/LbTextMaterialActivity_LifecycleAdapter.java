/*
 * Routes the lifecycle events of an LbTextMaterialActivity to its callback. Only ON_CREATE is
 * handled: it calls initClickListener, and every other event does nothing.
 */
package com.obrodex.audiototext.ui.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbTextMaterialActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbTextMaterialActivity activity;

  LbTextMaterialActivity_LifecycleAdapter(LbTextMaterialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No method is bound to ON_ANY, so the ON_ANY pass returns at once. The concrete event is
    // handled in the separate pass where onAny is false.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With no logger the call always runs. With a logger, approveCall lets it skip a method that
      // has already been called for this event.
      if (!hasLogger || logger.approveCall("initClickListener", 1)) {
        activity.initClickListener();
      }
      return;
    }
  }
}
