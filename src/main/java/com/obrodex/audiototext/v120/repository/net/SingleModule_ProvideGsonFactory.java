/*
 * Supplies a Gson instance by delegating to SingleModule.INSTANCE and rejecting a null result,
 * through a single lazily created factory object.
 */
package com.obrodex.audiototext.v120.repository.net;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SingleModule_ProvideGsonFactory implements Factory<Gson> {
  public static SingleModule_ProvideGsonFactory create() {
    // The holder class initializes on first access, so every create call returns the same
    // instance.
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    Gson gson = SingleModule.INSTANCE.provideGson();
    // The result and a message about null returns pass through Preconditions.checkNotNull before the Gson is
    // returned.
    Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
    return gson;
  }

  @Override
  public Gson get() {
    // Nothing is cached here; each get asks SingleModule again.
    return provideGson();
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideGsonFactory INSTANCE = new SingleModule_ProvideGsonFactory();
  }
}
