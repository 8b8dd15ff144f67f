/*
 * Copies the TextSizePrefs it receives into the activity's fontSizeSpSetter field, the only field
 * this injector writes.
 */
package com.obrodex.audiototext.ui.other.activity;

import com.obrodex.audiototext.function.settings.text.TextSizePrefs;

public final class LbTextSizeSetActivityMembersInjector {
  public static void injectSettings(LbTextSizeSetActivity instance, TextSizePrefs settings) {
    instance.fontSizeSpSetter = settings;
  }
}
