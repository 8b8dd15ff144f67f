/*
 * Provides OcpcService by calling SingleModule.INSTANCE.provideOcpcService and refusing a null
 * result; the factory itself is one shared object.
 */
package com.obrodex.audiototext.v120.repository.net;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SingleModule_ProvideOcpcServiceFactory implements Factory<OcpcService> {
  public static SingleModule_ProvideOcpcServiceFactory create() {
    // The JVM creates INSTANCE once, when InstanceHolder is first touched.
    return InstanceHolder.INSTANCE;
  }

  public static OcpcService provideOcpcService() {
    OcpcService service = SingleModule.INSTANCE.provideOcpcService();
    // The service and a message about null returns pass through Preconditions.checkNotNull first.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }

  @Override
  public OcpcService get() {
    // Each call delegates again, with no caching at this level.
    return provideOcpcService();
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideOcpcServiceFactory INSTANCE = new SingleModule_ProvideOcpcServiceFactory();
  }
}
