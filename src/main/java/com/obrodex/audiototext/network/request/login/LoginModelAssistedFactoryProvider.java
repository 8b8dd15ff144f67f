package com.obrodex.audiototext.network.request.login;

import dagger.internal.Factory;

/**
 * Returns a new factory on every call; nothing is cached.
 */
public final class LoginModelAssistedFactoryProvider implements Factory<LoginModelAssistedFactory> {
  @Override
  public LoginModelAssistedFactory get() {
    return newInstance();
  }

  public static LoginModelAssistedFactory newInstance() {
    return new LoginModelAssistedFactory();
  }
}
