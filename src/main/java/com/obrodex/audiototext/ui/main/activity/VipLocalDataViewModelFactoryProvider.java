/*
 * Dagger factory that returns a new VipLocalDataViewModelFactory on each get. It passes the
 * AppPreferences provider on unresolved, so preferences are fetched only when that factory creates
 * a view model.
 */
package com.obrodex.audiototext.ui.main.activity;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class VipLocalDataViewModelFactoryProvider implements Factory<VipLocalDataViewModelFactory> {
    private final Provider<AppPreferences> provider;

    public VipLocalDataViewModelFactoryProvider(Provider<AppPreferences> provider) {
        this.provider = provider;
    }

    @Override
    public VipLocalDataViewModelFactory get() {
        return newInstance(provider);
    }

    public static VipLocalDataViewModelFactory newInstance(Provider<AppPreferences> provider) {
        return new VipLocalDataViewModelFactory(provider);
    }
}
