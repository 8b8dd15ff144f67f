package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * The RecorderPromptPrefs value is stored in fontSizeSpSetter.
 */
public final class PrompterSetActivityMembersInjector implements MembersInjector<LbPrompterSetActivity> {
  private final Provider<RecorderPromptPrefs> recordingServiceProvider;

  public PrompterSetActivityMembersInjector(Provider<RecorderPromptPrefs> recordingServiceProvider) {
    this.recordingServiceProvider = recordingServiceProvider;
  }

  @Override
  public void injectMembers(LbPrompterSetActivity instance) {
    injectRecordingService(instance, recordingServiceProvider.get());
  }

  public static void injectRecordingService(LbPrompterSetActivity instance,
      RecorderPromptPrefs recordingService) {
    instance.fontSizeSpSetter = recordingService;
  }
}
