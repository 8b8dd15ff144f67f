/*
 * Sets the single fontSizeSpSetter field of LbPrompterSetActivity to a RecorderPromptPrefs value
 * taken from a provider, through a static helper that can also be called directly.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PrompterSetActivityMembersInjector implements MembersInjector<LbPrompterSetActivity> {
  private final Provider<RecorderPromptPrefs> recorderPromptPrefsProvider;

  public PrompterSetActivityMembersInjector(Provider<RecorderPromptPrefs> recorderPromptPrefsProvider) {
    this.recorderPromptPrefsProvider = recorderPromptPrefsProvider;
  }

  @Override
  public void injectMembers(LbPrompterSetActivity instance) {
    // A new get call happens for each injection, so every activity instance asks the provider
    // again.
    injectFontSizeSpSetter(instance, recorderPromptPrefsProvider.get());
  }

  public static void injectFontSizeSpSetter(LbPrompterSetActivity instance,
      RecorderPromptPrefs recorderPromptPrefs) {
    instance.fontSizeSpSetter = recorderPromptPrefs;
  }
}
