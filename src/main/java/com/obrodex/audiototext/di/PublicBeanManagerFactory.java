/*
 * Supplies a PublicBeanManager by calling getPublicBeanManager on the stored AppProvider, with no
 * other inputs. get() and the static provide make the same call.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.network.config.PublicBeanManager;

public final class PublicBeanManagerFactory implements Factory<PublicBeanManager> {
  private final AppProvider module;

  public PublicBeanManagerFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public PublicBeanManager get() {
    return provide(module);
  }

  public static PublicBeanManagerFactory create(AppProvider module) {
    return new PublicBeanManagerFactory(module);
  }

  public static PublicBeanManager provide(AppProvider instance) {
    // A null return is turned into a NullPointerException here, so this factory never hands out
    // null.
    return Preconditions.checkNotNull(instance.getPublicBeanManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
