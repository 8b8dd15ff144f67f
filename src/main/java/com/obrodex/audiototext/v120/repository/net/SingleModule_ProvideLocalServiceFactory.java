/*
 * Supplies LocalService objects for injection: each request goes to
 * SingleModule.INSTANCE.provideLocalService, and a null result fails the precondition instead of
 * being returned.
 */
package com.obrodex.audiototext.v120.repository.net;

import com.obrodex.audiototext.v120.repository.local.LocalService;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SingleModule_ProvideLocalServiceFactory implements Factory<LocalService> {
  public static SingleModule_ProvideLocalServiceFactory create() {
    // InstanceHolder is loaded on first use, so all create calls share one factory.
    return InstanceHolder.INSTANCE;
  }

  public static LocalService provideLocalService() {
    LocalService service = SingleModule.INSTANCE.provideLocalService();
    // The service and a message about null returns are passed to Preconditions.checkNotNull before returning.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }

  @Override
  public LocalService get() {
    // get routes through the static method, so both paths get the same null check.
    return provideLocalService();
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideLocalServiceFactory INSTANCE = new SingleModule_ProvideLocalServiceFactory();
  }
}
