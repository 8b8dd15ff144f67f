/*
 * Builds an HttpRepository from four services: the factory stores a provider for each, and every
 * get resolves all four, hands them to SingleModule.INSTANCE.provideUserRepository, and rejects a
 * null result.
 */
package com.obrodex.audiototext.v120.repository.net;

import com.obrodex.audiototext.v120.repository.local.LocalService;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleModule_ProvideUserRepositoryFactory implements Factory<HttpRepository> {
  private final Provider<NormalService> normalServiceProvider;

  private final Provider<LocalService> localServiceProvider;

  private final Provider<Text2VoiceService> text2VoiceServiceProvider;

  private final Provider<OcpcService> ocpcServiceProvider;

  /**
   * Only stores the providers; none is called until get runs.
   */
  public SingleModule_ProvideUserRepositoryFactory(Provider<NormalService> normalServiceProvider,
      Provider<LocalService> localServiceProvider,
      Provider<Text2VoiceService> text2VoiceServiceProvider,
      Provider<OcpcService> ocpcServiceProvider) {
    this.normalServiceProvider = normalServiceProvider;
    this.localServiceProvider = localServiceProvider;
    this.text2VoiceServiceProvider = text2VoiceServiceProvider;
    this.ocpcServiceProvider = ocpcServiceProvider;
  }

  /**
   * Static shortcut to the constructor; it returns a new factory each time rather than a shared
   * instance.
   */
  public static SingleModule_ProvideUserRepositoryFactory create(
      Provider<NormalService> normalServiceProvider, Provider<LocalService> localServiceProvider,
      Provider<Text2VoiceService> text2VoiceServiceProvider,
      Provider<OcpcService> ocpcServiceProvider) {
    return new SingleModule_ProvideUserRepositoryFactory(normalServiceProvider, localServiceProvider, text2VoiceServiceProvider, ocpcServiceProvider);
  }

  /**
   * Usable directly when the four services are already at hand, bypassing the providers.
   */
  public static HttpRepository provideUserRepository(NormalService normalService,
      LocalService localService, Text2VoiceService text2VoiceService, OcpcService ocpcService) {
    HttpRepository repository = SingleModule.INSTANCE.provideUserRepository(normalService, localService, text2VoiceService, ocpcService);
    // Fails here with the quoted message rather than letting a null repository be handed to the
    // caller.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  @Override
  public HttpRepository get() {
    // Providers are called left to right, normal, local, Text2Voice, then Ocpc, on every call, so
    // whether services are shared depends on those providers.
    return provideUserRepository(normalServiceProvider.get(), localServiceProvider.get(), text2VoiceServiceProvider.get(), ocpcServiceProvider.get());
  }
}
