package com.lordatia.audiototext.ui.pay.activity;

/**
 * Declares the one call that fills a PayActivity's dependency fields.
 */
public interface PayActivityInjector {
  void inject(PayActivity activity);
}
