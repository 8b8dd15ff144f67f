/*
 * Builds a BackgroundTaskManager by resolving five providers and passing their values, with the
 * AppProvider module, to createTranslateViewModel. The constructor only stores the providers and
 * resolves nothing. Each get() asks every provider for a value at that moment. A null from the
 * module method throws NullPointerException.
 */
package com.obrodex.audiototext.di;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.pay.VipInfoLoader;
import com.obrodex.audiototext.runc.fXDn.background.BackgroundTaskManager;
import com.obrodex.audiototext.translate.repository.TranslateRepository;

public final class BackgroundTaskManagerFactory implements Factory<BackgroundTaskManager> {
  private final AppProvider module;
  private final Provider<Context> contextProvider;
  /**
   * Supplies the TranslateRepository that provide receives as resource and passes second to
   * createTranslateViewModel, after the Context.
   */
  private final Provider<TranslateRepository> resourceProvider;
  /**
   * Supplies the UseCaseBus, which is passed third as repository.
   */
  private final Provider<UseCaseBus> repositoryProvider;
  /**
   * Supplies the ResourceProvider, which is passed fourth as dataProvider, ahead of the
   * VipInfoLoader.
   */
  private final Provider<ResourceProvider> dataProviderProvider;
  private final Provider<VipInfoLoader> vipInfoLoaderProvider;

  public BackgroundTaskManagerFactory(AppProvider module, Provider<Context> contextProvider, Provider<TranslateRepository> resourceProvider, Provider<UseCaseBus> repositoryProvider, Provider<ResourceProvider> dataProviderProvider, Provider<VipInfoLoader> vipInfoLoaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.resourceProvider = resourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataProviderProvider = dataProviderProvider;
    this.vipInfoLoaderProvider = vipInfoLoaderProvider;
  }

  @Override
  public BackgroundTaskManager get() {
    // Java evaluates these arguments left to right, so the Context is obtained first and the
    // VipInfoLoader last. If any provider throws, the providers after it are not called and the
    // module method never runs.
    return provide(module, contextProvider.get(), resourceProvider.get(), repositoryProvider.get(), dataProviderProvider.get(), vipInfoLoaderProvider.get());
  }

  public static BackgroundTaskManagerFactory create(AppProvider module, Provider<Context> contextProvider, Provider<TranslateRepository> resourceProvider, Provider<UseCaseBus> repositoryProvider, Provider<ResourceProvider> dataProviderProvider, Provider<VipInfoLoader> vipInfoLoaderProvider) {
    return new BackgroundTaskManagerFactory(module, contextProvider, resourceProvider, repositoryProvider, dataProviderProvider, vipInfoLoaderProvider);
  }

  public static BackgroundTaskManager provide(AppProvider instance, Context context,
      TranslateRepository resource, UseCaseBus repository, ResourceProvider dataProvider,
      VipInfoLoader vipInfoLoader) {
    return Preconditions.checkNotNull(instance.createTranslateViewModel(context, resource, repository, dataProvider, vipInfoLoader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
