/*
 * Yields Text2VoiceService objects for Dagger by asking SingleModule.INSTANCE each time and
 * checking the answer is not null before handing it out.
 */
package com.obrodex.audiototext.v120.repository.net;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SingleModule_ProvideText2VoiceServiceFactory implements Factory<Text2VoiceService> {
  public static SingleModule_ProvideText2VoiceServiceFactory create() {
    // All callers receive the same factory, built when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static Text2VoiceService provideText2VoiceService() {
    Text2VoiceService service = SingleModule.INSTANCE.provideText2VoiceService();
    // The service and a message about null returns pass through Preconditions.checkNotNull first.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }

  @Override
  public Text2VoiceService get() {
    // get adds nothing beyond the static method, so callers may use either.
    return provideText2VoiceService();
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideText2VoiceServiceFactory INSTANCE = new SingleModule_ProvideText2VoiceServiceFactory();
  }
}
