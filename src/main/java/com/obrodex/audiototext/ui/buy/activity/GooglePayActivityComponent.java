package com.obrodex.audiototext.ui.buy.activity;

/**
 * Injects dependencies into a {@link GooglePayActivity}.
 */
public interface GooglePayActivityComponent {
  /**
   * Hilt_GooglePayActivity.inject casts its component to this type before calling it.
   */
  void injectGooglePayActivity(GooglePayActivity googlePayActivity);
}
