/*
 * Drives LbImportAudioActivity setup from its lifecycle: at ON_CREATE it calls nine setup methods
 * in a fixed order, starting with loadIntentData and ending with initScanner; no other event
 * triggers anything.
 */
package com.obrodex.audiototext.ui.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbImportAudioActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbImportAudioActivity activity;

  LbImportAudioActivity_LifecycleAdapter(LbImportAudioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger,
      MethodCallsLogger logger) {
    boolean hasLogger0 = logger != null;
    // A true hasLogger flag returns before any setup call.
    if (hasLogger) return;
    if (event == Lifecycle.Event.ON_CREATE) {
      // loadIntentData runs first, so every later step runs after the intent data is loaded; with
      // a logger, each of the nine calls needs its own approveCall, and a refusal skips only that
      // step.
      if (!hasLogger0 || logger.approveCall("loadIntentData", 1)) {
        activity.loadIntentData();
      }
      if (!hasLogger0 || logger.approveCall("initTitleBar", 1)) {
        activity.initTitleBar();
      }
      if (!hasLogger0 || logger.approveCall("initSearchView", 1)) {
        activity.initSearchView();
      }
      if (!hasLogger0 || logger.approveCall("initPlayerView", 1)) {
        activity.initPlayerView();
      }
      if (!hasLogger0 || logger.approveCall("initTabLayout", 1)) {
        activity.initTabLayout();
      }
      if (!hasLogger0 || logger.approveCall("initViewPager", 1)) {
        activity.initViewPager();
      }
      if (!hasLogger0 || logger.approveCall("initImportAudio", 1)) {
        activity.initImportAudio();
      }
      if (!hasLogger0 || logger.approveCall("initAutoSplit", 1)) {
        activity.initAutoSplit();
      }
      if (!hasLogger0 || logger.approveCall("initScanner", 1)) {
        activity.initScanner();
      }
      return;
    }
  }
}
