/*
 * Creates LbPermissionCheckModel with its no-argument constructor, needing no dependencies and
 * ignoring the SavedStateHandle.
 */
package com.obrodex.audiototext.ui.main.fragment;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

public final class LbPermissionCheckModelFactory implements ViewModelAssistedFactory<LbPermissionCheckModel> {
  LbPermissionCheckModelFactory() {
  }

  @Override
  public LbPermissionCheckModel create(SavedStateHandle handle) {
    return new LbPermissionCheckModel();
  }
}
