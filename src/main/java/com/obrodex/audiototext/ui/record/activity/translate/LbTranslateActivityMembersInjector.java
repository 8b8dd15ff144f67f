package com.obrodex.audiototext.ui.record.activity.translate;

import com.obrodex.audiototext.eventbus.EventBus;

import dagger.MembersInjector;

public final class LbTranslateActivityMembersInjector implements MembersInjector<LbTranslateActivity> {
  private final javax.inject.Provider<EventBus> eventBusProvider;

  public LbTranslateActivityMembersInjector(javax.inject.Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(LbTranslateActivity instance) {
    injectSpeechService(instance, eventBusProvider.get());
  }

  /**
   * Sets the package-visible field eventBus, which must not become private.
   */
  public static void injectSpeechService(LbTranslateActivity instance, EventBus speechService) {
    instance.eventBus = speechService;
  }
}
