/*
 * Declares the single method that injects dependencies into an LbFileManagerActivity.
 */
package com.obrodex.audiototext.ui.record.activity;

public interface FileManagerActivityInjector {
  void injectLbFileManagerActivity(LbFileManagerActivity activity);
}
