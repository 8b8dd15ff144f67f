package com.obrodex.audiototext.v120.repository.net;

import com.obrodex.audiototext.v120.repository.local.LocalService;

import e7Oj.nkDJ.e7Oj_2;
import e7Oj.nkDJ.tVaW;

import xIoh.fXDn.fXDn;

/**
 * Builds the HttpRepository from four service holders, unlike the other SingleModule factories,
 * which take no inputs.
 */
public final class SingleModule_ProvideUserRepositoryFactory implements tVaW<HttpRepository> {
  private final fXDn<NormalService> normalServiceProvider;

  private final fXDn<LocalService> localServiceProvider;

  private final fXDn<Text2VoiceService> text2VoiceServiceProvider;

  private final fXDn<OcpcService> ocpcServiceProvider;

  public SingleModule_ProvideUserRepositoryFactory(fXDn<NormalService> normalServiceProvider,
      fXDn<LocalService> localServiceProvider,
      fXDn<Text2VoiceService> text2VoiceServiceProvider,
      fXDn<OcpcService> ocpcServiceProvider) {
    this.normalServiceProvider = normalServiceProvider;
    this.localServiceProvider = localServiceProvider;
    this.text2VoiceServiceProvider = text2VoiceServiceProvider;
    this.ocpcServiceProvider = ocpcServiceProvider;
  }

  /**
   * Returns a new factory on every call, not a shared one.
   */
  public static SingleModule_ProvideUserRepositoryFactory create(
      fXDn<NormalService> normalServiceProvider, fXDn<LocalService> localServiceProvider,
      fXDn<Text2VoiceService> text2VoiceServiceProvider,
      fXDn<OcpcService> ocpcServiceProvider) {
    return new SingleModule_ProvideUserRepositoryFactory(normalServiceProvider, localServiceProvider, text2VoiceServiceProvider, ocpcServiceProvider);
  }

  /**
   * Argument order must match SingleModule.provideUserRepository: normal, local, text-to-voice,
   * then ocpc.
   */
  public static HttpRepository provideUserRepository(NormalService normalService,
      LocalService localService, Text2VoiceService text2VoiceService, OcpcService ocpcService) {
    HttpRepository repository = SingleModule.INSTANCE.provideUserRepository(normalService, localService, text2VoiceService, ocpcService);
    e7Oj_2.tVaW(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  @Override
  public HttpRepository get() {
    // All four get() calls run on every get(), left to right, before provideUserRepository is
    // called.
    return provideUserRepository(normalServiceProvider.get(), localServiceProvider.get(), text2VoiceServiceProvider.get(), ocpcServiceProvider.get());
  }
}
