package com.lordatia.audiototext.ui.pay.activity;

/**
 * Declares the one call that fills a PayActivityV1700's dependency fields.
 */
public interface PayActivityV1700Injector {
  void inject(PayActivityV1700 activity);
}
