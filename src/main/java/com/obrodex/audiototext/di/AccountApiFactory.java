/*
 * Builds the AccountApi by passing a Retrofit instance to
 * NetworkModule.INSTANCE.provideAccountInfoService. A null result is rejected with a
 * NullPointerException.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.error.request.account.AccountApi;
import retrofit2.Retrofit;

public final class AccountApiFactory implements Factory<AccountApi> {
  private final Provider<Retrofit> retrofitProvider;

  public AccountApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    // Each get() pulls a value from retrofitProvider and calls the module again, and nothing here
    // caches the AccountApi.
    return provide(retrofitProvider.get());
  }

  public static AccountApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new AccountApiFactory(retrofitProvider);
  }

  public static AccountApi provide(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideAccountInfoService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
