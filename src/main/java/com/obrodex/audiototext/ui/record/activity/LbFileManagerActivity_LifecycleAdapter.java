/*
 * Maps lifecycle events of an LbFileManagerActivity host to its setup methods. ON_CREATE runs six
 * setup steps in a fixed order. ON_RESUME calls registerEventBug and ON_PAUSE calls
 * unRegisterEventBug, which pairs each resume with a pause. Other events and the onAny pass do
 * nothing.
 */
package com.obrodex.audiototext.ui.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbFileManagerActivity_LifecycleAdapter implements GeneratedAdapter {
  final LbFileManagerActivity host;

  LbFileManagerActivity_LifecycleAdapter(LbFileManagerActivity host) {
    this.host = host;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // The steps run strictly in this order: toolbar first, then data, view, the two models, and
    // listeners last. Reordering these calls changes what state each later step sees.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("systemToolbarDefineByVersion", 1)) {
        host.systemToolbarDefineByVersion();
      }
      if (!hasLogger || logger.approveCall("initData", 1)) {
        host.initData();
      }
      if (!hasLogger || logger.approveCall("initView", 1)) {
        host.initView();
      }
      if (!hasLogger || logger.approveCall("initImportAudioModel", 1)) {
        host.initImportAudioModel();
      }
      if (!hasLogger || logger.approveCall("initAutoSplitModel", 1)) {
        host.initAutoSplitModel();
      }
      if (!hasLogger || logger.approveCall("initListener", 1)) {
        host.initListener();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("registerEventBug", 1)) {
        host.registerEventBug();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("unRegisterEventBug", 1)) {
        host.unRegisterEventBug();
      }
    }
  }
}
