/*
 * Runs the setup of a TextToVoiceActivity from its lifecycle. ON_CREATE calls eight host methods
 * in a fixed order, from initData through initAudioPlayerView, and then returns. ON_RESUME calls
 * initClipboardMenu, onLifeResume and subscribeFileToTextResult, so those three repeat on every
 * resume. Other events and the onAny pass do nothing.
 */
package com.obrodex.audiototext.ui.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TextToVoiceActivity_LifecycleAdapter implements GeneratedAdapter {
  final TextToVoiceActivity host;

  TextToVoiceActivity_LifecycleAdapter(TextToVoiceActivity host) {
    this.host = host;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // initData runs first, before any view setup or subscription, and initAudioPlayerView runs
      // last. Reordering these calls changes the order the host sees them in.
      if (!hasLogger || logger.approveCall("initData", 1)) {
        host.initData();
      }
      if (!hasLogger || logger.approveCall("initEditText", 1)) {
        host.initEditText();
      }
      if (!hasLogger || logger.approveCall("initClick", 1)) {
        host.initClick();
      }
      if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
        host.initTitleBar();
      }
      if (!hasLogger || logger.approveCall("setTitleBarListener", 1)) {
        host.setTitleBarListener();
      }
      if (!hasLogger || logger.approveCall("subscribeUserInfoBeanUseCase", 1)) {
        host.subscribeUserInfoBeanUseCase();
      }
      if (!hasLogger || logger.approveCall("useCaseObservable", 1)) {
        host.useCaseObservable();
      }
      if (!hasLogger || logger.approveCall("initAudioPlayerView", 1)) {
        host.initAudioPlayerView();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("initClipboardMenu", 1)) {
        host.initClipboardMenu();
      }
      if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
        host.onLifeResume();
      }
      if (!hasLogger || logger.approveCall("subscribeFileToTextResult", 1)) {
        host.subscribeFileToTextResult();
      }
    }
  }

  /**
   * Calls initData directly, with no logger check and no event. It can therefore run outside a
   * lifecycle dispatch, and it can repeat the call made on ON_CREATE.
   */
  public static void callInitData(TextToVoiceActivity host) {
    host.initData();
  }
}
