package com.obrodex.audiototext.network.request.login;

import e7Oj.nkDJ.tVaW;

/**
 * Returns a new factory on every call; nothing is cached.
 */
public final class LoginModelAssistedFactoryProvider implements tVaW<LoginModelAssistedFactory> {
  public static LoginModelAssistedFactory newInstance() {
    return new LoginModelAssistedFactory();
  }
}
