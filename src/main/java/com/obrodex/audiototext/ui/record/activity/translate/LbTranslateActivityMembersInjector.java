package com.obrodex.audiototext.ui.record.activity.translate;

import com.obrodex.audiototext.eventbus.EventBus;

import dagger.MembersInjector;

public final class LbTranslateActivityMembersInjector implements MembersInjector<LbTranslateActivity> {
  /**
   * Sets the package-visible field eventBus, which must not become private.
   */
  public static void injectSpeechService(LbTranslateActivity instance, EventBus speechService) {
    instance.eventBus = speechService;
  }
}
