/*
 * Builds LbTranslateViewModel instances on request. It holds eight providers, and each create call
 * reads every one of them once and passes the results straight into the view model's constructor.
 * Because the factory stores providers rather than values, dependencies are resolved when a view
 * model is made, not when the factory is built.
 */
package com.obrodex.audiototext.ui.record.activity.translate;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.runc.player.exo.HdAudioPlayer;
import com.obrodex.audiototext.runc.tts.TtsFileManager;
import com.obrodex.audiototext.translate.repository.TranslateRepository;

import javax.inject.Provider;

public final class LbTranslateViewModelFactory implements ViewModelAssistedFactory<LbTranslateViewModel> {
  private final Provider<Context> context;

  private final Provider<UseCaseBus> settingsProvider;

  private final Provider<EventBus> dataRepoProvider;

  private final Provider<ResourceProvider> cacheProvider;

  private final Provider<TranslateRepository> translateRepoProvider;

  private final Provider<HdAudioPlayer> recognizerProvider;

  private final Provider<TtsFileManager> sessionProvider;

  private final Provider<TranslateItemMapper> savedStateProvider;

  /**
   * This constructor is package-private, so code outside this package cannot call it;
   * LbTranslateViewModelFactoryFactory.newInstance calls it from inside the package.
   */
  LbTranslateViewModelFactory(Provider<Context> context,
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
  public LbTranslateViewModel create(SavedStateHandle handle) {
    // Arguments go in by position: Context, UseCaseBus, EventBus, ResourceProvider,
    // TranslateRepository, HdAudioPlayer, TtsFileManager, TranslateItemMapper. Match them by type,
    // not by field name, when the view model constructor changes.
    return new LbTranslateViewModel(context.get(), settingsProvider.get(), dataRepoProvider.get(), cacheProvider.get(), translateRepoProvider.get(), recognizerProvider.get(), sessionProvider.get(), savedStateProvider.get());
  }
}
