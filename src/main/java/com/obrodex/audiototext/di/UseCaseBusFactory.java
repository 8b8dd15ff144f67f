/*
 * Supplies the UseCaseBus by calling getTransientDataProvider on the stored AppProvider.
 * BackgroundTaskManagerFactory takes a UseCaseBus provider, which this factory's output type can
 * fill.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.core.UseCaseBus;

public final class UseCaseBusFactory implements Factory<UseCaseBus> {
  private final AppProvider module;

  public UseCaseBusFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public UseCaseBus get() {
    return provide(module);
  }

  public static UseCaseBusFactory create(AppProvider module) {
    return new UseCaseBusFactory(module);
  }

  public static UseCaseBus provide(AppProvider instance) {
    // A null bus throws NullPointerException here with this message instead of being injected.
    return Preconditions.checkNotNull(instance.getTransientDataProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
