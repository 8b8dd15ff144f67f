package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs;
import dagger.MembersInjector;

/**
 * The RecorderPromptPrefs value is stored in fontSizeSpSetter.
 */
public final class PrompterSetActivityMembersInjector implements MembersInjector<LbPrompterSetActivity> {
  public static void injectRecordingService(LbPrompterSetActivity instance,
      RecorderPromptPrefs recordingService) {
    instance.fontSizeSpSetter = recordingService;
  }
}
