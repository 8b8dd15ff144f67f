/*
 * Wraps a CloudControlService into a CloudControlRepo through
 * NetworkModule.INSTANCE.provideCloudControlRepo. The service is taken from the injected provider
 * on every get(). CloudControlServiceFactory in this package produces that service type from a
 * Retrofit.
 */
package com.obrodex.audiototext.di;

import com.lordatia.audiototext.cloudcontrol.remote.CloudControlService;
import com.lordatia.audiototext.cloudcontrol.repository.CloudControlRepo;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CloudControlRepoFactory implements Factory<CloudControlRepo> {
  private final Provider<CloudControlService> cloudControlServiceProvider;

  public CloudControlRepoFactory(Provider<CloudControlService> cloudControlServiceProvider) {
    this.cloudControlServiceProvider = cloudControlServiceProvider;
  }

  @Override
  public CloudControlRepo get() {
    return provide(cloudControlServiceProvider.get());
  }

  public static CloudControlRepoFactory create(Provider<CloudControlService> cloudControlServiceProvider) {
    return new CloudControlRepoFactory(cloudControlServiceProvider);
  }

  public static CloudControlRepo provide(CloudControlService cloudControlService) {
    // A null repo from the module throws NullPointerException here, so it never reaches callers.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideCloudControlRepo(cloudControlService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
