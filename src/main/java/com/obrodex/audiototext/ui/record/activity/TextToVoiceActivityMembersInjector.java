/*
 * Injects a TextSizePrefs into the fontSizeSpSetter field of a TextToVoiceActivity, resolving the
 * provider anew on each injectMembers call.
 */
package com.obrodex.audiototext.ui.record.activity;

import com.obrodex.audiototext.function.settings.text.TextSizePrefs;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TextToVoiceActivityMembersInjector implements
    MembersInjector<TextToVoiceActivity> {
  private final Provider<TextSizePrefs> fontSizeSpSetterProvider;

  public TextToVoiceActivityMembersInjector(
      Provider<TextSizePrefs> fontSizeSpSetterProvider) {
    this.fontSizeSpSetterProvider = fontSizeSpSetterProvider;
  }

  @Override
  public void injectMembers(TextToVoiceActivity instance) {
    injectFontSizeSpSetter(instance, fontSizeSpSetterProvider.get());
  }

  /**
   * Static setter that assigns the field directly. It can be called with a value obtained
   * elsewhere, bypassing the provider.
   */
  public static void injectFontSizeSpSetter(TextToVoiceActivity instance,
      TextSizePrefs fontSizeSpSetter) {
    instance.fontSizeSpSetter = fontSizeSpSetter;
  }
}
