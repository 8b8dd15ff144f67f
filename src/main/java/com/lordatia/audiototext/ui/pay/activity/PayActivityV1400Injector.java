package com.lordatia.audiototext.ui.pay.activity;

/**
 * Declares the one call that fills a PayActivityV1400's dependency fields.
 */
public interface PayActivityV1400Injector {
  void inject(PayActivityV1400 activity);
}
