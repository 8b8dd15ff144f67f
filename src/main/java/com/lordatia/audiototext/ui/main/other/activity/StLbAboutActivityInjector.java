/*
 * Declares the one call that fills a StLbAboutActivity's dependency fields.
 */
package com.lordatia.audiototext.ui.main.other.activity;

public interface StLbAboutActivityInjector {
  void inject(StLbAboutActivity activity);
}
