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
  /**
   * Passes the providers through without calling get, so nothing is resolved until create runs.
   */
  public static LbTranslateViewModelFactory newInstance(Provider<Context> context,
      Provider<UseCaseBus> settingsProvider, Provider<EventBus> dataRepoProvider,
      Provider<ResourceProvider> cacheProvider, Provider<TranslateRepository> translateRepoProvider,
      Provider<HdAudioPlayer> recognizerProvider, Provider<TtsFileManager> sessionProvider,
      Provider<TranslateItemMapper> savedStateProvider) {
    return new LbTranslateViewModelFactory(context, settingsProvider, dataRepoProvider, cacheProvider, translateRepoProvider, recognizerProvider, sessionProvider, savedStateProvider);
  }
}
