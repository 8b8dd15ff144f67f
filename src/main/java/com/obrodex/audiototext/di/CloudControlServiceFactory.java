package com.obrodex.audiototext.di;

import com.lordatia.audiototext.cloudcontrol.remote.CloudControlService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class CloudControlServiceFactory implements Factory<CloudControlService> {
  /**
   * Turns the given Retrofit into the CloudControlService that CloudControlRepoFactory needs, and
   * a null result throws NullPointerException.
   */
  public static CloudControlService provide(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideCloudControlService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
