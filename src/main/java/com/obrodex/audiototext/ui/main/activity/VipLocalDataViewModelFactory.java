/*
 * Hilt assisted factory for VipLocalDataViewModel, created through the package-private constructor
 * by VipLocalDataViewModelFactoryProvider.
 */
package com.obrodex.audiototext.ui.main.activity;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import javax.inject.Provider;

public final class VipLocalDataViewModelFactory implements ViewModelAssistedFactory<VipLocalDataViewModel> {
    private final Provider<AppPreferences> provider;

    VipLocalDataViewModelFactory(Provider<AppPreferences> provider) {
        this.provider = provider;
    }

    @Override
    public VipLocalDataViewModel create(SavedStateHandle handle) {
        // The SavedStateHandle is ignored; AppPreferences is fetched from the provider only at
        // creation time.
        return new VipLocalDataViewModel(this.provider.get());
    }
}
