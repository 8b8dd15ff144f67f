package com.obrodex.audiototext.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.pay.VipInfoLoader;
import com.obrodex.audiototext.runc.fXDn.background.BackgroundTaskManager;
import com.obrodex.audiototext.translate.repository.TranslateRepository;

public final class BackgroundTaskManagerFactory implements Factory<BackgroundTaskManager> {
  /**
   * Each argument is passed unchanged, in the declared order, to createTranslateViewModel on the
   * given AppProvider.
   */
  public static BackgroundTaskManager provide(AppProvider instance, Context context,
      TranslateRepository resource, UseCaseBus repository, ResourceProvider dataProvider,
      VipInfoLoader vipInfoLoader) {
    // The resulting BackgroundTaskManager must be non-null, or a NullPointerException with this
    // message is thrown.
    return Preconditions.checkNotNull(instance.createTranslateViewModel(context, resource, repository, dataProvider, vipInfoLoader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
