/*
 * Supplies LbTranslateViewModelFactory objects to the dependency graph. It keeps the same eight
 * providers the factory needs and, on each get call, hands them unchanged to newInstance, which
 * calls the factory's package-private constructor. Providers are passed through without being
 * resolved, so no dependency is created until the view model factory's create runs.
 */
package com.obrodex.audiototext.ui.record.activity.translate;

import android.content.Context;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.runc.player.exo.HdAudioPlayer;
import com.obrodex.audiototext.runc.tts.TtsFileManager;
import com.obrodex.audiototext.translate.repository.TranslateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LbTranslateViewModelFactoryFactory implements Factory<LbTranslateViewModelFactory> {
  private final Provider<Context> context;
  private final Provider<UseCaseBus> settingsProvider;
  private final Provider<EventBus> dataRepoProvider;
  private final Provider<ResourceProvider> cacheProvider;
  private final Provider<TranslateRepository> translateRepoProvider;
  private final Provider<HdAudioPlayer> recognizerProvider;
  private final Provider<TtsFileManager> sessionProvider;
  private final Provider<TranslateItemMapper> savedStateProvider;

  /**
   * Keep this parameter order the same as in newInstance and in the factory constructor. Every
   * Provider type differs, so a mismatch fails to compile instead of wiring a value into the wrong
   * slot.
   */
  public LbTranslateViewModelFactoryFactory(Provider<Context> context,
      Provider<UseCaseBus> settingsProvider, Provider<EventBus> dataRepoProvider,
      Provider<ResourceProvider> cacheProvider, Provider<TranslateRepository> translateRepoProvider,
      Provider<HdAudioPlayer> recognizerProvider, Provider<TtsFileManager> sessionProvider,
      Provider<TranslateItemMapper> savedStateProvider) {
    this.context = context;
    this.settingsProvider = settingsProvider;
    this.dataRepoProvider = dataRepoProvider;
    this.cacheProvider = cacheProvider;
    this.translateRepoProvider = translateRepoProvider;
    this.recognizerProvider = recognizerProvider;
    this.sessionProvider = sessionProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public LbTranslateViewModelFactory get() {
    return newInstance(context, settingsProvider, dataRepoProvider, cacheProvider, translateRepoProvider, recognizerProvider, sessionProvider, savedStateProvider);
  }

  /**
   * Because it is static, a factory can be built from providers without first making a
   * LbTranslateViewModelFactoryFactory.
   */
  public static LbTranslateViewModelFactory newInstance(Provider<Context> context,
      Provider<UseCaseBus> settingsProvider, Provider<EventBus> dataRepoProvider,
      Provider<ResourceProvider> cacheProvider, Provider<TranslateRepository> translateRepoProvider,
      Provider<HdAudioPlayer> recognizerProvider, Provider<TtsFileManager> sessionProvider,
      Provider<TranslateItemMapper> savedStateProvider) {
    return new LbTranslateViewModelFactory(context, settingsProvider, dataRepoProvider, cacheProvider, translateRepoProvider, recognizerProvider, sessionProvider, savedStateProvider);
  }
}
