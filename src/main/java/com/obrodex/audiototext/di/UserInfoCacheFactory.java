/*
 * Supplies a UserInfoCache by calling getProfileUserInfo on the AppProvider given to the
 * constructor or to create.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;

public final class UserInfoCacheFactory implements Factory<UserInfoCache> {
  private final AppProvider module;

  public UserInfoCacheFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public UserInfoCache get() {
    return provide(module);
  }

  public static UserInfoCacheFactory create(AppProvider module) {
    return new UserInfoCacheFactory(module);
  }

  public static UserInfoCache provide(AppProvider instance) {
    // The module method runs on every get(), and a null result throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.getProfileUserInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
