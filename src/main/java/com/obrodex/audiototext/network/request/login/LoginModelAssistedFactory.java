package com.obrodex.audiototext.network.request.login;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

/**
 * Creates LoginModel without dependencies and ignores the SavedStateHandle.
 */
public final class LoginModelAssistedFactory implements ViewModelAssistedFactory<LoginModel> {
  LoginModelAssistedFactory() {
  }

  @Override
  public LoginModel create(SavedStateHandle handle) {
    return new LoginModel();
  }
}
