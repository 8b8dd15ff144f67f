/*
 * Sets a LbTranslateActivity's eventBus field: injectMembers takes one EventBus from the provider
 * on each call and hands it to the static injectEventBus.
 */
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
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(LbTranslateActivity instance, EventBus eventBus) {
    // This is a plain field write, so eventBus must be visible from this package and cannot be
    // private.
    instance.eventBus = eventBus;
  }
}
