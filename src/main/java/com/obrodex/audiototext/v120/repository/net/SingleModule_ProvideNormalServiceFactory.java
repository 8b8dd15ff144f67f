/*
 * Dagger factory for NormalService: it asks SingleModule.INSTANCE for a service on every request
 * and lets Preconditions.checkNotNull reject a null.
 */
package com.obrodex.audiototext.v120.repository.net;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SingleModule_ProvideNormalServiceFactory implements Factory<NormalService> {
  public static SingleModule_ProvideNormalServiceFactory create() {
    // Returns the one factory object created when InstanceHolder first loads.
    return InstanceHolder.INSTANCE;
  }

  public static NormalService provideNormalService() {
    NormalService service = SingleModule.INSTANCE.provideNormalService();
    // The service and a message about null returns pass through Preconditions.checkNotNull first.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }

  @Override
  public NormalService get() {
    // No result is stored, so repeated calls repeat the module call.
    return provideNormalService();
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideNormalServiceFactory INSTANCE = new SingleModule_ProvideNormalServiceFactory();
  }
}
