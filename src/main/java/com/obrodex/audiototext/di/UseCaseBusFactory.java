package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.core.UseCaseBus;

public final class UseCaseBusFactory implements Factory<UseCaseBus> {
  public static UseCaseBus provide(AppProvider instance) {
    // UseCaseBus is read from getTransientDataProvider, and a null value throws
    // NullPointerException here.
    return Preconditions.checkNotNull(instance.getTransientDataProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
