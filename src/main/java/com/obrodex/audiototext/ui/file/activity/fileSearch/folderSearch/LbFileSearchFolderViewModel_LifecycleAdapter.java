/*
 * Sends lifecycle events to the folder-search view model: ON_CREATE runs initBaseListener and then
 * onCreate, ON_PAUSE runs onPause, ON_DESTROY runs clearBaseLifecycleSubscriptions, and other
 * events do nothing.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbFileSearchFolderViewModel_LifecycleAdapter implements GeneratedAdapter {
  final LbFileSearchFolderViewModel viewModel;

  LbFileSearchFolderViewModel_LifecycleAdapter(LbFileSearchFolderViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No method here is tied to ON_ANY, so that pass ends immediately.
    if (onAny) {
      return;
    }
    // Each branch returns after its calls, so one pass never reaches another event's methods.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // When approveCall has already seen this name and type, the call is skipped, so a method
      // reached through more than one adapter runs once per event.
      if (!hasLogger || logger.approveCall("initBaseListener", 1)) {
        viewModel.initBaseListener();
      }
      // In the same pass this always runs after initBaseListener.
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        viewModel.onPause();
      }
    }
  }
}
