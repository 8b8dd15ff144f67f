/*
 * Declares the one call that fills a DocumentaryFragment's dependency fields.
 */
package com.lordatia.audiototext.ui.main.fragment;

public interface DocumentaryFragmentInjector {
  void inject(DocumentaryFragment fragment);
}
