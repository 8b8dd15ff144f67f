package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.error.request.account.AccountApi;
import retrofit2.Retrofit;

public final class AccountApiFactory implements Factory<AccountApi> {
  public static AccountApi provide(Retrofit retrofit) {
    // AccountApi is built from the supplied Retrofit by provideAccountInfoService, and null throws
    // NullPointerException.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideAccountInfoService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
