/*
 * Turns a Retrofit into a CloudControlService via
 * NetworkModule.INSTANCE.provideCloudControlService. The Retrofit is resolved from
 * retrofitProvider on each get(), and the module method runs again every time.
 */
package com.obrodex.audiototext.di;

import com.lordatia.audiototext.cloudcontrol.remote.CloudControlService;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class CloudControlServiceFactory implements Factory<CloudControlService> {
  private final Provider<Retrofit> retrofitProvider;

  public CloudControlServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CloudControlService get() {
    return provide(retrofitProvider.get());
  }

  public static CloudControlServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new CloudControlServiceFactory(retrofitProvider);
  }

  public static CloudControlService provide(Retrofit retrofit) {
    // A null service fails here with NullPointerException instead of being injected.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideCloudControlService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
